/*
 * Exercises the challenge screens under Robolectric against the web service. Challenges and
 * sessions are created with TestSupport.post. The tests then wait on lists, tap rows and check
 * titles, extras, UserPref values and row counts. Paged lists load 20 items at a time. Reaching
 * the bottom adds one row at once, and the next page arrives after a delay. That is why counts are
 * checked at 20, 21, 40 and 41. Summary lists add a header row and a total row around the
 * sessions.
 */
package in.dordevan.fitmode;

import static in.dordevan.fitmode.TestSupport.click;
import static in.dordevan.fitmode.TestSupport.next;
import static in.dordevan.fitmode.TestSupport.rowText;
import static in.dordevan.fitmode.TestSupport.tapRow;
import static in.dordevan.fitmode.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.dordevan.fitmode.activity.ChallengeActivity;
import in.dordevan.fitmode.activity.ChallengeSummeryActivity;
import in.dordevan.fitmode.activity.EventDetailActivity;
import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.activity.NewSummeryActivity;
import in.dordevan.fitmode.adapter.ProfilePagerAdapter;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.UserPref;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * GUIDE.md's jobs 12 to 14: the challenge list, my challenges and a challenge's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    /**
     * Uses EventJobsTest's dates and extracts challenge_id from the raw reply. If that key is not
     * present as a quoted digit string, the whole reply is returned unchanged.
     */
    static String createChallenge(String user, String name) throws Exception {
        String answer = TestSupport.post("create_challenge", "user_id", user, "name", name, "short_name", name,
                "city", "Goa", "start_date", EventJobsTest.TODAY, "end_date", EventJobsTest.NEXT_WEEK);
        return answer.replaceAll(".*\"challenge_id\":\"(\\d+)\".*", "$1");
    }

    /**
     * ProfilePagerAdapter.getItem returns the fragment that was added at that index. The tab's
     * fragment must already have a view, or getView returns null here.
     */
    static RecyclerView tabList(ChallengeActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.challengeViewPager);
        return ((ProfilePagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.registerChallengeRecyclerView);
    }

    @Test
    public void challengeListOpensDetailFromSummaryAndLoadsMoreAtTheBottom() throws Exception {
        // 41 challenges fill two pages of 20 and leave one for a third request.
        for (int i = 1; i <= 41; i++) {
            createChallenge("coach@example.org", "Plank Challenge " + i);
        }
        // min_limit 20 requests the second page directly. The lazy regex takes the first name in
        // that reply, which is the item expected at row 20.
        String twentyFirst = TestSupport.post("get_challenge_list", "user_id", "", "min_limit", "20")
                .replaceAll(".*?\"name\":\"([^\"]+)\".*", "$1");
        HomeActivity home = HomeActivityTest.startHome();
        HomeActivityTest.open(home, R.id.navigation_challenge);
        RecyclerView list = home.findViewById(R.id.challengeRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        String first = rowText(list, 0, R.id.title);
        // In this list, tapping a row's summary view opens the challenge detail, marked by
        // is_event false, not a session summary.
        tapRow(list, 0, R.id.summary);
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        assertFalse(detail.getIntent().getBooleanExtra("is_event", true));
        assertEquals(first, detail.getIntent().<Event>getParcelableExtra("event").getEventName());

        // Scrolling far past the end reaches the bottom and adds one row at once, before the next
        // page arrives.
        list.scrollBy(0, 100000);
        assertEquals(21, list.getAdapter().getItemCount());
        // The next page is requested after a delay, so the looper is advanced three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() >= 40);
        // The first row is unchanged, so the second page was appended after the first page instead
        // of replacing it.
        assertEquals(first, rowText(list, 0, R.id.title));
        assertEquals(twentyFirst, rowText(list, 20, R.id.title));
        // reaching the new end asks for the page after it
        assertEquals(41, list.getAdapter().getItemCount());
    }

    @Test
    public void myChallengesListRegisteredAndOwnOnesAndDeleteTheOwn() throws Exception {
        String user = "me@example.org";
        // Both tabs request their lists for this e-mail.
        new UserPref(RuntimeEnvironment.getApplication()).setEmail(user);
        String joined = createChallenge("coach2@example.org", "Squat Month");
        // Registering with activity_type challenge puts Squat Month in the first tab. My Pushup
        // Week, created by this user, goes in the second.
        TestSupport.post("register_event_challenge", "user_id", user, "event_id", joined, "activity_type", "challenge");
        createChallenge(user, "My Pushup Week");

        ChallengeActivity challenges = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        RecyclerView registered = tabList(challenges, 0);
        RecyclerView mine = tabList(challenges, 1);
        waitFor(() -> registered.getAdapter().getItemCount() == 1 && mine.getAdapter().getItemCount() == 1);
        assertEquals("Squat Month", rowText(registered, 0, R.id.title));
        assertEquals("My Pushup Week", rowText(mine, 0, R.id.title));

        tapRow(registered, 0, R.id.summary);
        next(challenges, ChallengeSummeryActivity.class);
        // A separate UserPref instance must see the stored id and name.
        UserPref pref = new UserPref(challenges);
        assertEquals(joined, pref.getChallengeId());
        assertEquals("Squat Month", pref.getChallengeName());

        tapRow(mine, 0, 0);
        EventDetailActivity detail = next(challenges, EventDetailActivity.class);
        // The delete button is visible on a challenge the user created.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete).getVisibility());
        click(detail.findViewById(R.id.delete));
        waitFor(detail::isFinishing);

        // A new ChallengeActivity reloads from the service. Its second tab must now be empty and
        // show the empty view.
        ChallengeActivity again = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        RecyclerView mineAgain = tabList(again, 1);
        View empty = ((ProfilePagerAdapter) ((ViewPager) again.findViewById(R.id.challengeViewPager)).getAdapter())
                .getItem(1).getView().findViewById(R.id.emptyTextView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, mineAgain.getAdapter().getItemCount());
    }

    @Test
    public void myChallengesPageOnAndALeftScreenDropsItsNextPage() throws Exception {
        String user = "busy@example.org";
        new UserPref(RuntimeEnvironment.getApplication()).setEmail(user);
        // Owning 41 challenges spreads the second tab over three pages.
        for (int i = 1; i <= 41; i++) {
            createChallenge(user, "Busy Week " + i);
        }
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class).setup();
        RecyclerView mine = tabList(controller.get(), 1);
        waitFor(() -> mine.getAdapter().getItemCount() == 20);
        // Bringing row 19, the last of the first page, into view adds one row at once and
        // schedules the next page.
        TestSupport.row(mine, 19);
        assertEquals(21, mine.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> mine.getAdapter().getItemCount() == 40);
        assertEquals("Busy Week 21", rowText(mine, 20, R.id.title));
        assertEquals(41, mine.getAdapter().getItemCount());

        // left while the next page waits to be asked for: nothing asks once the screen is gone
        controller.pause().stop().destroy();
        // Idling past the delay after destroy must complete without an exception.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void summaryRowsScrolledIntoViewKeepTheirOwnStyle() throws Exception {
        String id = createChallenge("coach4@example.org", "Walk 100k");
        new UserPref(RuntimeEnvironment.getApplication()).setChallenge(id, "Walk 100k");
        // Thirty daily sessions make 32 rows: a header, 30 sessions and the total row at position
        // 31.
        for (int day = 1; day <= 30; day++) {
            TestSupport.post("add_challenge_summery", "challenge_id", id, "time", "20", "distance", "3",
                    "pace", "7", "speed", "9", "date", "2026-11-" + day);
        }
        ChallengeSummeryActivity summary = Robolectric.buildActivity(ChallengeSummeryActivity.class).setup().get();
        RecyclerView rows = summary.findViewById(R.id.challengeRecyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 32);
        // Scrolling to the end makes the list reuse row views, which is where the total row's
        // style could carry over to session rows.
        TestSupport.scroll(rows, 100000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            int position = rows.getChildAdapterPosition(row);
            Typeface face = ((TextView) row.findViewById(R.id.pace)).getTypeface();
            // Only position 31, the total row, may use the bold face. Every other visible row must
            // not.
            assertEquals("row " + position, position == 31, face == Typeface.DEFAULT_BOLD);
        }
    }

    @Test
    public void summaryShowsServerSessionsWithTotalsAndANewSession() throws Exception {
        String id = createChallenge("coach3@example.org", "Run 25k");
        new UserPref(RuntimeEnvironment.getApplication()).setChallenge(id, "Run 25k");
        // The two sessions total time 30 + 50 = 80 and distance 5 + 10 = 15, with pace (6 + 5) / 2
        // = 5.5 and speed (10 + 12) / 2 = 11, as row 3 must show.
        TestSupport.post("add_challenge_summery", "user_id", "a@example.org", "challenge_id", id, "time", "30",
                "distance", "5", "pace", "6", "speed", "10", "date", "2026-12-01");
        TestSupport.post("add_challenge_summery", "user_id", "a@example.org", "challenge_id", id, "time", "50",
                "distance", "10", "pace", "5", "speed", "12", "date", "2026-12-02");

        ActivityController<ChallengeSummeryActivity> controller = Robolectric.buildActivity(ChallengeSummeryActivity.class).setup();
        ChallengeSummeryActivity summary = controller.get();
        RecyclerView rows = summary.findViewById(R.id.challengeRecyclerView);
        // Header, two sessions and total make four rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        assertEquals("Date", rowText(rows, 0, R.id.date));
        assertEquals("Total", rowText(rows, 3, R.id.date));
        assertEquals(CalorieJobsTest.value(15), rowText(rows, 3, R.id.distance));
        assertEquals(CalorieJobsTest.value(80), rowText(rows, 3, R.id.time));
        assertEquals(CalorieJobsTest.value(5.5), rowText(rows, 3, R.id.pace));
        assertEquals(CalorieJobsTest.value(11), rowText(rows, 3, R.id.speed));

        click(summary.findViewById(R.id.addSummeryButton));
        NewSummeryActivity session = next(summary, NewSummeryActivity.class);
        ((EditText) session.findViewById(R.id.time)).setText("45");
        ((EditText) session.findViewById(R.id.distance)).setText("9");
        shadowOf(session).clickMenuItem(R.id.menu_save);
        waitFor(session::isFinishing);
        // Pausing and resuming the summary reloads it. There are now five rows, with the new
        // session at index 3 and the total at index 4.
        controller.pause().resume();
        RecyclerView rowsAgain = summary.findViewById(R.id.challengeRecyclerView);
        assertEquals(5, rowsAgain.getAdapter().getItemCount());
        assertEquals(CalorieJobsTest.value(5), rowText(rowsAgain, 3, R.id.pace));
        assertEquals(CalorieJobsTest.value(12), rowText(rowsAgain, 3, R.id.speed));
        // The distance total becomes 5 + 10 + 9 = 24.
        assertEquals(CalorieJobsTest.value(24), rowText(rowsAgain, 4, R.id.distance));
        // The greedy regex takes the date of the last item in the reply, which must be today's
        // date for the session just saved.
        assertEquals(LocalDate.now().toString(), TestSupport.post("get_challenge_summery", "challenge_id", id)
                .replaceAll(".*\"date\":\"([^\"]+)\"\\}\\]\\}\\}", "$1"));
    }
}
