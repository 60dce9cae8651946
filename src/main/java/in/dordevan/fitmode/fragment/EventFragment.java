/*
 * Displays the user's events as titled sections in one scrolling list and opens the detail screen
 * for a tapped event. When the view is created, init sets up four empty per-section lists and the
 * adapter. getEventList then posts one request, and showEventList parses its response into the
 * recommended, interested, going and own-event lists in that order. Each list that ends up
 * non-empty is added to eventTitles as a section, so the section order follows that parse order. A
 * tap maps the section title back to the matching list, and the options menu starts the
 * create-event and location-preference screens.
 */
package in.dordevan.fitmode.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.activity.EventDetailActivity;
import in.dordevan.fitmode.activity.PickLocationActivity;
import in.dordevan.fitmode.activity.ValidateEventActivity;
import in.dordevan.fitmode.adapter.EventAdapter;
import in.dordevan.fitmode.adapter.EventItemAdapter;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.model.EventTitle;
import in.dordevan.fitmode.util.NetConnection;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends Fragment {
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.eventRecyclerView)
    RecyclerView eventRecyclerView;
    /**
     * Per-section event lists. The click listener indexes into these by position within a section,
     * so each must be the same list that was handed to its EventTitle.
     */
    ArrayList<Event> goingEvents;
    ArrayList<Event> myEvents;
    ArrayList<Event> interestedEvents;
    ArrayList<Event> recommendedEvents;
    /**
     * Sections handed to the adapter. A list gets an entry only if at least one of its items
     * parsed, for example only interested and going events yields [Interested Events, Going
     * Event].
     */
    ArrayList<EventTitle> eventTitles;
    NetConnection netConnection;
    UserPref userPref;
    EventAdapter adapter;
    Unbinder unbinder;
    /**
     * Spinner shown while the event request is in flight. It is created in getEventList and
     * dismissed on response, on error, or when the view is destroyed.
     */
    ProgressDialog progressDialog;

    /**
     * Turning on the options menu is what makes onCreateOptionsMenu and onOptionsItemSelected get
     * called for this fragment.
     */
    public EventFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.event_menu, menu);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Binding must happen before init, which uses eventRecyclerView directly and emptyTextView
        // later from the response.
        unbinder = ButterKnife.bind(this, view);
        userPref = new UserPref(getContext());
        netConnection = new NetConnection();
        init();
        return view;
    }

    /**
     * All lists are recreated each time the view is created, so a recreated view starts empty and
     * refetches instead of appending to old sections.
     */
    private void init() {
        recommendedEvents = new ArrayList<>();
        interestedEvents = new ArrayList<>();
        myEvents = new ArrayList<>();
        goingEvents = new ArrayList<>();
        eventTitles = new ArrayList<>();

        // The request is sent before the adapter exists. This works because Volley delivers the
        // response on the main thread after init has returned, and by then adapter is set.
        getEventList();
        eventRecyclerView.setHasFixedSize(false);
        eventRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        eventRecyclerView.setLayoutManager(layoutManager);
        adapter = new EventAdapter(eventTitles);
        eventRecyclerView.setAdapter(adapter);
        // Each item click reports its section title and its position within that section; together
        // they select both the list and the event.
        adapter.setOnItemClickListener(new EventItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String title) {
                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                // These titles must match the strings used when sections are added below. A title
                // that matches none leaves the intent without an event extra.
                if (title.equalsIgnoreCase("Going Event")) {
                    intent.putExtra("event", goingEvents.get(position));
                } else if (title.equalsIgnoreCase("My Event")) {
                    intent.putExtra("event", myEvents.get(position));
                } else if (title.equalsIgnoreCase("Interested Events")) {
                    intent.putExtra("event", interestedEvents.get(position));
                } else if (title.equalsIgnoreCase("Recommended Events")) {
                    intent.putExtra("event", recommendedEvents.get(position));
                }
                // These flags mark the item as a non-deletable event, while MyChallengeFragment
                // sends the opposite pair for challenges.
                intent.putExtra("is_deletable", false);
                intent.putExtra("is_event", true);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Posts the user's email and interested location. Both callbacks skip UI work once getView()
     * is null, so a late reply after the view is destroyed doesn't touch unbound views.
     */
    private void getEventList() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "http://www.api.example/hospital_safety_who/webservice/get_event.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                if (getView() != null)
                    showEventList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (getView() != null)
                    Toast.makeText(getContext(), "Please check your connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls getParams when building the body, so the values are read from UserPref
            // at send time and sent form-encoded in the POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userPref.getEMAIL());
                map.put("interested_location", userPref.getLOCATION());
                return map;
            }
        };
        Volley.newRequestQueue(getContext()).add(request);
    }

    /**
     * Expects a top-level object holding a response object with a status field. Only the status
     * yes counts as success, and any other status shows the empty message.
     */
    private void showEventList(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject jsonObject = object.getJSONObject("response");
            String status = jsonObject.getString("status");
            if (status.equals("yes")) {
                // A missing array key throws and skips the arrays after it, but sections already
                // added stay. For example, a missing going_response keeps the recommended and
                // interested sections and drops the going and own-event ones.
                JSONArray array = jsonObject.getJSONArray("recommended_response");
                getRecommendedEventList(array);

                JSONArray interestedEventArray = jsonObject.getJSONArray("interest_response");
                getInterestedEventList(interestedEventArray);

                JSONArray goingEventArray = jsonObject.getJSONArray("going_response");
                getRegisteredEventList(goingEventArray);

                JSONArray eventArray = jsonObject.getJSONArray("my_event_response");
                getMyEventList(eventArray);
            } else {
                // This covers only a status other than yes. A yes with four empty arrays leaves
                // the list blank without showing the message.
                emptyTextView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds own-event items. When present, this section is always last, because showEventList
     * calls this parser after the other three.
     */
    private void getMyEventList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each item has its own try, so an item with a missing or non-numeric field is
                // skipped while the rest of the array is kept.
                JSONObject jsonObject = array.getJSONObject(i);
                String event_id = jsonObject.getString("event_id");
                String created_user_id = jsonObject.getString("created_user_id");
                String image_path = jsonObject.getString("image_path");
                String shortName = jsonObject.getString("short_name");
                String name = jsonObject.getString("name");
                String location = jsonObject.getString("location");
                String category = jsonObject.getString("category");
                String hostedBy = jsonObject.getString("hosted_by");
                String description = jsonObject.getString("description");
                String startDate = jsonObject.getString("start_date");
                String startTime = jsonObject.getString("start_time");
                String endDate = jsonObject.getString("end_date");
                String endTime = jsonObject.getString("end_time");
                int registerUser = jsonObject.getInt("register_user");
                int likeUser = jsonObject.getInt("like_user");
                int isRegister = jsonObject.getInt("is_user_register");
                int isUserLike = jsonObject.getInt("is_user_like");

                // The two empty strings fill the constructor slots this response isn't read for.
                // The other three parsers use the same argument layout.
                myEvents.add(new Event(event_id, created_user_id, shortName, name, image_path, hostedBy, location, description, category, "", "",
                        startDate, startTime, endDate, endTime, registerUser,likeUser,isRegister, isUserLike));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Added only when non-empty, so a category with no events never shows an empty heading.
        if (!myEvents.isEmpty())
            eventTitles.add(new EventTitle("My Event", myEvents));

        // Refreshes the whole list. With four parsers, this runs four times per successful
        // response.
        adapter.notifyDataSetChanged();
    }

    private void getRegisteredEventList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String event_id = jsonObject.getString("event_id");
                String created_user_id = jsonObject.getString("created_user_id");
                String image_path = jsonObject.getString("image_path");
                String shortName = jsonObject.getString("short_name");
                String name = jsonObject.getString("name");
                String location = jsonObject.getString("location");
                String category = jsonObject.getString("category");
                String hostedBy = jsonObject.getString("hosted_by");
                String description = jsonObject.getString("description");
                String startDate = jsonObject.getString("start_date");
                String startTime = jsonObject.getString("start_time");
                String endDate = jsonObject.getString("end_date");
                String endTime = jsonObject.getString("end_time");
                int registerUser = jsonObject.getInt("register_user");
                int likeUser = jsonObject.getInt("like_user");
                int isRegister = jsonObject.getInt("is_user_register");
                int isUserLike = jsonObject.getInt("is_user_like");


                goingEvents.add(new Event(event_id, created_user_id, shortName, name, image_path, hostedBy, location, description, category, "", "",
                        startDate, startTime, endDate, endTime, registerUser,likeUser,isRegister, isUserLike));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The title "Going Event" must match the click handler's check, case aside, or taps in
        // this section open the detail screen without an event.
        if (!goingEvents.isEmpty())
            eventTitles.add(new EventTitle("Going Event", goingEvents));

        adapter.notifyDataSetChanged();
    }

    private void getInterestedEventList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String event_id = jsonObject.getString("event_id");
                String created_user_id = jsonObject.getString("created_user_id");
                String image_path = jsonObject.getString("image_path");
                String shortName = jsonObject.getString("short_name");
                String name = jsonObject.getString("name");
                String location = jsonObject.getString("location");
                String category = jsonObject.getString("category");
                String hostedBy = jsonObject.getString("hosted_by");
                String description = jsonObject.getString("description");
                String startDate = jsonObject.getString("start_date");
                String startTime = jsonObject.getString("start_time");
                String endDate = jsonObject.getString("end_date");
                String endTime = jsonObject.getString("end_time");
                int registerUser = jsonObject.getInt("register_user");
                int likeUser = jsonObject.getInt("like_user");
                int isRegister = jsonObject.getInt("is_user_register");
                int isUserLike = jsonObject.getInt("is_user_like");

                interestedEvents.add(new Event(event_id, created_user_id, shortName, name, image_path, hostedBy, location, description, category, "", "",
                        startDate, startTime, endDate, endTime,registerUser, likeUser,isRegister, isUserLike));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!interestedEvents.isEmpty())
            eventTitles.add(new EventTitle("Interested Events", interestedEvents));

        adapter.notifyDataSetChanged();
    }

    /**
     * Called first, so recommended events form the top section whenever there are any.
     */
    private void getRecommendedEventList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String event_id = jsonObject.getString("event_id");
                String created_user_id = jsonObject.getString("created_user_id");
                String image_path = jsonObject.getString("image_path");
                String shortName = jsonObject.getString("short_name");
                String name = jsonObject.getString("name");
                String location = jsonObject.getString("location");
                String category = jsonObject.getString("category");
                String hostedBy = jsonObject.getString("hosted_by");
                String description = jsonObject.getString("description");
                String startDate = jsonObject.getString("start_date");
                String startTime = jsonObject.getString("start_time");
                String endDate = jsonObject.getString("end_date");
                String endTime = jsonObject.getString("end_time");
                int registerUser = jsonObject.getInt("register_user");
                int likeUser = jsonObject.getInt("like_user");
                int isRegister = jsonObject.getInt("is_user_register");
                int isUserLike = jsonObject.getInt("is_user_like");

                recommendedEvents.add(new Event(event_id, created_user_id, shortName, name, image_path, hostedBy, location, description, category, "", "",
                        startDate, startTime, endDate, endTime,registerUser,likeUser,isRegister, isUserLike));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!recommendedEvents.isEmpty())
            eventTitles.add(new EventTitle("Recommended Events", recommendedEvents));

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a spinner still showing if the view goes away before the request returns. unbind
        // then nulls the bound view fields.
        progressDialog.dismiss();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not handled here, so every selection counts
        // as handled.
        switch (item.getItemId()) {
            case R.id.menu_create_event:
                // Each target screen gets a status extra naming its purpose: "event" for creation,
                // and "update_interested_location" for the preference screen.
                startActivity(new Intent(getContext(), ValidateEventActivity.class).putExtra("status", "event"));
                break;

            case R.id.menu_preferences:
                startActivity(new Intent(getContext(), PickLocationActivity.class).putExtra("status", "update_interested_location"));
                break;
        }
        return true;
    }
}
