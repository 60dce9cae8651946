/*
 * Drives the home screen's yearly calorie chart and its forum tabs under Robolectric, with records
 * posted to the web service through TestSupport before the activity starts. The chart test seeds
 * two calorie burns in March and one intake, opens the calendar section, then uses the month
 * picker dialog and the activity-type popup to change what the chart plots. The forum test checks
 * that the shared tab strip shows only while the forum section is open. Both rely on
 * HomeActivityTest's startHome and open helpers, which idle the main looper and wait out any
 * loading dialog.
 */
package in.dordevan.fitmode;

import static in.dordevan.fitmode.TestSupport.click;
import static in.dordevan.fitmode.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.LineChart;

import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.util.UserPref;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * GUIDE.md's jobs 15 and 16: the yearly chart and the forum's tabs, from HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartAndForumTest {

    /**
     * Reads the plotted value at a zero-based month index from the first data set; index 2 is
     * March, where the burns of 300 and 200 should sum to 500.
     */
    static float month(LineChart chart, int index) {
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(index).getVal();
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null if there is
     * none, so the popup's list is found whatever layout wraps it.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition keeps leaf views from being cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chartShowsTheMonthsOfThePickedYearAndType() throws Exception {
        String user = "chart@example.org";
        // The chart's records are posted under this email, so it has to be in UserPref before the
        // activity starts.
        new UserPref(RuntimeEnvironment.getApplication()).setEmail(user);
        LocalDate today = LocalDate.now();
        String year = String.valueOf(today.getYear());
        // Dates use the current year so the entries fall in the year the picker offers by default;
        // month 3 puts them at chart index 2.
        TestSupport.post("add_calorie", "user_id", user, "total_calorie", "300", "date", year + "-3-10");
        TestSupport.post("add_calorie", "user_id", user, "total_calorie", "200", "date", year + "-3-20");
        // No date is sent here, and the check further down reads the current month, so the service
        // is expected to stamp this intake with today's date.
        TestSupport.post("add_calorie_consumed", "user_id", user, "finalCalorie", "250");

        HomeActivity home = HomeActivityTest.startHome();
        HomeActivityTest.open(home, R.id.navigation_calender);
        LineChart chart = home.findViewById(R.id.line_chart);
        // The chart fills in asynchronously, so waitFor polls until data exists before any entry
        // is read.
        waitFor(() -> chart.getData() != null);
        assertEquals("Calorie Burn 2018", chart.getDescription());
        assertEquals(0f, month(chart, 2), 0.001f);

        click(home.findViewById(R.id.month_picker));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing done without touching the picker keeps its default year, which the next
        // assertions expect to be the current one.
        click(dialog.findViewById(R.id.done));
        waitFor(() -> month(chart, 2) == 500f);
        assertEquals("Calorie Burn " + year, chart.getDescription());
        // One entry per month, twelve in all, including months with no data.
        assertEquals(12, chart.getData().getDataSetByIndex(0).getEntryCount());

        click(home.findViewById(R.id.activity_picker));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 1 of the popup list picks intake; the null view and the id of 1 only fill the
        // method's signature.
        findList(popup.getContentView()).performItemClick(null, 1, 1);
        // getMonthValue is 1-based, so 1 is subtracted to get the chart index; in June that is 6 -
        // 1 = 5.
        waitFor(() -> month(chart, today.getMonthValue() - 1) == 250f);
        assertEquals("Calorie Intake " + year, chart.getDescription());
    }

    @Test
    public void forumShowsItsTabsInHomeAndLeavingHidesThem() {
        HomeActivity home = HomeActivityTest.startHome();
        TabLayout tabs = home.getTabLayout();
        // The tab strip belongs to HomeActivity and stays hidden in the calorie section shown at
        // launch.
        assertEquals(View.GONE, tabs.getVisibility());

        HomeActivityTest.open(home, R.id.navigation_forum);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Mentors", tabs.getTabAt(0).getText().toString());
        assertEquals("Experts", tabs.getTabAt(1).getText().toString());

        // Moving to another section must hide the strip again, not just leave the forum's tabs
        // showing.
        HomeActivityTest.open(home, R.id.navigation_event);
        assertEquals(View.GONE, tabs.getVisibility());
    }
}
