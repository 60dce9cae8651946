/*
 * Looks up calorie values for exercises or foods and lets the user pick one to log. The intent's
 * "viewValue" extra sets the mode, where 1 means exercises and any other value means foods. The
 * mode decides which recent items are loaded from the local database, which empty-state text is
 * shown, how a search reply is parsed and which screen a tapped row opens. Submitting a query
 * posts the name and type to a web service, and the reply refills the items list that backs the
 * adapter.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.ExerciseAdapter;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Exercise;
import in.dordevan.fitmode.model.Food;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCalorieActivity extends AppCompatActivity implements RecyclerViewListener {
    FitModeDb database;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    ExerciseAdapter adapter;
    /**
     * Holds Exercise objects in exercise mode and Food objects in food mode; onViewClick casts
     * entries by mode, so the two kinds must not be mixed.
     */
    ArrayList<Object> items;
    @BindView(R.id.emptyTextView)
    TextView emptyLayoutText;
    MaterialSearchView searchView;
    /**
     * Mode from the "viewValue" extra, defaulting to 1 (exercise); init and the reply handler
     * treat every other value as food.
     */
    int viewType;
    String activityNames[];
    /**
     * itemName comes from the "itemName" extra and is forwarded as "dietName" when a food is
     * picked; itemType is "activity" or "food", set in init and sent with every search.
     */
    String itemName, itemType;

    UserPref userPref;

    /**
     * The parameter itemName shadows the field, so the request carries the typed query and not the
     * intent extra. A progress dialog covers the request and is dismissed on both success and
     * failure, and a new request queue is made for each search.
     */
    private void getCalorieList(final String itemName) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.webservice-host.example/hospital_safety_who/webservice/search_calorie_item_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (viewType == 1) {
                            showExerciseCalorieData(response);
                        } else {
                            showFoodCalorieData(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showSnackBar("Something went wrong");
            }
        }) {
            // Volley calls this to build the form body, and itemType is read at that moment, so
            // init must already have run.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("item_name", itemName);
                params.put("item_type", itemType);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the mode and name extras, then replaces the fresh empty list with the recent items for
     * that mode from the database. It must run after ButterKnife.bind, because it writes to the
     * bound empty-state view and RecyclerView.
     */
    private void init() {
        this.viewType = getIntent().getIntExtra("viewValue", 1);
        itemName = getIntent().getStringExtra("itemName");
        this.database = new FitModeDb(this);
        this.items = new ArrayList<>();
        Resources resources = getResources();
        Log.d("TAG", viewType + " " + itemName);
        if (this.viewType == 1) {
            this.itemType = "activity";
            this.emptyLayoutText.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.ic_athlete), null, null);
            this.emptyLayoutText.setText(resources.getString(R.string.no_activity));
            this.items = this.database.getExerciseAddData();
        } else {
            this.itemType = "food";
            this.emptyLayoutText.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.ic_diet), null, null);
            this.emptyLayoutText.setText(resources.getString(R.string.no_food));
            this.items = this.database.getRecentAddFood();
        }
        this.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.searchRecyclerView.setHasFixedSize(false);
        this.adapter = new ExerciseAdapter(this.items, this.viewType, this);
        this.searchRecyclerView.setAdapter(this.adapter);
        noCalorieItem();
    }

    /**
     * Redraws the list, then shows the empty-state text only when items has no entries and hides
     * it otherwise.
     */
    private void noCalorieItem() {
        this.adapter.notifyDataSetChanged();
        if (this.items.isEmpty()) {
            this.emptyLayoutText.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayoutText.setVisibility(View.GONE);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Expects response.status and response.list entries with name and calorie. The list is cleared
     * first, so a reply whose status is not "yes" leaves it empty and shows the empty-state text.
     */
    private void showExerciseCalorieData(String response) {
        this.items.clear();
        try {
            JSONObject main = (new JSONObject(response)).getJSONObject("response");
            String status = main.getString("status");
            if (status.equals("yes")) {
                JSONArray list = main.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject listItem = list.getJSONObject(i);
                    String name = listItem.getString("name");
                    double calorie = listItem.getDouble("calorie");

                    // Scale the listed value by the user's weight, with a gender-dependent factor
                    String gender = userPref.getGender();
                    // Worked example: weight "60" and listed calorie 2 give 10 × 60 / 24 × 2 =
                    // 50.0 for a male profile and 11 × 60 / 24 × 2 = 55.0 for a female one; the
                    // gender match ignores case.
                    double actualCalorie;
                    if (gender.equalsIgnoreCase("female")) {
                        actualCalorie = 11.0 * Double.parseDouble(userPref.getWEIGHT()) / 24.0 * calorie;
                    } else {
                        actualCalorie = 10.0 * Double.parseDouble(userPref.getWEIGHT()) / 24.0 * calorie;
                    }
                    items.add(new Exercise(name, actualCalorie));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A parse error partway through keeps the rows added before it, then reports the
            // failure.
            e.printStackTrace();
            showSnackBar("Something went wrong");
        }
        noCalorieItem();
    }

    /**
     * Same reply shape as the exercise parser, but each entry also carries "service_size", and the
     * calorie is stored as listed, without weight scaling.
     */
    private void showFoodCalorieData(String response) {
        this.items.clear();
        try {
            JSONObject main = (new JSONObject(response)).getJSONObject("response");
            String status = main.getString("status");
            if (status.equals("yes")) {
                JSONArray list = main.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject listItem = list.getJSONObject(i);
                    String name = listItem.getString("name");
                    double calorie = listItem.getDouble("calorie");
                    String serviceSize = listItem.getString("service_size");
                    items.add(new Food(name, calorie, serviceSize));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showSnackBar("Something went wrong");
        }
        noCalorieItem();
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Views are bound before init uses them, and the search view is found here before the options
     * menu attaches it. userPref is created after init, which is in time because it is read only
     * when an exercise reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_calorie);
        ButterKnife.bind(this);
        setToolbar();
        init();
        userPref = new UserPref(this);
        this.searchView = findViewById(R.id.mysearch);
        activityNames = getResources().getStringArray(R.array.activityNameList);
        Log.d("SearchCalorie", "" + activityNames.length);

        this.searchView.clearFocus();
        // Only a submitted query starts a search; text changes do nothing.
        this.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                getCalorieList(query);
                return false;
            }
        });
    }

    /**
     * Links the search view to the menu's search item, so tapping that item opens the search bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.search);
        this.searchView.setMenuItem(item);
        return true;
    }

    /**
     * With viewType 2, opens CalorieConsumedActivity with the food's name, serving size and
     * calorie plus dietName. Otherwise it opens EditCalorieItemActivity with status "add_activity"
     * and the exercise's name and already scaled calorie. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * existing instance in the task by closing what sits above it.
     */
    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        if (viewType == 2){
            Intent intent = new Intent(this, CalorieConsumedActivity.class);
            Food food = (Food) items.get(position);
            intent.putExtra("dietName", itemName);
            intent.putExtra("foodName", food.getName());
            intent.putExtra("serviceSize", food.getServiceSize());
            intent.putExtra("foodCalorie", food.getCalorie());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, EditCalorieItemActivity.class);
            Exercise exercise = (Exercise) items.get(position);
            intent.putExtra("status", "add_activity");
            intent.putExtra("name", exercise.getName());
            intent.putExtra("calorie", exercise.getCalorie());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
