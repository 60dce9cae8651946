/*
 * Drives the calorie screens end to end under Robolectric. Each test seeds the local FitModeDb, or
 * posts to the web service through TestSupport, then starts activities, taps views and checks the
 * resulting text, intent extras and database rows. Expected strings are formatted with the app's
 * own string resources, so assertions follow however those formats render numbers. Each test takes
 * one timestamp in setUp and stamps the rows it seeds with it, so they all fall on the same day as
 * the screens' today.
 */
package in.dordevan.fitmode;

import static in.dordevan.fitmode.TestSupport.click;
import static in.dordevan.fitmode.TestSupport.next;
import static in.dordevan.fitmode.TestSupport.rowText;
import static in.dordevan.fitmode.TestSupport.tapRow;
import static in.dordevan.fitmode.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import in.dordevan.fitmode.activity.CalorieActivity;
import in.dordevan.fitmode.activity.CalorieConsumedActivity;
import in.dordevan.fitmode.activity.EditCalorieItemActivity;
import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.activity.PickRegisterEventActivity;
import in.dordevan.fitmode.activity.SearchCalorieActivity;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Food;
import in.dordevan.fitmode.util.UserPref;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * GUIDE.md's jobs 1 to 7: the calorie diary, from HomeActivity, against the stub web service.
 */
@RunWith(RobolectricTestRunner.class)
public class CalorieJobsTest {

    /**
     * Opened on the test application and pointing at the same database the screens read, so rows
     * added here appear in their lists and totals.
     */
    FitModeDb db;
    long now;

    @Before
    public void setUp() {
        db = new FitModeDb(RuntimeEnvironment.getApplication());
        // One timestamp per test keeps seeded rows on the same day. A row stamped one day earlier
        // falls outside today's totals, which the first test relies on.
        now = System.currentTimeMillis();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats through the challenge_value resource, so the expected text follows that format's
     * rounding instead of a hard-coded pattern.
     */
    static String value(double value) {
        return RuntimeEnvironment.getApplication().getString(R.string.challenge_value, value);
    }

    /**
     * Same approach as value, using the total_calorie resource that the food and exercise editors
     * show.
     */
    static String total(double value) {
        return RuntimeEnvironment.getApplication().getString(R.string.total_calorie, value);
    }

    /**
     * Both the food search and the exercise search show results in this list.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.searchRecyclerView);
    }

    /** Taps the search menu item, types the query and presses the search key. */
    static void search(SearchCalorieActivity activity, String query) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        // mysearch is expected to hold its EditText as its first child. The cast fails if the
        // search view's layout changes that order.
        EditText box = (EditText) ((ViewGroup) activity.findViewById(R.id.mysearch)).getChildAt(0);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static SearchCalorieActivity openSearch(int viewValue, String itemName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCalorieActivity.class)
                .putExtra("viewValue", viewValue).putExtra("itemName", itemName);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before any assertion.
        return Robolectric.buildActivity(SearchCalorieActivity.class, intent).setup().get();
    }

    /** Picks the item at index in the FAB's activity type dialog. */
    static void pickActivityType(HomeActivity home, int index) {
        click(home.findViewById(R.id.addActivityFab));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view selects the row at index as a tap would. Idling the
        // main looper then runs any work the click posted, such as starting the next screen.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTodaysMealsExercisesAndNet() {
        // Today holds two meals and yesterday one snack. Breakfast is 2 idlis at 39, so 78; lunch
        // is 198; snacks stay 0 because the apple is a day old. Consumed is 78 + 198 = 276.
        db.addFoodData("Idli", "Breakfast", 39, 78, "1 piece", 2, now);
        db.addFoodData("Dal", "Lunch", 198, 198, "1 cup", 1, now);
        db.addFoodData("Apple", "Snacks", 95, 95, "1 medium", 1, now - Duration.ofDays(1).toMillis());
        // Burns of 210 and 50 total 260, so net is 276 − 260 = 16, and minutes are 30 + 20 = 50.
        db.addData("Running", 420, 210, 30, now);
        db.addData("Walking", 150, 50, 20, now);

        HomeActivity home = HomeActivityTest.startHome();

        assertEquals("78.0", text(home, R.id.breakfast));
        assertEquals("198.0", text(home, R.id.lunch));
        assertEquals("0.0", text(home, R.id.snacks));
        assertEquals("276.0", text(home, R.id.tvCalorieConsumed));
        assertEquals(value(276), text(home, R.id.tvTotalCalorieConsumed));
        assertEquals(value(260), text(home, R.id.tvTotalCalorieBurn));
        assertEquals(value(16), text(home, R.id.tvTotalCalorieNet));
        assertEquals("50", text(home, R.id.tvTime));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.exerciseRecyclerView)).getAdapter().getItemCount());

        // the section's view made again, as on coming back to it, counts the day once
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment calorie = fragments.findFragmentById(R.id.container);
        // commitNow applies each transaction at once, so the view is torn down and rebuilt before
        // the assertions below read it again.
        fragments.beginTransaction().detach(calorie).commitNow();
        fragments.beginTransaction().attach(calorie).commitNow();
        assertEquals("78.0", text(home, R.id.breakfast));
        assertEquals("276.0", text(home, R.id.tvCalorieConsumed));
    }

    @Test
    public void mealOpensItsDiaryWhoseAddFoodSearchesForThatMeal() {
        // Only the dinner row may appear in the Dinner diary. The breakfast row checks that the
        // diary filters by meal.
        db.addFoodData("Dal", "Dinner", 198, 198, "1 cup", 1, now);
        db.addFoodData("Idli", "Breakfast", 39, 39, "1 piece", 1, now);
        HomeActivity home = HomeActivityTest.startHome();

        click(home.findViewById(R.id.dinnerLayout));
        CalorieActivity diary = next(home, CalorieActivity.class);
        assertEquals("Dinner", text(diary, R.id.calorieHeadline));
        RecyclerView foods = diary.findViewById(R.id.calorieRecyclerView);
        assertEquals(1, foods.getAdapter().getItemCount());
        assertEquals("add more food", text(diary, R.id.addFood));

        click(diary.findViewById(R.id.addFood));
        // The search screen learns the meal only from these extras, so the started intent is
        // inspected instead of a new activity.
        Intent search = shadowOf(diary).getNextStartedActivity();
        assertEquals(2, search.getIntExtra("viewValue", 0));
        assertEquals("Dinner", search.getStringExtra("itemName"));
    }

    @Test
    public void findsAFoodForTheMealPickedInTheActivityDialog() {
        db.addFoodData("Idli", "Snacks", 39, 39, "1 piece", 1, now);
        HomeActivity home = HomeActivityTest.startHome();
        // Index 0 of the dialog leads to a food search for Breakfast, as the extras below confirm.
        pickActivityType(home, 0);
        SearchCalorieActivity search = next(home, SearchCalorieActivity.class);
        assertEquals(2, search.getIntent().getIntExtra("viewValue", 0));
        assertEquals("Breakfast", search.getIntent().getStringExtra("itemName"));
        assertEquals(1, list(search).getAdapter().getItemCount());

        // An upper-case query must still return the single row Apple.
        search(search, "APPLE");
        // The search answers asynchronously, so the row count and title are waited for instead of
        // asserted at once.
        waitFor(() -> list(search).getAdapter().getItemCount() == 1
                && rowText(list(search), 0, R.id.itemName).equals("Apple"));
        tapRow(list(search), 0, 0);
        CalorieConsumedActivity consumed = next(search, CalorieConsumedActivity.class);
        assertEquals("Apple", text(consumed, R.id.foodName));
        assertEquals("1 medium", text(consumed, R.id.foodServiceSize));
        assertEquals("Breakfast", consumed.getIntent().getStringExtra("dietName"));
    }

    @Test
    public void loggedFoodIsSavedAndCountsAtHome() {
        // Opened directly with one serving of Dal at 198 calories, the same extras a tapped search
        // row produces.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalorieConsumedActivity.class)
                .putExtra("dietName", "Lunch").putExtra("foodName", "Dal")
                .putExtra("serviceSize", "1 cup").putExtra("foodCalorie", 198.0);
        CalorieConsumedActivity consumed = Robolectric.buildActivity(CalorieConsumedActivity.class, intent).setup().get();
        assertEquals(total(198), text(consumed, R.id.foodTotalCalorie));
        ((EditText) consumed.findViewById(R.id.foodAmount)).setText("1.5");
        // Typing an amount of 1.5 updates the total at once to 198 × 1.5 = 297.
        assertEquals(total(297), text(consumed, R.id.foodTotalCalorie));

        shadowOf(consumed).clickMenuItem(R.id.menu_save);
        // Each round idles two seconds, so any delayed step after saving runs before isFinishing
        // is checked again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return consumed.isFinishing();
        });
        // getFoodData returns Objects, so the first lunch row is cast to Food. Both the scaled
        // calories and the typed amount must be stored.
        Food saved = (Food) db.getFoodData("Lunch").get(0);
        assertEquals("Dal", saved.getName());
        assertEquals(297, saved.getCalorieConsumed(), 0.001);
        assertEquals(1.5, saved.getDietAmount(), 0.001);
        // Saving continues to HomeActivity, where lunch now shows the logged 297.
        HomeActivity home = next(consumed, HomeActivity.class);
        assertEquals("297.0", text(home, R.id.lunch));
    }

    @Test
    public void diaryFoodReopensForRelogging() {
        // Oatmeal is logged as 2 cups at 158, total 316, so reopening it must show amount 2.0 and
        // that total.
        db.addFoodData("Oatmeal", "Breakfast", 158, 316, "1 cup", 2, now);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalorieActivity.class)
                .putExtra("Food Diary", "Breakfast");
        CalorieActivity diary = Robolectric.buildActivity(CalorieActivity.class, intent).setup().get();

        tapRow(diary.findViewById(R.id.calorieRecyclerView), 0, 0);
        CalorieConsumedActivity consumed = next(diary, CalorieConsumedActivity.class);
        assertEquals("edit_food", consumed.getIntent().getStringExtra("status"));
        assertEquals("Oatmeal", text(consumed, R.id.foodName));
        assertEquals("2.0", text(consumed, R.id.foodAmount));
        assertEquals(total(316), text(consumed, R.id.foodTotalCalorie));

        shadowOf(consumed).clickMenuItem(R.id.menu_save);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return consumed.isFinishing();
        });
        // Saving a reopened food must leave a single breakfast row with 316, not add a second one.
        ArrayList<Object> breakfast = db.getFoodData("Breakfast");
        assertEquals(1, breakfast.size());
        assertEquals(316, ((Food) breakfast.get(0)).getCalorieConsumed(), 0.001);
    }

    @Test
    public void exerciseSearchScalesByTheUsersWeightAndGender() {
        // Weight and gender are set before any search runs, because the exercise rows are scaled
        // by them.
        UserPref pref = new UserPref(RuntimeEnvironment.getApplication());
        pref.setUserFbData("Asha", "asha@example.org", "", "", "", "female");
        pref.setWeight("60");
        HomeActivity home = HomeActivityTest.startHome();
        // Index 4 of the activity dialog opens an exercise search. No query has run yet, so the
        // empty view is still shown.
        pickActivityType(home, 4);
        SearchCalorieActivity search = next(home, SearchCalorieActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyTextView).getVisibility());

        search(search, "run");
        waitFor(() -> list(search).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.emptyTextView).getVisibility());
        // 11 x 60 kg / 24 x 7.0 listed for Running
        String scaled = search.getString(R.string.calorie_burn, 192.5);
        // 11 × 60 = 660, and 660 / 24 = 27.5; times 7.0 that gives 192.5 in the row.
        assertEquals(scaled, rowText(list(search), 0, R.id.item));

        // Switching to male at the same weight gives 175.0 on the next search, which equals 10 ×
        // 60 / 24 × 7.0. The gender is therefore read again for each search.
        pref.setUserFbData("Ravi", "ravi@example.org", "", "", "", "male");
        search(search, "run");
        waitFor(() -> rowText(list(search), 0, R.id.item).equals(search.getString(R.string.calorie_burn, 175.0)));

        tapRow(list(search), 0, 0);
        // Tapping the result opens the editor in add_activity mode with the exercise's name.
        EditCalorieItemActivity edit = next(search, EditCalorieItemActivity.class);
        assertEquals("Running", text(edit, R.id.exerciseName));
        assertEquals("add_activity", edit.getIntent().getStringExtra("status"));
    }

    @Test
    public void searchWithNoMatchLeavesTheEmptyViewShown() {
        SearchCalorieActivity search = openSearch(2, "Dinner");
        search(search, "apple");
        // A first match is waited for, so the later empty result is a real change from a filled
        // list and not the screen's initial state.
        waitFor(() -> list(search).getAdapter().getItemCount() == 1);
        search(search, "no such food");
        waitFor(() -> list(search).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void loggedExerciseLinkedToARegisteredEventIsSavedAndCountsAtHome() throws Exception {
        String user = "runner7@example.org";
        // The registered-event list is requested for this e-mail, so it is set before any screen
        // starts.
        new UserPref(RuntimeEnvironment.getApplication()).setEmail(user);
        LocalDate today = LocalDate.now();
        // The event runs from three days before to three days after today, so a session dated
        // today falls inside it.
        String created = TestSupport.post("create_event", "user_id", "host7@example.org", "name", "City Marathon",
                "short_name", "Marathon", "city", "Nagpur", "start_date", today.minusDays(3).toString(),
                "end_date", today.plusDays(3).toString());
        // Extracts the numeric event_id that the service assigned from the raw JSON reply. If the
        // key is missing, the whole reply comes back unchanged.
        String eventId = created.replaceAll(".*\"event_id\":\"(\\d+)\".*", "$1");
        // Registering the user is what makes the event appear in the pick list later.
        TestSupport.post("register_event_challenge", "user_id", user, "event_id", eventId, "activity_type", "event");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCalorieItemActivity.class)
                .putExtra("status", "add_activity").putExtra("name", "Running").putExtra("calorie", 420.0);
        EditCalorieItemActivity edit = Robolectric.buildActivity(EditCalorieItemActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.activity_duration)).setText("30");
        // 420 over 30 of 60 minutes gives 420 × 30 / 60 = 210.
        assertEquals(total(210), text(edit, R.id.exerciseTotalCalorie));
        ((EditText) edit.findViewById(R.id.distance)).setText("5");
        // Distance 5 in 30 minutes gives pace 30 / 5 = 6 and speed 5 / 0.5 hours = 10.
        assertEquals(value(6), text(edit, R.id.pace));
        assertEquals(value(10), text(edit, R.id.speed));

        click(edit.findViewById(R.id.date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so getMonthValue is lowered by one.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen writes the date as year-month-day with no zero padding of month or day.
        String day = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        assertEquals(day, text(edit, R.id.date));

        // Each of the two taps must end with eventLayout visible, so the section is still open
        // when event_name is clicked below.
        for (int tap = 0; tap < 2; tap++) {
            click(edit.findViewById(R.id.event));
            waitFor(() -> edit.findViewById(R.id.eventLayout).getVisibility() == View.VISIBLE);
        }
        click(edit.findViewById(R.id.event_name));
        PickRegisterEventActivity pick = next(edit, PickRegisterEventActivity.class);
        // The pick screen's list is found as the first child of the content view.
        RecyclerView registered = (RecyclerView) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, registered.getAdapter().getItemCount());
        assertEquals("City Marathon", rowText(registered, 0, R.id.title));
        tapRow(registered, 0, 0);
        // The pick screen returns its choice as a result intent. receiveResult hands that intent
        // to the editor as onActivityResult would.
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals(eventId, picked.getStringExtra("event_id"));
        shadowOf(edit).receiveResult(pick.getIntent(), Activity.RESULT_OK, picked);
        assertEquals("City Marathon", text(edit, R.id.event_name));

        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return edit.isFinishing();
        });
        HomeActivity home = next(edit, HomeActivity.class);
        // Home now counts the saved session's 210 burned and 30 minutes.
        assertEquals(value(210), text(home, R.id.tvTotalCalorieBurn));
        assertEquals("30", text(home, R.id.tvTime));
    }
}
