/*
 * Stores and reads a fitness app's local SQLite data in five tables: logged exercises, food
 * entries, saved locations, challenge sessions and registered activities. Each insert, update or
 * delete opens the helper's writable database, and each reader runs a query and copies the cursor
 * rows into model objects. Exercise and food rows are keyed by a name plus a millisecond value,
 * and their date column is a "ddMMyyyy" string from getDate, so callers must pass the same day to
 * find what they saved. Challenge rows instead keep raw milliseconds, which getChallengeData
 * formats and totals for display.
 */
package in.dordevan.fitmode.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.model.AppLocation;
import in.dordevan.fitmode.model.Challenge;
import in.dordevan.fitmode.model.Exercise;
import in.dordevan.fitmode.model.Food;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FitModeDb extends SQLiteOpenHelper {


    /**
     * Database file name handed to SQLiteOpenHelper; a different name opens a separate, empty
     * database.
     */
    private static String DB = "fitMode";

    /**
     * Raising this triggers onUpgrade on devices holding an older version, and that discards every
     * stored row.
     */
    private static int VERSION = 4;

    private static String ACTIVITY = "ACTIVITY";

    private static String FOOD = "food";

    private static String LOCATION = "location";

    private static String CHALLENGE = "challenge";

    private static String REGISTER_ACTIVITY = "register_activity";

    private static String ID = "id";

    private static String EXERCISE_NAME = "exercise_name";

    private static String FOOD_NAME = "food_name";

    private static String DIET_NAME = "diet_name";

    private static String DIET_SIZE = "diet_size";

    private static String DEFAULT_DIET_SIZE = "default_diet_size";

    private static String CALORIE_CONSUMED = "calorie_consumed";

    private static String CALORIE = "calorie";

    private static String CALORIE_BURN = "calorie_burn";

    private static String EXERCISE_MINUTES = "exercise_minutes";

    private static String DATE = "date";

    private static String CHALLENGE_ID = "challenge_id";

    private static String ACTIVITY_NAME = "activity_name";

    private static String ACTIVITY_ID = "activity_id";

    private static String ACTIVITY_TYPE = "activity_type";

    private static String TIME = "time";

    private static String NAME = "name";

    private static String CHALLENGE_NAME = "challenge_name";

    private static String DISTANCE = "distance";

    private static String PACE = "pace";

    private static String SPEED = "speed";

    /**
     * Kept only so getChallengeData can read string resources for formatting.
     */
    private Context context;

    public FitModeDb(Context context) {

        super(context, DB, null, VERSION);
        this.context = context;

    }

    /**
     * Runs once, when the database file is first created or after onUpgrade has dropped every
     * table. ACTIVITY and FOOD use text primary keys built by their insert methods. LOCATION makes
     * NAME unique, and REGISTER_ACTIVITY makes ACTIVITY_ID unique, so a second insert with the
     * same value is rejected. The challenge DATE default is never used by addChallengeData, which
     * always supplies a value.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        db.execSQL("CREATE TABLE " + ACTIVITY + "(" + ID + " TEXT PRIMARY KEY ," + EXERCISE_NAME + " TEXT," + CALORIE + " DOUBLE," + CALORIE_BURN + " DOUBLE," + EXERCISE_MINUTES + " DOUBLE, " + DATE + " TEXT)");
        db.execSQL("CREATE TABLE " + LOCATION + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + NAME + " TEXT UNIQUE," + EXERCISE_NAME + " TEXT )");
        db.execSQL("CREATE TABLE " + FOOD + "(" + ID + " TEXT PRIMARY KEY ," + DIET_NAME + " TEXT, " + FOOD_NAME + " TEXT, " + CALORIE + " DOUBLE, " + DEFAULT_DIET_SIZE + " TEXT, " + CALORIE_CONSUMED + " DOUBLE," + DIET_SIZE + " DOUBLE, " + DATE + " TEXT)");
        db.execSQL("CREATE TABLE " + CHALLENGE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + CHALLENGE_ID + " TEXT , " + CHALLENGE_NAME + " TEXT, " + TIME + " TEXT," + DISTANCE + " DOUBLE," + PACE + " DOUBLE," + SPEED + " DOUBLE, " + DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE " + REGISTER_ACTIVITY + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + ACTIVITY_ID + " TEXT UNIQUE , " + ACTIVITY_NAME + " TEXT," + ACTIVITY_TYPE + " TEXT )");
    }

    /**
     * Migrates nothing: all five tables are dropped and rebuilt, whatever oldVersion and
     * newVersion are, so every version change wipes user data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY);
        db.execSQL("DROP TABLE IF EXISTS " + FOOD);
        db.execSQL("DROP TABLE IF EXISTS " + CHALLENGE);
        db.execSQL("DROP TABLE IF EXISTS " + REGISTER_ACTIVITY);
        db.execSQL("DROP TABLE IF EXISTS " + LOCATION);
        onCreate(db);

    }

    /**
     * The row id joins the exercise name and the millisecond value, so "Running" with 42 gives
     * "Running42". Logging the same name with the same millis again collides on the primary key;
     * SQLiteDatabase.insert then returns -1 and the row is not stored. The date is saved as the
     * day string from getDate, which getExerciseData later matches exactly.
     */
    public void addData(String exerciseName, double calorie, double calorieBurn, double exerciseMinutes, long dateInMillis) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, exerciseName + dateInMillis);
        values.put(EXERCISE_NAME, exerciseName);
        values.put(CALORIE, calorie);
        values.put(CALORIE_BURN, calorieBurn);
        values.put(EXERCISE_MINUTES, exerciseMinutes);
        values.put(DATE, getDate(dateInMillis));
        db.insert(ACTIVITY, null, values);
    }

    /**
     * exerciseId must be the composite id built in addData. Only minutes and calories burned
     * change; name, base calorie and date stay as inserted.
     */
    public void updateActivity(String exerciseId, double minutes, double calorie) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EXERCISE_MINUTES, minutes);
        values.put(CALORIE_BURN, calorie);
        db.update(ACTIVITY, values, ID + " =?", new String[]{String.valueOf(exerciseId)});
    }


    /**
     * Matches on both id and diet name, so an id filed under a different diet name updates
     * nothing.
     */
    public void updateFood(String id, String dietName, double cal, double quantity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CALORIE_CONSUMED, cal);
        values.put(DIET_SIZE, quantity);
        db.update(FOOD, values, ID + " =? AND " + DIET_NAME + " =?", new String[]{String.valueOf(id), dietName});
    }


    /**
     * id here is the autoincrement row id of the challenge table, not the challengeId text passed
     * to addChallengeData; a name that does not match leaves the row unchanged.
     */
    public void updateChallenge(int id, String name, double distance, double pace, double speed) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISTANCE, distance);
        values.put(PACE, pace);
        values.put(SPEED, speed);
        db.update(CHALLENGE, values, ID + " =? AND " + CHALLENGE_NAME + " =?", new String[]{String.valueOf(id), name});
    }


    public void deleteActivity(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(ACTIVITY, ID + " =?", new String[]{String.valueOf(id)});
    }

    /**
     * The address is stored in the EXERCISE_NAME column, and both location readers read it back
     * from there. NAME is unique, so saving a second location under an existing name is rejected
     * and the first address is kept.
     */
    public void addLocation(String locationName, String address) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, locationName);
        values.put(EXERCISE_NAME, address);
        db.insert(LOCATION, null, values);
    }


    /**
     * The id follows the same name-plus-millis pattern as addData, so the same food logged with
     * the same millis is rejected as a duplicate key. calorie is kept as the per-serving reference
     * value that getRecentAddFood offers again.
     */
    public void addFoodData(String foodName, String dietName, double calorie, double calorieConsumed, String defaultDietSize, double quantity, long dateInMillis) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, foodName + dateInMillis);
        values.put(FOOD_NAME, foodName);
        values.put(CALORIE, calorie);
        // getFoodData returns CALORIE_CONSUMED as the entry's calories.
        values.put(CALORIE_CONSUMED, calorieConsumed);
        values.put(DEFAULT_DIET_SIZE, defaultDietSize);
        values.put(DIET_NAME, dietName);
        values.put(DIET_SIZE, quantity);
        values.put(DATE, getDate(dateInMillis));
        db.insert(FOOD, null, values);
    }


    /**
     * Unlike the exercise and food tables, DATE receives the raw milliseconds rather than a day
     * string, because getChallengeData reads it back with getLong and formats it.
     */
    public void addChallengeData(String challengeId, String name, double time, double distance, double pace, double speed, long dateInMillis) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CHALLENGE_ID, challengeId);
        values.put(CHALLENGE_NAME, name);
        values.put(TIME, time);
        values.put(DISTANCE, distance);
        values.put(PACE, pace);
        values.put(SPEED, speed);
        values.put(DATE, dateInMillis);
        db.insert(CHALLENGE, null, values);
    }


    /**
     * ACTIVITY_ID is unique, so registering the same activity id twice keeps only the first row.
     */
    public void addRegisterActivity(String activityID, String activityName, String activityType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ACTIVITY_ID, activityID);
        values.put(ACTIVITY_NAME, activityName);
        values.put(ACTIVITY_TYPE, activityType);
        db.insert(REGISTER_ACTIVITY, null, values);
    }


    /**
     * Returns only rows whose stored day string equals getDate of the argument, so any millis
     * within the same local calendar day finds the same rows. Calorie and minutes are read with
     * getInt, which drops fractions: 12.5 minutes comes back as 12. An empty day gives an empty
     * list.
     */
    public ArrayList<Object> getExerciseData(long dateInMillis) {
        ArrayList<Object> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + ACTIVITY + " where " + DATE + "=? ", new String[]{getDate(dateInMillis)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ID));
                String exerciseName = cursor.getString(cursor.getColumnIndex(EXERCISE_NAME));
                int calorie = cursor.getInt(cursor.getColumnIndex(CALORIE));
                double calorieBurn = cursor.getDouble(cursor.getColumnIndex(CALORIE_BURN));
                int minutes = cursor.getInt(cursor.getColumnIndex(EXERCISE_MINUTES));
                // DATE holds the "ddMMyyyy" text here, and getLong converts that text to a number
                // rather than to milliseconds.
                long date = cursor.getLong(cursor.getColumnIndex(DATE));
                array.add(new Exercise(id, exerciseName, calorie, calorieBurn, minutes, date));
            }
        }
        cursor.close();
        return array;
    }


    /**
     * Builds a display table: a header row, one row per stored session, then a "Total" row.
     * Distance and time are summed, while pace and speed are averaged over the session count. Two
     * sessions with pace 5 and 7 and distance 3 and 4 give a total pace of 6 and a distance of 7.
     * With no matching sessions the list is empty, header included, so the averages never divide
     * by zero.
     */
    public ArrayList<Challenge> getChallengeData(String challengeId) {
        Resources res = context.getResources();
        ArrayList<Challenge> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        double totalTime = 0.0;
        double totalDistance = 0.0;
        double totalPace = 0.0;
        double totalSpeed = 0.0;
        double sessions = 0.0;
        Cursor cursor = db.rawQuery("select * from " + CHALLENGE + " where " + CHALLENGE_ID + "=?", new String[]{challengeId});
        if (cursor != null && cursor.getCount() > 0) {
            array.add(new Challenge("Date", "Pace(min/km)", "Distance (km)", "time (min)", "Speed (km/hr)"));
            while (cursor.moveToNext()) {
                double timeValue = cursor.getDouble(cursor.getColumnIndex(TIME));
                double distanceValue = cursor.getDouble(cursor.getColumnIndex(DISTANCE));
                double paceValue = cursor.getDouble(cursor.getColumnIndex(PACE));
                double speedValue = cursor.getDouble(cursor.getColumnIndex(SPEED));
                long date = cursor.getLong(cursor.getColumnIndex(DATE));
                // The stored value is epoch milliseconds from addChallengeData, shown as a short
                // day-month-year label in the device locale.
                String localDate = new SimpleDateFormat("dd MMM yy", Locale.getDefault()).format(new Date(date));
                String distance = res.getString(R.string.challenge_value, distanceValue);
                String pace = res.getString(R.string.challenge_value, paceValue);
                String time = res.getString(R.string.challenge_value, timeValue);
                String speed = res.getString(R.string.challenge_value, speedValue);
                totalTime += timeValue;
                totalDistance += distanceValue;
                totalPace += paceValue;
                totalSpeed += speedValue;
                sessions++;
                array.add(new Challenge(localDate, pace, distance, time, speed));
            }
            String pace = res.getString(R.string.challenge_value, totalPace / sessions);
            String distance = res.getString(R.string.challenge_value, totalDistance);
            String time = res.getString(R.string.challenge_value, totalTime);
            String speed = res.getString(R.string.challenge_value, totalSpeed / sessions);
            array.add(new Challenge("Total", pace, distance, time, speed));
        }
        cursor.close();
        return array;
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
     * output is in the device's default time zone, so the same millis can map to a different day
     * on a device set to another zone.
     */
    private String getDate(long dateInMillis) {
        String TIMESTAMP_FORMAT = "ddMMyyyy";
        return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault()).format(dateInMillis);
    }

    /**
     * Hands back the open cursor rather than a list, so the caller must iterate and close it.
     */
    public Cursor getRegisterActivity() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * from " + REGISTER_ACTIVITY, null, null);
    }

    /**
     * Despite the name, each entry is the EXERCISE_NAME column, which addLocation fills with the
     * address; the list follows the table's row order with no sorting.
     */
    public ArrayList<String> getLocationName() {
        ArrayList<String> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + LOCATION, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(EXERCISE_NAME));
                array.add(name);
            }
        }
        cursor.close();
        return array;

    }

    /**
     * Every location is marked with the same "Interested Location" label and a true flag; name and
     * address come from the NAME and EXERCISE_NAME columns.
     */
    public ArrayList<AppLocation> getLocationData() {
        ArrayList<AppLocation> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + LOCATION, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(NAME));
                String address = cursor.getString(cursor.getColumnIndex(EXERCISE_NAME));
                array.add(new AppLocation("Interested Location", name, address, true));
            }
        }
        cursor.close();
        return array;

    }


    /**
     * Both the id and the diet name must match, as in updateFood.
     */
    public void deleteFood(String foodId, String dietName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FOOD, ID + " =? AND " + DIET_NAME + "=?", new String[]{String.valueOf(foodId), dietName});
    }

    /**
     * Returns every entry under a diet name, across all dates. CALORIE goes through getInt and
     * loses fractions, while CALORIE_CONSUMED keeps them as a double.
     */
    public ArrayList<Object> getFoodData(String dietName) {
        ArrayList<Object> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + FOOD + " where " + DIET_NAME + "=?", new String[]{dietName});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ID));
                String foodName = cursor.getString(cursor.getColumnIndex(FOOD_NAME));
                String name = cursor.getString(cursor.getColumnIndex(DIET_NAME));
                int calorie = cursor.getInt(cursor.getColumnIndex(CALORIE));
                double dietSize = cursor.getDouble(cursor.getColumnIndex(DIET_SIZE));
                String preSetDietSize = cursor.getString(cursor.getColumnIndex(DEFAULT_DIET_SIZE));
                double entryCal = cursor.getDouble(cursor.getColumnIndex(CALORIE_CONSUMED));
                long date = cursor.getLong(cursor.getColumnIndex(DATE));
                array.add(new Food(id, name, foodName, calorie, entryCal, preSetDietSize, dietSize, date));
            }
        }
        cursor.close();
        return array;

    }

    /**
     * Same row mapping as getFoodData, but filtered by the day string from getDate instead of diet
     * name, so all diets for that day are returned.
     */
    public ArrayList<Food> getHomeFoodData(long dateInMillis) {
        ArrayList<Food> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + FOOD + " where " + DATE + " =?", new String[]{getDate(dateInMillis)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ID));
                String foodName = cursor.getString(cursor.getColumnIndex(FOOD_NAME));
                String name = cursor.getString(cursor.getColumnIndex(DIET_NAME));
                int calorie = cursor.getInt(cursor.getColumnIndex(CALORIE));
                double dietSize = cursor.getDouble(cursor.getColumnIndex(DIET_SIZE));
                String preSetDietSize = cursor.getString(cursor.getColumnIndex(DEFAULT_DIET_SIZE));
                double entryCal = cursor.getDouble(cursor.getColumnIndex(CALORIE_CONSUMED));
                long date = cursor.getLong(cursor.getColumnIndex(DATE));
                array.add(new Food(id, name, foodName, calorie, entryCal, preSetDietSize, dietSize, date));
            }
        }
        cursor.close();
        return array;

    }

    /**
     * A distinct query grouped by FOOD_NAME yields one row per food name, for use as a pick list
     * of previously entered foods. The calorie is read as an int and then widened, so 2.7 becomes
     * 2.0.
     */
    public ArrayList<Object> getRecentAddFood() {
        ArrayList<Object> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(true, FOOD, new String[]{FOOD_NAME, CALORIE, DEFAULT_DIET_SIZE}, null, null, FOOD_NAME, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String foodName = cursor.getString(cursor.getColumnIndex(FOOD_NAME));
                double calorie = cursor.getInt(cursor.getColumnIndex(CALORIE));
                String stdDietSize = cursor.getString(cursor.getColumnIndex(DEFAULT_DIET_SIZE));
                array.add(new Food(foodName, calorie, stdDietSize));
            }
        }
        cursor.close();
        return array;

    }

    /**
     * Same approach as getRecentAddFood for exercises: one row per distinct exercise name, with
     * its calorie truncated to a whole number before it becomes a double.
     */
    public ArrayList<Object> getExerciseAddData() {
        ArrayList<Object> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(true, ACTIVITY, new String[]{EXERCISE_NAME, CALORIE}, null, null, EXERCISE_NAME, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String exerciseName = cursor.getString(cursor.getColumnIndex(EXERCISE_NAME));
                double calorie = cursor.getInt(cursor.getColumnIndex(CALORIE));
                array.add(new Exercise(exerciseName, calorie));
            }
        }
        cursor.close();
        return array;

    }


}
