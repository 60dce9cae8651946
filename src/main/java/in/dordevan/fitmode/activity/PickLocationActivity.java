/*
 * Lets the user add interested locations. The list shows the locations already saved in the local
 * database, followed by every place from the app's location array that is not yet among them.
 * Tapping an unsaved place adds it to the database, joins all saved names with commas, stores the
 * result in UserPref and posts it to the web service. The list is then rebuilt, so the place moves
 * into the saved part. The intent's status decides whether the post updates or inserts.
 */
package in.dordevan.fitmode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.LocationAdapter;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.AppLocation;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's interested locations, then the places the app offers; a place's select icon adds it
 * here, in UserPref and on the web service.
 */
public class PickLocationActivity extends AppCompatActivity implements RecyclerViewListener {

    ArrayList<AppLocation> locations;
    LocationAdapter adapter;
    FitModeDb database;
    UserPref userPref;
    /**
     * "update_interested_location" selects the update endpoint; any other value, null included,
     * selects insert.
     */
    String status;

    private void loadLocations() {
        // Cleared and refilled in place because the adapter was given this same list object.
        locations.clear();
        locations.addAll(database.getLocationData());
        ArrayList<String> selected = database.getLocationName();
        for (String place : getResources().getStringArray(R.array.locationList)) {
            // Names are matched exactly. Example: if the database holds A and the array lists A
            // and B, the list becomes the saved A row, then a new offered row for B.
            if (!selected.contains(place)) {
                locations.add(new AppLocation("Locations", place, place, false));
            }
        }
    }

    /**
     * interestedLocation is the whole comma-joined set, not just the new place, so the server gets
     * the full list every time.
     */
    private void saveLocation(final String interestedLocation) {
        String url = "update_interested_location".equals(status)
                ? ConstantVar.UPDATE_INTERESTED_LOCATION : ConstantVar.INSERT_INTERESTED_LOCATION;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    // No progress dialog is shown here, because the local list has already changed
                    // and the answer only raises a toast.
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(PickLocationActivity.this, "Location saved", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PickLocationActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                params.put("interested_location", interestedLocation);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        status = getIntent().getStringExtra("status");
        database = new FitModeDb(this);
        userPref = new UserPref(this);
        locations = new ArrayList<>();
        loadLocations();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LocationAdapter(locations, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        AppLocation location = locations.get(position);
        // A tap on a row marked as selected changes nothing and sends nothing.
        if (location.isSelectLocation()) {
            return;
        }
        database.addLocation(location.getName(), location.getFullName());
        // Example: once A and B are saved, the value becomes "A,B", in the order getLocationName
        // returns the names.
        String interestedLocation = TextUtils.join(",", database.getLocationName());
        userPref.setLocation(interestedLocation);
        saveLocation(interestedLocation);
        // Rebuilt after the add so the new place moves from the offered part into the saved part
        // before the adapter redraws.
        loadLocations();
        adapter.notifyDataSetChanged();
    }
}
