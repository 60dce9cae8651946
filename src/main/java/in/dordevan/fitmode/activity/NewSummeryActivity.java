/*
 * Records one session of the challenge stored in UserPref: the user types a time and a distance,
 * may pick a date, and saves. Each edit of either field recalculates pace and speed into the
 * activity's fields and onto the screen, and saveData sends those stored values without parsing
 * the form again. Saving writes the session to the local database first, then posts it to the web
 * service. The screen closes only when the post succeeds; a failed post leaves the local row in
 * place and keeps the form open.
 */
package in.dordevan.fitmode.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A new session of the current challenge (UserPref's): time and distance give pace and speed.
 */
public class NewSummeryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TextWatcher {

    EditText time, distance;
    TextView pace, speed, date;
    Calendar calendar;
    UserPref userPref;
    /**
     * Hold the last calculation; calculatePaceSpeed runs in onCreate and after every edit, so they
     * match the fields when save is tapped.
     */
    double timeValue, distanceValue, paceValue, speedValue;

    /**
     * Text that does not parse as a number, such as "abc", counts as 0 instead of throwing; "2.5"
     * gives 2.5.
     */
    private double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Pace and speed as EditCalorieItemActivity computes them: minutes per km and km per hour.
     */
    private void calculatePaceSpeed() {
        timeValue = number(time);
        distanceValue = number(distance);
        // Both values must be positive, or pace and speed show 0; without this guard a distance of
        // 0 would give an infinite pace.
        boolean known = timeValue > 0 && distanceValue > 0;
        // Time is in minutes, as the division by 60 shows. Example: time 30 and distance 5 give
        // pace 30 / 5 = 6 min/km and speed 5 / (30 / 60) = 10 km/hr.
        paceValue = known ? timeValue / distanceValue : 0;
        speedValue = known ? distanceValue / (timeValue / 60) : 0;
        pace.setText("Pace " + getString(R.string.challenge_value, paceValue) + " min/km");
        speed.setText("Speed " + getString(R.string.challenge_value, speedValue) + " km/hr");
    }

    private void saveData() {
        // Locale.US keeps the digits and the yyyy-MM-dd pattern the same whatever the device
        // language; the value is final so getParams can read it.
        final String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        // The local row is written before the request, whatever the request's outcome. It holds
        // the date as epoch milliseconds, while the server gets it as text.
        new FitModeDb(this).addChallengeData(userPref.getChallengeId(), userPref.getChallengeName(),
                timeValue, distanceValue, paceValue, speedValue, calendar.getTimeInMillis());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ConstantVar.ADD_CHALLENGE_SUMMERY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Finishes only on success, so after a failure the user is still on the
                        // form.
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(NewSummeryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                // Taken from UserPref, the same source as the local row, so both records name the
                // same challenge.
                params.put("challenge_id", userPref.getChallengeId());
                params.put("time", String.valueOf(timeValue));
                params.put("distance", String.valueOf(distanceValue));
                params.put("pace", String.valueOf(paceValue));
                params.put("speed", String.valueOf(speedValue));
                params.put("date", dateText);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_summery);
        userPref = new UserPref(this);
        getSupportActionBar().setTitle(userPref.getChallengeName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        time = findViewById(R.id.time);
        distance = findViewById(R.id.distance);
        pace = findViewById(R.id.pace);
        speed = findViewById(R.id.speed);
        date = findViewById(R.id.date);
        time.addTextChangedListener(this);
        distance.addTextChangedListener(this);
        // Starts at the current moment, so saving without opening the picker dates the session
        // today, matching the "Today" label.
        calendar = Calendar.getInstance();
        date.setText("Today");
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the calendar's current date: the last date picked, or today.
                new DatePickerDialog(NewSummeryActivity.this, NewSummeryActivity.this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        calculatePaceSpeed();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day change; the time of day from getInstance stays and becomes part
        // of the local row's milliseconds.
        calendar.set(year, month, dayOfMonth);
        // DatePicker months start at 0, so the label adds 1; for example, March arrives as 2 and
        // shows as 3. The label is not zero-padded, unlike the yyyy-MM-dd text sent on save.
        date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu as CreateEventActivity, so the same menu_save id triggers the save.
        getMenuInflater().inflate(R.menu.menu_create_event, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change in either field, so the pace and speed labels follow the typing.
        calculatePaceSpeed();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
