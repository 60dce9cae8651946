/*
 * Shows one event or challenge from the intent and lets the user register, like, dismiss or delete
 * it. onCreate reads the extras, wires the four buttons and fills the views through showEvent.
 * Every click goes through onClick to post, which sends the same three parameters to a different
 * endpoint and runs that button's follow-up only after the server answers. A disabled register or
 * like button is how the screen shows that the action is done, whether the server reported it on
 * load or a post just succeeded.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.util.HashMap;
import java.util.Map;

/**
 * One event or challenge (extra "event"); "is_event" tells which, "is_deletable" shows delete.
 */
public class EventDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Either "event" or "challenge", sent with every post, so one screen serves both kinds.
     */
    Event event;
    String activityType;
    UserPref userPref;
    /**
     * Kept as fields because both showEvent and the click follow-ups disable them; the other
     * buttons are only wired in onCreate.
     */
    Button register, like;

    private void setToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void showEvent() {
        // Glide loads the image asynchronously, so the text fields are filled before the picture
        // appears.
        Glide.with(this).load(event.getImage()).into((ImageView) findViewById(R.id.image));
        setText(R.id.title, event.getEventName());
        setText(R.id.shortName, event.getEventShortName());
        // The line reads start date, start time, a dash, then end date and end time, with each
        // date and time joined by a space.
        setText(R.id.date, event.getStartDate() + " " + event.getStartTime() + " - "
                + event.getEndDate() + " " + event.getEndTime());
        setText(R.id.location, event.getLocation());
        setText(R.id.category, event.getCategory());
        setText(R.id.hostedBy, "Hosted by " + event.getHostedBy());
        setText(R.id.description, event.getDescription());
        setText(R.id.count, event.getRegisterUser() + " going, " + event.getLikeUser() + " interested");
        // Only the value 1 counts as done; any other number leaves the button enabled.
        if (event.getIsUserRegister() == 1) {
            markDone(register, "Registered");
        }
        if (event.getIsUserLike() == 1) {
            markDone(like, "Liked");
        }
    }

    /**
     * A disabled button takes no further clicks, so one tap cannot post the same action again.
     */
    private void markDone(Button button, String text) {
        button.setText(text);
        button.setEnabled(false);
    }

    /**
     * Posts the event's id, the user and the activity type to url; onDone runs on success.
     */
    private void post(String url, final Runnable onDone) {
        // The dialog is dismissed in both callbacks, whichever way the request ends.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Volley calls this on the main thread, so onDone may touch views. Any
                        // success response counts, because the body is not read. On error onDone
                        // is skipped and the screen stays as it was.
                        onDone.run();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(EventDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                params.put("event_id", event.getEventId());
                params.put("activity_type", activityType);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View view) {
        // The cases differ only in endpoint and follow-up; a click on any other view id does
        // nothing.
        switch (view.getId()) {
            case R.id.register:
                post(ConstantVar.REGISTER_EVENT_CHALLENGE, new Runnable() {
                    @Override
                    public void run() {
                        // Registering also stores the item's id, name and type in the local
                        // database, but only after the server has accepted the post.
                        new FitModeDb(EventDetailActivity.this).addRegisterActivity(event.getEventId(), event.getEventName(), activityType);
                        markDone(register, "Registered");
                    }
                });
                break;
            case R.id.like:
                post(ConstantVar.LIKE_EVENT_CHALLENGE, new Runnable() {
                    @Override
                    public void run() {
                        markDone(like, "Liked");
                    }
                });
                break;
            case R.id.notInterested:
                post(ConstantVar.NOT_INTERESTED_EVENT_CHALLENGE, new Runnable() {
                    @Override
                    public void run() {
                        // Not interested closes the screen once the server has answered.
                        finish();
                    }
                });
                break;
            case R.id.delete:
                // The delete button is visible only when the caller passed is_deletable as true,
                // so this case can only be reached then.
                post(ConstantVar.DELETE_CHALLENGE, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EventDetailActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        setToolbar();
        userPref = new UserPref(this);
        // The event must come as a parcelable under "event"; showEvent reads it at once, so a
        // missing extra fails with a null reference there.
        event = getIntent().getParcelableExtra("event");
        // A missing is_event counts as an event.
        activityType = getIntent().getBooleanExtra("is_event", true) ? "event" : "challenge";
        register = findViewById(R.id.register);
        like = findViewById(R.id.like);
        Button delete = findViewById(R.id.delete);
        // GONE hides the button without keeping its space; is_deletable defaults to false.
        delete.setVisibility(getIntent().getBooleanExtra("is_deletable", false) ? View.VISIBLE : View.GONE);
        register.setOnClickListener(this);
        like.setOnClickListener(this);
        delete.setOnClickListener(this);
        findViewById(R.id.notInterested).setOnClickListener(this);
        // Runs last because it may disable register and like, which must already be found.
        showEvent();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
