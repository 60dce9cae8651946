/*
 * Tests HomeActivity's bottom navigation and supplies the startHome and open helpers that the
 * event, chart and forum tests use. startHome builds and resumes the activity, then drains pending
 * main-looper work. open selects a navigation item, drains the looper again, waits out any loading
 * dialog and returns the fragment now in the container. The tests visit every section and the
 * challenges menu, and also switch sections faster than the service answers.
 */
package in.dordevan.fitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import in.dordevan.fitmode.activity.ChallengeActivity;
import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.fragment.CalenderFragment;
import in.dordevan.fitmode.fragment.CalorieFragment;
import in.dordevan.fitmode.fragment.ChallengeFragment;
import in.dordevan.fitmode.fragment.EventFragment;
import in.dordevan.fitmode.fragment.ForumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs posted main-thread work so the first section is attached before callers inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Fragment open(HomeActivity home, int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(itemId);
        // The fragment change is committed by posted work, and idling runs that work before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        // a section that loads from the web service shows a progress dialog until it answers
        Dialog loading = ShadowDialog.getLatestDialog();
        // A dialog that was already dismissed, such as one from an earlier section, passes the
        // wait at once.
        if (loading != null) {
            TestSupport.waitFor(() -> !loading.isShowing());
        }
        // Returns the fragment now in the container, which callers check by type.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsOnCalorieAndOpensEachSectionAndMyChallenges() {
        HomeActivity home = startHome();
        // Calorie is the section shown at launch, before any selection.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CalorieFragment);

        assertTrue(open(home, R.id.navigation_event) instanceof EventFragment);
        assertTrue(open(home, R.id.navigation_challenge) instanceof ChallengeFragment);
        assertTrue(open(home, R.id.navigation_calender) instanceof CalenderFragment);
        assertTrue(open(home, R.id.navigation_forum) instanceof ForumFragment);
        assertTrue(open(home, R.id.navigation_calorie) instanceof CalorieFragment);

        // The challenges menu item opens ChallengeActivity, whose tab layout must be visible.
        shadowOf(home).clickMenuItem(R.id.menu_challenge);
        ChallengeActivity challenges = TestSupport.next(home, ChallengeActivity.class);
        assertEquals(View.VISIBLE, challenges.findViewById(R.id.challengeTabLayout).getVisibility());
    }

    @Test
    public void sectionsLeftBeforeTheirAnswersDropThem() {
        HomeActivity home = startHome();
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        // Four selections without idling in between, so each section is replaced before its answer
        // can arrive; the test passes only if those late answers cause no failure.
        navigation.setSelectedItemId(R.id.navigation_event);
        navigation.setSelectedItemId(R.id.navigation_challenge);
        navigation.setSelectedItemId(R.id.navigation_calender);
        navigation.setSelectedItemId(R.id.navigation_forum);
        shadowOf(Looper.getMainLooper()).idle();

        // waits for a later answer: the three earlier ones have come by then
        assertTrue(open(home, R.id.navigation_calender) instanceof CalenderFragment);
    }
}
