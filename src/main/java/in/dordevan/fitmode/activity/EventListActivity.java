/*
 * Lists every event the server returns for one section title of the events home, and opens a
 * tapped event in EventDetailActivity. onCreate builds the recycler view in code, binds an adapter
 * to the events list and requests the list. The response is parsed into that same list and the
 * adapter is told to redraw. The user, the interested locations stored in UserPref and the section
 * title go to the server as POST parameters.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.adapter.ExerciseAdapter;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every event of one section of the events home (extra "title").
 */
public class EventListActivity extends AppCompatActivity implements RecyclerViewListener {

    /**
     * Backs the adapter and is filled in place, so the adapter must be notified after each change.
     * The type is Object, but every item added here is an Event, and onViewClick relies on that
     * when it casts.
     */
    ArrayList<Object> events;
    ExerciseAdapter adapter;
    UserPref userPref;
    String title;

    private void setToolbar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * On failure the list stays empty and only a toast explains why.
     */
    private void getEventList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ConstantVar.GET_SPECIFIC_EVENT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        showEventList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(EventListActivity.this, "Please check your connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                params.put("interested_location", userPref.getLOCATION());
                params.put("title", title);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    private void showEventList(String response) {
        try {
            // The answer must have the shape {"response": {"status": ..., "list": [...]}}; only
            // status "yes" reads the list, and any other status leaves it unchanged.
            JSONObject object = new JSONObject(response).getJSONObject("response");
            if (object.getString("status").equals("yes")) {
                JSONArray array = object.getJSONArray("list");
                // Items are appended to what the list already holds.
                for (int i = 0; i < array.length(); i++) {
                    events.add(Event.fromJson(array.getJSONObject(i), "event_id"));
                }
            }
        } catch (JSONException e) {
            // A parse error stops the loop where it happened. Events added before it stay; for
            // example, if the third of five items fails, the first two are shown.
            e.printStackTrace();
        }
        // Runs after both success and a parse error, so the view always matches the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        // title must be read before setToolbar, which puts it in the action bar, and before the
        // request, which sends it.
        title = getIntent().getStringExtra("title");
        setToolbar();
        userPref = new UserPref(this);
        // Created before the adapter and the request, since both use it.
        events = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExerciseAdapter(events, 4, this);
        recyclerView.setAdapter(adapter);
        getEventList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        // Items opened from here always count as events, and the detail screen hides its delete
        // button for them.
        startActivity(new Intent(this, EventDetailActivity.class)
                .putExtra("event", (Event) events.get(position))
                .putExtra("is_event", true)
                .putExtra("is_deletable", false));
    }
}
