/*
 * Screen for adding or editing one logged exercise. init reads the "status", "name", "calorie" and
 * "id" extras. A text watcher on the duration and distance fields then keeps the total calories,
 * speed and pace in shared fields as the user types. Tapping event or challenge posts a history
 * query with Volley and fills eventList, which goes to the event picker; the picker's result sets
 * eventId. The save menu item writes a local row when adding, then posts every field to the server
 * and returns home; delete removes the local row when editing.
 */
package in.dordevan.fitmode.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.UserPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCalorieItemActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

  String activityName;
  /**
   * Rate taken from the "calorie" extra; totals divide it by 60 before multiplying by minutes, so
   * 600 with 30 minutes gives 300.
   */
  double caloriePerMinute;
  @BindView(R.id.exerciseName) TextView exerciseName;
  @BindView(R.id.exerciseCalorie) TextView exerciseCalorie;
  @BindView(R.id.exerciseTotalCalorie) TextView exerciseTotalCalorie;
  @BindView(R.id.speed) EditText speed;
  @BindView(R.id.distance) EditText distance;
  @BindView(R.id.activity_duration) EditText activityDuration;
  /**
   * Both start at 0, so speed and pace read "0" until the user enters a positive distance and
   * duration.
   */
  double distanceValue = 0;
  double durationMinutes = 0;
  double totalCalorie;
  @BindView(R.id.event_name) TextView eventName;
  @BindView(R.id.bib_num) EditText bibNum;
  @BindView(R.id.pace) EditText pace;
  @BindView(R.id.eventLayout) LinearLayout eventLayout;
  @BindView(R.id.deleteItem) Button deleteItem;
  FitModeDb database;
  /**
   * Holds "add_activity" or "edit_activity" from the extras; it decides whether saving inserts a
   * local row and whether delete removes one.
   */
  String status;
  @BindView(R.id.date) TextView date;
  @BindView(R.id.linkLayout) LinearLayout linkLayout;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.progressLayout) LinearLayout progressLayout;
  UserPref userPref;
  DatePickerDialog datePickerDialog;
  Calendar calendar;
  /**
   * Filled by showHistory from the server reply and handed to the picker screen as a parcelable
   * list.
   */
  ArrayList<Event> eventList;
  /**
   * init sets "activity", and showHistory resets it to that when there is no history; onHistory
   * switches it to "event" or "challenge". It is sent as the type and as the prefix of the new
   * activity id.
   */
  String activityType = "";
  String eventId = "";
  String activityId;
  /**
   * init stores it as yyyy-MM-dd; onDateSet stores it without zero padding, so month index 2 and
   * day 5 end in "-3-5".
   */
  String selectedDate;

  /**
   * show total calorie burned
   */
  private void calculateCalorie(double totalCalorie) {
    // The double fills the format placeholder of the total_calorie string resource.
    exerciseTotalCalorie.setText(getResources().getString(R.string.total_calorie, totalCalorie));
  }

  /**
   * calculate pace and speed
   *
   * @param distance distance covered
   * @param duration in minutes
   */
  private void calculatePaceSpeed(double distance, double duration) {
    // duration to hours
    double durationHour = duration / 60;
    // Minutes are turned into hours for speed, while pace stays in minutes per unit: 10 over 50
    // minutes gives 10 / (50/60) = 12 per hour and 50 / 10 = 5 minutes per unit. The only caller
    // passes positive values for both.
    double speedValue = distance / durationHour;
    double paceValue = duration / distance;

    Resources resources = getResources();

    speed.setText(resources.getString(R.string.challenge_value, speedValue));
    pace.setText(resources.getString(R.string.challenge_value, paceValue));
  }

  /**
   * Initialize all values
   */
  private void init() {

    eventList = new ArrayList<>();

    database = new FitModeDb(this);

    userPref = new UserPref(this);

    Bundle bundle = getIntent().getExtras();

    if (bundle != null) {

      status = bundle.getString("status");

      // The null check guards intents that carry extras but no status.
      if (status != null && status.equals("add_activity")) {
        setupExerciseLayout(bundle);
      } else if (status != null && status.equals("edit_activity")) {
        // Only the edit path shows the delete button and keeps the id that onDeleteItem removes.
        deleteItem.setVisibility(View.VISIBLE);
        setupExerciseLayout(bundle);
        activityId = bundle.getString("id");
      }
    }

    // Starts at the current moment; onDateSet replaces only the date part, and saveData stores
    // this calendar's millis.
    calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    // The dialog opens on today's date and reports back to this activity's onDateSet.
    datePickerDialog = new DatePickerDialog(this, this, year, month, day);

    Date date = calendar.getTime();

    selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);

    // The label says "Today" while selectedDate already holds today's formatted date for the
    // server.
    this.date.setText("Today");

    activityType = "activity";
  }

  /**
   * Posts the user's email, type, exercise name and date as form fields. A reply hides the spinner
   * and goes to showHistory. An error hides the spinner, shows the links again and toasts the
   * error message.
   */
  private void onHistoryActivity(final String activityType) {

    StringRequest stringRequest = new StringRequest(Request.Method.POST,
      "http://www.backend.example/webservice/check_user_activity.php", new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        progressLayout.setVisibility(View.GONE);
        showHistory(response);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        progressLayout.setVisibility(View.GONE);
        linkLayout.setVisibility(View.VISIBLE);
        Toast.makeText(EditCalorieItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }) {

      @Override protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

        // Volley calls getParams when it builds the body, so the fields are read at send time, not
        // when the request is created.
        params.put("user_id", userPref.getEMAIL());
        params.put("activity_type", activityType);
        params.put("activity_name", activityName);
        params.put("date", selectedDate);

        return params;
      }
    };

    Volley.newRequestQueue(this).add(stringRequest);
  }

  /**
   * A blocking progress dialog stays up until the server answers. On a reply it closes and
   * startHomeScreen runs; on an error it closes and the user stays on this screen.
   */
  private void onSuccess() {

    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.show();
    StringRequest stringRequest =
      new StringRequest(Request.Method.POST, "http://www.backend.example/webservice/add_calorie.php",
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            progressDialog.dismiss();
            startHomeScreen();
          }
        }, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          progressDialog.dismiss();
          Toast.makeText(EditCalorieItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT)
            .show();
        }
      }) {

        @Override protected Map<String, String> getParams() {
          Map<String, String> params = new HashMap<>();

          params.put("user_id", userPref.getEMAIL());
          params.put("event_id", eventId);
          // The raw rate is sent as given, while total_calorie carries the computed value.
          params.put("calorie", String.valueOf(caloriePerMinute));
          params.put("activity_name", activityName);
          params.put("duration", String.valueOf(durationMinutes));
          params.put("total_calorie", String.valueOf(totalCalorie));
          // Speed, pace and distance are sent as the text shown in their fields.
          params.put("speed", speed.getText().toString().trim());
          // The current millis is appended to the type, so each save gets a new id such as "event"
          // followed by the timestamp.
          params.put("activity_id", activityType + System.currentTimeMillis());
          params.put("activity_type", activityType);
          params.put("event_title", eventName.getText().toString().trim());
          params.put("pace", pace.getText().toString().trim());
          params.put("bib_number", bibNum.getText().toString().trim());
          params.put("distance", distance.getText().toString().trim());
          // "time" and "duration" both carry the same minute count.
          params.put("time", String.valueOf(durationMinutes));
          params.put("date", selectedDate);

          return params;
        }
      };

    Volley.newRequestQueue(this).add(stringRequest);
  }

  /**
   * save data in the local database and send it to the server
   */
  private void saveData() {

    // Adding stores name, rate, total and minutes with the picked calendar's timestamp.
    if (status.equals("add_activity")) {
      database.addData(activityName, caloriePerMinute, totalCalorie, durationMinutes,
        calendar.getTimeInMillis());
    } else if (status.equals("edit_activity")) {

    }
    // The server post happens for both add and edit.
    onSuccess();
  }

  /**
   * setup toolbar
   */
  private void setToolbar() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  /**
   * set exercise info at exercise layout
   *
   * @param bundle activity info
   */
  private void setupExerciseLayout(Bundle bundle) {
    activityName = bundle.getString("name");
    caloriePerMinute = bundle.getDouble("calorie");
    // durationMinutes is still 0 when init calls this, so the total computed below and shown
    // starts at 0.
    totalCalorie = caloriePerMinute;

    exerciseName.setText(activityName);

    Resources resources = getResources();

    exerciseCalorie.setText(resources.getString(R.string.calorie_burn, caloriePerMinute));

    totalCalorie = (caloriePerMinute / 60) * durationMinutes;

    exerciseTotalCalorie.setText(resources.getString(R.string.total_calorie, totalCalorie));
  }

  private void showHistory(String response) {
    // Clearing first keeps repeated event or challenge taps from adding entries twice.
    eventList.clear();
    try {

      JSONObject jsonObject = new JSONObject(response);

      JSONObject dataObject = jsonObject.getJSONObject("response");

      String status = dataObject.getString("status");

      // The reply must look like {"response":{"status":"yes","response_list":[...]}}. Each entry
      // needs event_id, start_date, end_date and event_name to become an Event.
      if (status.equals("yes")) {

        JSONArray jsonArray = dataObject.getJSONArray("response_list");

        String eventTitle;
        String eventId;
        String startDate;
        String endDate;

        for (int i = 0; i < jsonArray.length(); i++) {

          JSONObject object = jsonArray.getJSONObject(i);

          eventId = object.getString("event_id");
          startDate = object.getString("start_date");
          endDate = object.getString("end_date");
          eventTitle = object.getString("event_name");

          eventList.add(new Event(eventId, eventTitle, startDate, endDate));
        }
        eventLayout.setVisibility(View.VISIBLE);
      } else {
        // With no history the type falls back to "activity", so a later save is not tagged as an
        // event or challenge.
        activityType = "activity";
        Toast.makeText(this, "You don't have history", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      // On a parse failure the list keeps whatever entries were read before the failure.
      e.printStackTrace();
    }

    // Whatever the outcome, this shows the links again; onHistory hid them before the request.
    linkLayout.setVisibility(View.VISIBLE);
  }

  private void startHomeScreen() {
    Snackbar.make(findViewById(android.R.id.content), "Activity Saved", Snackbar.LENGTH_SHORT)
      .show();
    // The one-second delay gives the snackbar time to appear before leaving. CLEAR_TOP removes any
    // activities above an existing HomeActivity.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        startActivity(
          new Intent(EditCalorieItemActivity.this, HomeActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
      }
    }, 1000);
  }

  /**
   * handle pick register event data
   *
   * @param requestCode request code, 1 for the event pick
   * @param resultCode result code
   * @param data data from pick register activity
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the one onEvent passes to the picker.
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {

        if (data != null) {
          // The chosen event id is kept for the save request, and its name replaces the title
          // field's text.
          eventId = data.getStringExtra("event_id");
          String name = data.getStringExtra("event_name");

          eventName.setText(name);
        }
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_calorie_item);

    ButterKnife.bind(this);

    setToolbar();

    init();

    // Each watcher keeps its own view so that onTextChanged can tell which field changed.
    activityDuration.addTextChangedListener(new MyTextWatcher(activityDuration));
    distance.addTextChangedListener(new MyTextWatcher(distance));
    activityDuration.addTextChangedListener(new MyTextWatcher(activityDuration));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_create_event, menu);
    return true;
  }

  /**
   * show data on date input field
   *
   * @param startDay day
   */
  @Override public void onDateSet(DatePicker view, int startYear, int startMonth, int startDay) {
    // DatePicker months start at 0, hence the +1 for display and for selectedDate.
    date.setText(startYear + "-" + (startMonth + 1) + "-" + startDay);
    selectedDate = startYear + "-" + (startMonth + 1) + "-" + startDay;
    // Only the date changes here; the calendar keeps the time of day it had when init created it.
    calendar.set(startYear, startMonth, startDay);
  }

  /**
   * delete item from edit
   */
  @OnClick(R.id.deleteItem) protected void onDeleteItem() {
    if (status.equals("edit_activity")) {
      database.deleteActivity(activityId);
    }
    // The screen returns home whether or not a row was deleted.
    startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    finish();
  }

  /**
   * pick event data
   */
  @OnClick(R.id.event_name) protected void onEvent() {
    Intent intent = new Intent(this, PickRegisterEventActivity.class);
    // The list may be empty if no history has been fetched yet.
    intent.putParcelableArrayListExtra("event", eventList);
    startActivityForResult(intent, 1);
  }

  /**
   * activity type
   */
  @OnClick({ R.id.event, R.id.challenge }) protected void onHistory(View view) {
    switch (view.getId()) {
      case R.id.challenge:
        activityType = "challenge";
        eventName.setHint("Challenge Title");
        break;
      case R.id.event:
        activityType = "event";
        eventName.setHint("Event Title");
        break;
    }

    // Hides the links and any earlier event block, and shows the spinner until onHistoryActivity
    // answers.
    linkLayout.setVisibility(View.GONE);
    progressLayout.setVisibility(View.VISIBLE);
    eventLayout.setVisibility(View.GONE);

    onHistoryActivity(activityType);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    boolean result;

    switch (item.getItemId()) {
      case R.id.menu_save:
        saveData();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }

    return result;
  }

  /**
   * date picker will appear
   */
  @OnClick(R.id.date) protected void onPickDate() {
    datePickerDialog.show();
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  /**
   * recalculates calorie, pace and speed when duration or distance changes
   */
  private class MyTextWatcher implements TextWatcher {

    /**
     * The view being watched, compared by id to choose which value to update.
     */
    View view;

    public MyTextWatcher(View view) {
      this.view = view;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      switch (view.getId()) {
        case R.id.activity_duration:
          if (s.length() > 0) {
            // Duration is read as whole minutes. With a rate of 600, typing 30 gives (600/60)*30 =
            // 300. Clearing the field sets the minutes and the total to 0.
            durationMinutes = Integer.parseInt(String.valueOf(s));
            totalCalorie = (caloriePerMinute / 60) * durationMinutes;
            calculateCalorie(totalCalorie);
          } else {
            durationMinutes = 0;
            totalCalorie = 0;
            calculateCalorie(0);
          }

          break;
        case R.id.distance:
          if (s.length() > 0) {
            // Distance accepts decimals; an empty field counts as 0.
            distanceValue = Double.parseDouble(s.toString());
          } else {
            distanceValue = 0;
          }
          break;
      }

      // Both values must be positive, which keeps calculatePaceSpeed from dividing by zero;
      // otherwise both fields show "0".
      if (durationMinutes > 0 && distanceValue > 0) {
        calculatePaceSpeed(distanceValue, durationMinutes);
      } else {
        speed.setText(String.valueOf(0));
        pace.setText(String.valueOf(0));
      }
    }

    @Override public void afterTextChanged(Editable s) {

    }
  }
}
