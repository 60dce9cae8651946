/*
 * Fills a form for a new event or challenge and posts it to the web service. onCreate reads the
 * intent extras and pre-fills the location and start date fields. The save menu item calls
 * saveEvent, which shows a progress dialog and sends a POST whose parameters Volley reads from the
 * form only when it builds the request body. On success the app goes back to HomeActivity, closing
 * the screens above it, and this screen finishes; on failure a toast shows and the form stays open
 * for another try.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.util.HashMap;
import java.util.Map;

/**
 * The form of a new event or challenge (extra "status") in extra "city" from extra "date".
 */
public class CreateEventActivity extends AppCompatActivity {

    /**
     * status only picks the endpoint; city is sent as its own parameter and also pre-fills the
     * location field, which the user may then edit before saving.
     */
    UserPref userPref;
    String status, city;

    /**
     * Returns the trimmed text of the given EditText, and a value read here is posted exactly as
     * it is.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void saveEvent() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // Only the exact status "challenge" picks the challenge endpoint; any other value, a
        // missing extra (null) included, posts an event, because equals is called on the literal.
        String url = "challenge".equals(status) ? ConstantVar.CREATE_CHALLENGE : ConstantVar.CREATE_EVENT;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Toast.makeText(CreateEventActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                        // With CLEAR_TOP, a HomeActivity already in the task is brought forward
                        // and the screens above it are closed, instead of a second home being
                        // stacked on top.
                        startActivity(new Intent(CreateEventActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CreateEventActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                params.put("city", city);
                params.put("name", text(R.id.name));
                params.put("short_name", text(R.id.shortName));
                params.put("location", text(R.id.location));
                params.put("category", text(R.id.category));
                params.put("hosted_by", text(R.id.hostedBy));
                params.put("description", text(R.id.description));
                params.put("start_date", text(R.id.startDate));
                params.put("start_time", text(R.id.startTime));
                params.put("end_date", text(R.id.endDate));
                params.put("end_time", text(R.id.endTime));
                params.put("image_path", "");
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        userPref = new UserPref(this);
        // A missing extra leaves status or city null; a null city leaves the location field empty,
        // since setText treats null as no text.
        status = getIntent().getStringExtra("status");
        city = getIntent().getStringExtra("city");
        ((EditText) findViewById(R.id.location)).setText(city);
        ((EditText) findViewById(R.id.startDate)).setText(getIntent().getStringExtra("date"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_event, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // The save item is the only one handled here; every other item goes to the default
            // handling.
            saveEvent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and closes the form without saving.
        onBackPressed();
        return true;
    }
}
