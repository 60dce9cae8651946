/*
 * Lets the user pick a city and a start date, then fetches suggested events or challenges for them
 * before moving on to create one. The "status" extra chooses event or challenge wording and is
 * sent as the activity type. Pressing next validates both fields and posts them with the user's
 * e-mail. On a reply it hides the button, appends the parsed Event objects and one trailing empty
 * string to the list behind the adapter, and redraws. Tapping an event opens its details, and the
 * summary callback opens the creation screen with the validated city and date.
 */
package in.dordevan.fitmode.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.ChallengeAdapter;
import in.dordevan.fitmode.adapter.SuggestionEventAdapter;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateEventActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, ChallengeAdapter.ChallengeListener {

    SuggestionEventAdapter adapter;
    @BindView(R.id.city)
    TextView city;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.suggestionRecyclerView)
    RecyclerView suggestionRecyclerView;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.suggestion_text)
    TextView suggestionText;

    /**
     * Holds Event objects followed by one String, so only Event positions may reach the cast in
     * onViewClick.
     */
    ArrayList<Object> events;

    /**
     * City and date are captured when next passes validation, so onSummery forwards what was
     * searched and not the fields' current text.
     */
    String selectedCity = "", selectedDate = "", eventStatus = "";

    UserPref userPref;

    /**
     * Must run after events is created in onCreate, because the adapter is built over that list.
     */
    private void init() {
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        suggestionRecyclerView.setHasFixedSize(false);
        adapter = new SuggestionEventAdapter(events, this);
        suggestionRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the user's e-mail as user_id, the mode as activity_type and the date as start_date. On
     * success the next button is hidden before parsing, so the search cannot be sent again and the
     * events list, which is never cleared, is filled only once. On failure the button stays
     * visible for another try.
     */
    private void onSuccess(final String city, final String date) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST,
                "http://www.webservice-host.example/hospital_safety_who/webservice/suggestion_event_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        next.setVisibility(View.GONE);
                        showResponse(response);
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ValidateEventActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                params.put("city", city);
                params.put("activity_type", eventStatus);
                params.put("start_date", date);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * The empty string is appended after the try block, so it is added even when status is not
     * "yes" or parsing fails, and the list then holds just that entry. A parse error partway
     * through keeps the events read before it.
     */
    private void showResponse(String response) {
        try {
            JSONObject main = (new JSONObject(response)).getJSONObject("response");
            String status = main.getString("status");
            if (status.equals("yes")) {

                JSONArray response_list = main.getJSONArray("response_list");

                for (int i = 0; i < response_list.length(); i++) {

                    JSONObject listItem = response_list.getJSONObject(i);
                    String eventId = listItem.getString("event_id");
                    String createdUserId = listItem.getString("created_user_id");
                    String imagePath = listItem.getString("image_path");
                    String shortName = listItem.getString("short_name");
                    String name = listItem.getString("name");
                    String location = listItem.getString("location");
                    String category = listItem.getString("category");
                    String hostedBy = listItem.getString("hosted_by");
                    String description = listItem.getString("description");
                    String startDate = listItem.getString("start_date");
                    String startTime = listItem.getString("start_time");
                    String endDate = listItem.getString("end_date");
                    String endTime = listItem.getString("end_time");
                    int register = listItem.getInt("register_user");
                    int like = listItem.getInt("like_user");
                    int isUserRegistered = listItem.getInt("is_user_register");
                    int isUserLike = listItem.getInt("is_user_like");
                    // The two empty strings fill constructor arguments for which the reply has no
                    // keys.
                    events.add(new Event(eventId, createdUserId, shortName, name,
                            imagePath, hostedBy, location, description, category,
                            "", "", startDate, startTime, endDate, endTime,
                            register, like, isUserRegistered, isUserLike));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        // Trailing placeholder entry for the summary row
        events.add("");
        adapter.notifyDataSetChanged();
    }

    /**
     * City is checked before date, so with both empty only "Enter city" is shown; onNext passes
     * both values already trimmed.
     */
    private boolean validate(String city, String date) {
        if (city.isEmpty()) {
            Toast.makeText(this, "Enter city", Toast.LENGTH_SHORT).show();
            return false;
        } else if (date.isEmpty()) {
            Toast.makeText(this, "Pick date", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Takes the city from the "event_city" extra only for request code 1 from onCityClick, a
     * RESULT_OK result and non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                city.setText(data.getStringExtra("event_city"));
            }
        }
    }

    @OnClick(R.id.city)
    protected void onCityClick() {
        startActivityForResult(new Intent(this, PickCityActivity.class), 1);
    }

    /**
     * "status" is matched against "event" ignoring case, and any other value gets the challenge
     * heading. The date picker opens on the device's current date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_event);
        ButterKnife.bind(this);

        events = new ArrayList<>();
        userPref = new UserPref(this);

        eventStatus = getIntent().getStringExtra("status");
        if (eventStatus.equalsIgnoreCase("event")) {
            suggestionText.setText("suggestion Events");
        } else {
            suggestionText.setText("suggestion Challenges");
        }
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);

        init();
    }

    @OnClick(R.id.date)
    protected void onDate() {
        datePickerDialog.show();
    }

    /**
     * DatePicker months count from 0, hence the +1. Parts are not zero-padded, so month 9 and day
     * 4 become "10-4" after the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }

    @OnClick(R.id.next)
    protected void onNext() {
        selectedCity = city.getText().toString().trim();
        selectedDate = date.getText().toString().trim();
        if (validate(selectedCity, selectedDate)) {
            onSuccess(selectedCity, selectedDate);
        }
    }

    /**
     * Passes the tapped Event with is_event true and is_deletable false.
     */
    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("event", (Event) events.get(position));
        intent.putExtra("is_event", true);
        intent.putExtra("is_deletable", false);
        startActivity(intent);
    }

    /**
     * Opens the creation screen with the mode, city and date from the last validated search.
     */
    @Override
    public void onSummery(RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, CreateEventActivity.class);
        intent.putExtra("status", eventStatus);
        intent.putExtra("city", selectedCity);
        intent.putExtra("date", selectedDate);
        startActivity(intent);
    }
}
