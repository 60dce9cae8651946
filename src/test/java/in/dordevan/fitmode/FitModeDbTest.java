/*
 * Checks FitModeDb's reads against rows added with timestamps. Exercise and food rows come back
 * only for their own day, while the per-diet and recent-item reads ignore the day. The second test
 * reads ids back from the day queries and uses them to update and delete rows, which confirms that
 * those ids are the ones the writes look up.
 */
package in.dordevan.fitmode;

import static org.junit.Assert.assertEquals;

import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Exercise;
import in.dordevan.fitmode.model.Food;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the calorie jobs rest on: entries are keyed by their local day, diaries by diet.
 */
@RunWith(RobolectricTestRunner.class)
public class FitModeDbTest {

    @Test
    public void dayKeysKeepOtherDaysOutOfTodaysReadsButNotOutOfADiet() {
        FitModeDb db = new FitModeDb(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // Twenty-four hours earlier, so these rows fall on the previous day.
        long yesterday = now - Duration.ofDays(1).toMillis();
        db.addData("Cycling", 330, 165, 30, now);
        db.addData("Cycling", 330, 110, 20, yesterday);
        db.addFoodData("Milk", "Breakfast", 103, 103, "1 cup", 1, now);
        db.addFoodData("Oatmeal", "Breakfast", 158, 158, "1 cup", 1, yesterday);
        db.addFoodData("Dal", "Dinner", 198, 198, "1 cup", 1, now);

        // Only today's Cycling row, 165 calories, is returned; yesterday's 110 is left out.
        ArrayList<Object> exercises = db.getExerciseData(now);
        assertEquals(1, exercises.size());
        assertEquals(165, ((Exercise) exercises.get(0)).getCalorieBurn(), 0.001);
        // Today has Milk and Dal, and yesterday has only Oatmeal.
        assertEquals(2, db.getHomeFoodData(now).size());
        assertEquals(1, db.getHomeFoodData(yesterday).size());

        // The diet read spans days: Milk and Oatmeal are both Breakfast, while Dal, filed under
        // Dinner, is excluded.
        ArrayList<Object> breakfast = db.getFoodData("Breakfast");
        assertEquals(2, breakfast.size());
        for (Object food : breakfast) {
            assertEquals("Breakfast", ((Food) food).getDietName());
        }
        // The two Cycling rows from different days give one entry here, while three differently
        // named foods give three.
        assertEquals(1, db.getExerciseAddData().size());
        assertEquals(3, db.getRecentAddFood().size());
    }

    @Test
    public void idsReadBackFindTheirRowsToUpdateAndDelete() {
        FitModeDb db = new FitModeDb(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        db.addData("Rowing", 480, 240, 30, now);
        db.addData("Yoga", 180, 60, 20, now);
        db.addFoodData("Rice", "Lunch", 206, 206, "1 cup", 1, now);
        db.addFoodData("Curd", "Lunch", 98, 98, "1 cup", 1, now);

        // Index 0 is Rowing and index 1 is Yoga, the order in which they were added.
        Exercise rowing = (Exercise) db.getExerciseData(now).get(0);
        // The last argument becomes the calorie burn read back below, 360.
        db.updateActivity(rowing.getId(), 45, 360);
        db.deleteActivity(((Exercise) db.getExerciseData(now).get(1)).getId());
        ArrayList<Object> exercises = db.getExerciseData(now);
        assertEquals(1, exercises.size());
        assertEquals(360, ((Exercise) exercises.get(0)).getCalorieBurn(), 0.001);

        Food rice = db.getHomeFoodData(now).get(0);
        // Rice's calories and amount become 412 and 2, double the 206 of one cup.
        db.updateFood(rice.getId(), "Lunch", 412, 2);
        // Deletes Curd, the second Lunch row, leaving only Rice.
        db.deleteFood(((Food) db.getFoodData("Lunch").get(1)).getId(), "Lunch");
        ArrayList<Object> lunch = db.getFoodData("Lunch");
        assertEquals(1, lunch.size());
        assertEquals(412, ((Food) lunch.get(0)).getCalorieConsumed(), 0.001);
        assertEquals(2, ((Food) lunch.get(0)).getDietAmount(), 0.001);
    }
}
