/*
 * Runs the event section end to end against the web service and the local FitModeDb. It covers
 * choosing interested places, the section headers in the place list, creating an event through the
 * validate, city, date and suggestion screens, and registering for a recommended event until it is
 * listed as going. Helpers sign a user in through UserPref, open the events section through
 * HomeActivityTest, and post events straight to the service, so that another user's data exists
 * before the screen loads. Each screen launched along the way is picked up with TestSupport.next
 * and driven by clicks, row taps and menu items, while waitFor polls for answers that arrive
 * asynchronously.
 */
package in.dordevan.fitmode;

import static in.dordevan.fitmode.TestSupport.click;
import static in.dordevan.fitmode.TestSupport.next;
import static in.dordevan.fitmode.TestSupport.row;
import static in.dordevan.fitmode.TestSupport.rowText;
import static in.dordevan.fitmode.TestSupport.tapRow;
import static in.dordevan.fitmode.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.dordevan.fitmode.activity.CreateEventActivity;
import in.dordevan.fitmode.activity.EventDetailActivity;
import in.dordevan.fitmode.activity.EventListActivity;
import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.activity.PickCityActivity;
import in.dordevan.fitmode.activity.PickLocationActivity;
import in.dordevan.fitmode.activity.ValidateEventActivity;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.UserPref;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * GUIDE.md's jobs 8 to 11: events home, section list, detail, creating, interested locations.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * ISO dates (yyyy-mm-dd) from LocalDate.toString; events made here run from today to seven
     * days later.
     */
    static final String TODAY = LocalDate.now().toString();
    static final String NEXT_WEEK = LocalDate.now().plusDays(7).toString();

    /**
     * Stores the email and interested location that the event screens read; an empty location
     * means none is chosen.
     */
    static UserPref signIn(String email, String location) {
        UserPref pref = new UserPref(RuntimeEnvironment.getApplication());
        pref.setEmail(email);
        pref.setLocation(location);
        return pref;
    }

    static HomeActivity openEvents() {
        HomeActivity home = HomeActivityTest.startHome();
        HomeActivityTest.open(home, R.id.navigation_event);
        return home;
    }

    /**
     * First child of the activity's content frame, for screens whose root view is the list itself.
     */
    static View contentChild(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String createEvent(String user, String name, String city) throws Exception {
        String answer = TestSupport.post("create_event", "user_id", user, "name", name, "short_name", name,
                "city", city, "location", city, "start_date", TODAY, "end_date", NEXT_WEEK);
        // Extracts the digits of the "event_id" field from the JSON answer; if the pattern does
        // not match, replaceAll returns the whole answer unchanged.
        return answer.replaceAll(".*\"event_id\":\"(\\d+)\".*", "$1");
    }

    @Test
    public void preferencesAddAPlaceLocallyInUserPrefAndOnTheService() {
        UserPref pref = signIn("places@example.org", "");
        HomeActivity home = openEvents();
        shadowOf(home).clickMenuItem(R.id.menu_preferences);
        PickLocationActivity pick = next(home, PickLocationActivity.class);
        RecyclerView places = (RecyclerView) contentChild(pick);
        assertEquals("Pune", rowText(places, 1, R.id.name));

        // Selecting a place saves it three ways, each checked below: a row in FitModeDb, the
        // UserPref location, and a service call whose toast comes later.
        tapRow(places, 1, R.id.selectLocation);
        assertEquals(Collections.singletonList("Pune"), new FitModeDb(pick).getLocationName());
        assertEquals("Pune", pref.getLOCATION());
        // A chosen place moves to the top under the "Interested Location" header, so Pune is now
        // at row 0.
        assertEquals("Pune", rowText(places, 0, R.id.name));
        assertEquals("Interested Location", rowText(places, 0, R.id.sectionHeader));
        // The toast follows the service's answer, so it is polled for instead of asserted at once.
        waitFor(() -> "Location saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void placeHeadersStayOnTheRowsThatStartASectionAfterScrollingBack() {
        FitModeDb db = new FitModeDb(RuntimeEnvironment.getApplication());
        // Thirty saved places give more rows than fit on screen, so scrolling recycles row views.
        for (int i = 1; i <= 30; i++) {
            db.addLocation("Town " + i, "Town " + i);
        }
        PickLocationActivity pick = Robolectric.buildActivity(PickLocationActivity.class).setup().get();
        RecyclerView places = (RecyclerView) contentChild(pick);
        // Scrolling to the end and back rebinds recycled rows, which checks that each bind sets
        // header visibility instead of keeping what the reused view last showed.
        TestSupport.scroll(places, 100000);
        TestSupport.scroll(places, -100000);
        for (int i = 0; i < places.getChildCount(); i++) {
            View row = places.getChildAt(i);
            int position = places.getChildAdapterPosition(row);
            // Only positions 0 and 30 start a section: the thirty saved towns fill positions 0 to
            // 29 under one header, and the next section begins at 30.
            assertEquals("row " + position, position == 0 || position == 30 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.sectionHeader).getVisibility());
        }
    }

    @Test
    public void createsAnEventInAPickedCityAfterItsSuggestions() throws Exception {
        signIn("maker@example.org", "");
        // Surat is saved locally as an interested place, so the city picker lists it first, at row
        // 0.
        new FitModeDb(RuntimeEnvironment.getApplication()).addLocation("Surat", "Surat");
        // Another user's event in Surat gives the suggestion list an existing event to show.
        createEvent("other@example.org", "Surat Night Run", "Surat");
        HomeActivity home = openEvents();
        shadowOf(home).clickMenuItem(R.id.menu_create_event);
        ValidateEventActivity validate = next(home, ValidateEventActivity.class);

        // Next with no city is rejected with a toast.
        click(validate.findViewById(R.id.next));
        assertEquals("Enter city", ShadowToast.getTextOfLatestToast());
        click(validate.findViewById(R.id.city));
        PickCityActivity city = next(validate, PickCityActivity.class);
        ((ListView) contentChild(city)).performItemClick(null, 0, 0);
        // Robolectric does not pass results between activities by itself, so the city picker's
        // result intent is handed back to validate here.
        shadowOf(validate).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("Surat", ((TextView) validate.findViewById(R.id.city)).getText().toString());
        click(validate.findViewById(R.id.date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        click(validate.findViewById(R.id.next));
        RecyclerView suggestions = validate.findViewById(R.id.suggestionRecyclerView);
        // Two suggestions are expected: the existing Surat event at row 0, and at row 1 an entry
        // that leads to creating a new event.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 2);
        tapRow(suggestions, 0, 0);
        EventDetailActivity detail = next(validate, EventDetailActivity.class);
        assertEquals("Surat Night Run", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        tapRow(suggestions, 1, 0);
        CreateEventActivity create = next(validate, CreateEventActivity.class);
        // The create form opens with the picked city already filled in as the location.
        assertEquals("Surat", ((EditText) create.findViewById(R.id.location)).getText().toString());
        ((EditText) create.findViewById(R.id.name)).setText("Surat Cycle Day");
        ((EditText) create.findViewById(R.id.shortName)).setText("Cycle Day");
        ((EditText) create.findViewById(R.id.endDate)).setText(NEXT_WEEK);
        shadowOf(create).clickMenuItem(R.id.menu_save);
        // Saving posts to the service and finishes the screen once it answers, after which
        // HomeActivity is started.
        waitFor(create::isFinishing);
        next(create, HomeActivity.class);
        // The maker's own events, queried with no interested location, must include the new one
        // under my_event_response.
        assertTrue(TestSupport.post("get_event", "user_id", "maker@example.org", "interested_location", "")
                .matches(".*\"my_event_response\":\\[\\{\"event_id\":\"\\d+\".*\"name\":\"Surat Cycle Day\".*"));
    }

    @Test
    public void recommendedEventRegisteredFromItsDetailIsThenGoing() throws Exception {
        // The host is a different user, so for the guest in Kochi the event counts as recommended,
        // not as the guest's own.
        createEvent("host@example.org", "Kochi Beach Run", "Kochi");
        signIn("guest@example.org", "Kochi");
        HomeActivity home = openEvents();
        RecyclerView sections = home.findViewById(R.id.eventRecyclerView);
        // Only one section is expected, because the guest has neither created nor registered for
        // any event yet.
        waitFor(() -> sections.getAdapter().getItemCount() == 1);
        assertEquals("Recommended Events", rowText(sections, 0, R.id.title));
        RecyclerView events = row(sections, 0).findViewById(R.id.recyclerView);
        assertEquals("Kochi Beach Run", rowText(events, 0, R.id.name));

        tapRow(events, 0, 0);
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        // Delete stays hidden because the guest did not create this event.
        assertEquals(View.GONE, detail.findViewById(R.id.delete).getVisibility());
        click(detail.findViewById(R.id.register));
        TextView register = detail.findViewById(R.id.register);
        // The button label changes only after the service confirms the registration.
        waitFor(() -> "Registered".equals(register.getText().toString()));

        // A new HomeActivity loads the sections again; the event has moved from Recommended to
        // Going, still as a single section.
        HomeActivity again = openEvents();
        RecyclerView sectionsAgain = again.findViewById(R.id.eventRecyclerView);
        waitFor(() -> sectionsAgain.getAdapter().getItemCount() == 1);
        assertEquals("Going Event", rowText(sectionsAgain, 0, R.id.title));
        // The section's more control opens the full list for that section.
        tapRow(sectionsAgain, 0, R.id.more);
        EventListActivity going = next(again, EventListActivity.class);
        RecyclerView list = (RecyclerView) contentChild(going);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Kochi Beach Run", rowText(list, 0, R.id.title));
        tapRow(list, 0, 0);
        Event shown = next(going, EventDetailActivity.class).getIntent().getParcelableExtra("event");
        // The event passed to the detail screen carries the registration flag as 1.
        assertEquals(1, shown.getIsUserRegister());
        // No toast at all means no error message appeared along the way.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
