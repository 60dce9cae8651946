/*
 * Shows a paged list of challenges fetched from the server with a POST request, along with an
 * options menu for creating a challenge or changing the interested location. onCreateView binds
 * the views and calls init, which creates the shared events list, requests the first page at
 * offset 0 and attaches a ChallengeAdapter that calls back here on reaching the bottom and on item
 * clicks. Each response goes to showChallengeList, which either replaces events or appends to it,
 * depending on the offset. onLoadMore shows a null placeholder row for three seconds, then removes
 * it and requests the next page starting at the current list size. Callbacks that arrive after the
 * view is destroyed are skipped by checking getView().
 */
package in.dordevan.fitmode.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import in.dordevan.fitmode.adapter.ChallengeAdapter;
import in.dordevan.fitmode.listener.OnBottomReachedListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.ConstantVar;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeFragment extends Fragment implements OnBottomReachedListener {


    /**
     * Set by ButterKnife in onCreateView and nulled by unbinder in onDestroyView.
     */
    @BindView(R.id.challengeRecyclerView)
    RecyclerView challengeRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    Unbinder unbinder;

    UserPref userPref;
    /**
     * Passed to the adapter in init, so changes made here must be followed by an adapter notify
     * call to appear on screen.
     */
    ArrayList<Event> events;
    ChallengeAdapter adapter;
    /**
     * Replaced on every request; onDestroyView dismisses only the most recent one.
     */
    ProgressDialog progressDialog;

    /**
     * Without this the host would not call onCreateOptionsMenu or onOptionsItemSelected.
     */
    public ChallengeFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * min_limit is the offset sent to the server. The progress dialog stays up until either the
     * success or the error listener runs, or the view is destroyed.
     */
    private void getChallengeList(int min_limit) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();

        // Volley calls getParams when it sends the request, so the location and email are read
        // from userPref at that moment.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                ConstantVar.GET_CHALLENGE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // A response can arrive after onDestroyView has nulled the bound views, so
                        // the list is only updated while a view exists.
                        if (getView() != null)
                            showChallengeList(response, min_limit);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (getView() != null)
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("interested_location", userPref.getLOCATION());
                params.put("min_limit", String.valueOf(min_limit));
                params.put("user_id", userPref.getEMAIL());

                return params;
            }
        };

        // Each call builds a new request queue for this single request.
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    private void init() {
        // Starting empty makes the first request below use offset 0.
        events = new ArrayList<>();
        userPref = new UserPref(getContext());
        challengeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        challengeRecyclerView.setHasFixedSize(false);

        // Volley delivers the response through the main thread's message queue, so onResponse
        // cannot run before the adapter is assigned later in this same call.
        getChallengeList(events.size());

        adapter = new ChallengeAdapter(getActivity(), events, challengeRecyclerView);
        // The adapter reports reaching the bottom through onLoadMore and row taps through
        // onViewClickListener.
        adapter.setOnBottomReachedListener(this);
        challengeRecyclerView.setAdapter(adapter);
    }

    /**
     * Expects {"response":{"status":"yes","list":[...]}}. Any other status leaves the list empty.
     * A missing key or wrong type stops parsing there, and items added before that point stay.
     * The first page (min_limit 0) replaces events; a later page is appended to it.
     */
    private void showChallengeList(String response, int min_limit) {

        // Offset 0 is the first page, so any earlier rows are dropped before the new ones are
        // added.
        if (min_limit == 0)
            events.clear();

        try {
            JSONObject object = new JSONObject(response);
            JSONObject responseObject = object.getJSONObject("response");
            String status = responseObject.getString("status");
            if (status.equals("yes")) {

                JSONArray jsonArray = responseObject.getJSONArray("list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String challenge_id = jsonObject.getString("challenge_id");
                    String created_user_id = jsonObject.getString("created_user_id");
                    String image_path = jsonObject.getString("image_path");
                    String short_name = jsonObject.getString("short_name");
                    String title = jsonObject.getString("name");
                    String location = jsonObject.getString("location");
                    String category = jsonObject.getString("category");
                    String hosted_by = jsonObject.getString("hosted_by");
                    String description = jsonObject.getString("description");
                    String start_date = jsonObject.getString("start_date");
                    String start_time = jsonObject.getString("start_time");
                    String end_date = jsonObject.getString("end_date");
                    String end_time = jsonObject.getString("end_time");
                    int register_user = jsonObject.getInt("register_user");
                    int like_user = jsonObject.getInt("like_user");
                    int is_user_register = jsonObject.getInt("is_user_register");
                    int is_user_like = jsonObject.getInt("is_user_like");

                    // The two empty strings fill Event constructor slots that this response does
                    // not supply.
                    events.add(new Event(challenge_id, created_user_id, short_name, title,
                            image_path, hosted_by, location, description, category, "",
                            "", start_date, start_time, end_date, end_time,
                            register_user, like_user, is_user_register, is_user_like));

                    adapter.notifyDataSetChanged();
                }
                // Reached only when the status is "yes" and every item in the list parsed.
                adapter.setLoaded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // No view check is needed, because showChallengeList is only called while getView() is
            // non-null.
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

        // Shown when no rows remain after this response, for example when the first page fails to
        // parse.
        if (events.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init always calls getChallengeList, so progressDialog is set whenever a view was
        // created.
        progressDialog.dismiss();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // With fewer than 20 rows, for example 12, reaching the bottom requests nothing more.
        if (events.size() >= 20) {
            // add a null placeholder item at the end of the list

            events.add(null);
            // The placeholder sits at the last index, which is the new size minus one.
            adapter.notifyItemInserted(events.size() - 1);

            // The Handler is created on the main thread, so run executes there 3000 ms later.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the view was destroyed during the delay, events and the adapter are left
                    // untouched.
                    if (getView() == null)
                        return;
                    // remove the placeholder item
                    events.remove(events.size() - 1);
                    // After the removal, the placeholder's old index equals the new size: with 20
                    // rows plus the placeholder, index 20 is removed and then reported.
                    adapter.notifyItemRemoved(events.size());

                    // request the list again starting at the current size
                    int start = events.size();
                    // For example, with 20 real rows the offset is 20, and because it is not 0,
                    // showChallengeList appends the new rows.
                    getChallengeList(start);
                }
            }, 3000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item id is also reported as handled, because true is returned for every item.
        switch (item.getItemId()) {
            case R.id.menu_create_event:
                startActivity(new Intent(getContext(), ValidateEventActivity.class).putExtra("status", "challenge"));
                break;

            case R.id.menu_preferences:
                startActivity(new Intent(getContext(), PickLocationActivity.class).putExtra("status", "update_interested_location"));
                break;
        }
        return true;
    }

    @Override
    public void onViewClickListener(RecyclerView.ViewHolder view, int position) {
        // The position indexes events directly, so it must match the adapter's current list.
        Event data = events.get(position);
        Intent intent = new Intent(getContext(), EventDetailActivity.class);
        // Putting Event as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("event", data);
        intent.putExtra("is_event", false);
        intent.putExtra("is_deletable", false);
        startActivity(intent);
    }

    /**
     * Root clicks on challenge rows do nothing.
     */
    @Override
    public void onRootClickListener(RecyclerView.ViewHolder view, int position) {

    }
}
