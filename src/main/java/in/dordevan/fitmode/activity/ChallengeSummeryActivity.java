/*
 * Lists the stored progress entries for the current challenge, filling the local database from the
 * server when it holds none. onCreate reads the challenge id from UserPref and prepares the list.
 * Each onResume loads the rows for that id from FitModeDb and, if there are none, posts the user
 * and challenge ids to the server. showList parses the reply, stores each entry that has a
 * parsable date, and then reloads from the database, so the list always comes from local storage.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.ChallengeSummeryAdapter;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.model.Challenge;
import in.dordevan.fitmode.util.UserPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeSummeryActivity extends AppCompatActivity {
    @BindView(R.id.challengeRecyclerView)
    RecyclerView challengeRecyclerView;
    @BindView(R.id.emptyTextView) TextView emptyTextView;

    UserPref userPref;
    FitModeDb database;
    /**
     * Read once in onCreate and used for every database query and insert, while the request reads
     * the id from UserPref again.
     */
    String challengeId;
    /**
     * Starts empty in onCreate and is replaced by each database load.
     */
    ArrayList<Challenge> challenges;
    ChallengeSummeryAdapter adapter;

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_SHORT).show();
    }

    private void getSummery() {
        // The dialog stays until a callback dismisses it, and on error nothing is stored, so the
        // empty view stays as onResume left it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.api-host.example/webservice/get_challenge_summery.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        showList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showSnackBar("Something went wrong");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userPref.getEMAIL());
                params.put("challenge_id", userPref.getChallengeId());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void initRecyclerView() {
        challengeRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        // No adapter is set here, and one is attached after the first database load or server
        // reply.
        challengeRecyclerView.setHasFixedSize(false);
    }

    private void setEmptyView () {
        if (challenges.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
        }else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    private void showList(String jsonResponse) {
        try {
            JSONObject object = new JSONObject(jsonResponse);
            JSONObject responseObject = object.getJSONObject("response");
            String status = responseObject.getString("status");
            // Any status other than yes, in any letter case, stores nothing, but the list below is
            // still reloaded.
            if (status.equalsIgnoreCase("yes")) {
                JSONArray array = responseObject.getJSONArray("list");
                for (int i=0; i<array.length(); i++) {
                    JSONObject listData = array.getJSONObject(i);
                    // A missing or non-numeric field throws JSONException and ends the loop, but
                    // entries stored before it stay in the database.
                    double pace = listData.getDouble("pace");
                    double distance = listData.getDouble("distance");
                    double time = listData.getDouble("time");
                    double speed = listData.getDouble("speed");
                    String date = listData.getString("date");
                    Date parsedDate = null;
                    // Expects year-month-day text, and an unparsable date is logged and that entry
                    // is skipped.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        parsedDate = simpleDateFormat.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (parsedDate != null) {
                        // The date is stored as epoch milliseconds for local midnight of the
                        // parsed day, and the challenge name comes from UserPref.
                        database.addChallengeData(challengeId,userPref.getChallengeName(),time,distance,pace,speed,parsedDate.getTime());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showSnackBar("Something went wrong");
        }
        // Runs whether or not parsing succeeded, so the screen shows whatever the database now
        // holds.
        challenges = database.getChallengeData(challengeId);
        adapter = new ChallengeSummeryAdapter(challenges);
        challengeRecyclerView.setAdapter(adapter);
        setEmptyView();
    }

    @OnClick(R.id.addSummeryButton)
    protected void onAddSummery () {
        // This screen stays open, and on return onResume reloads the list and calls the server
        // only if there are still no rows.
        startActivity(new Intent(this,NewSummeryActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_summery);
        ButterKnife.bind(this);
        userPref = new UserPref(this);
        database = new FitModeDb(this);
        challengeId = userPref.getChallengeId();
        challenges = new ArrayList<>();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        challenges = database.getChallengeData(challengeId);
        // The server is asked only when nothing is stored for this id, so once rows exist, newer
        // server entries are not fetched here.
        if (challenges.isEmpty()) {
            getSummery();
        }else {
            adapter = new ChallengeSummeryAdapter(challenges);
            challengeRecyclerView.setAdapter(adapter);
        }
        // While a request is pending the list is still empty, so the empty view shows until
        // showList calls setEmptyView again.
        setEmptyView();
    }
}
