/*
 * Lists the user's registered challenges in batches and loads more as the user scrolls to the
 * bottom. onCreateView prepares the list and adapter, then requests from index 0. Each response
 * appends items to the events list the adapter shares, and the bottom-reached callback asks for
 * the next batch starting at the current list size. Tapping a row opens the detail screen, marked
 * as a deletable challenge.
 */
package in.dordevan.fitmode.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import in.dordevan.fitmode.adapter.ActivityReloadAdapter;
import in.dordevan.fitmode.listener.OnBottomReachedListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChallengeFragment extends Fragment implements OnBottomReachedListener {

    @BindView(R.id.registerChallengeRecyclerView)
    RecyclerView registerChallengeRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    /**
     * Backing list shared with the adapter. Its size is the paging offset, and while more items
     * load it briefly ends with a null placeholder.
     */
    ArrayList<Event> events;
    ActivityReloadAdapter adapter;

    Unbinder unbinder;
    UserPref userPref;
    ProgressDialog progressDialog;

    public MyChallengeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);
        userPref = new UserPref(getContext());
        initRecyclerView();
        // Must follow initRecyclerView, which creates events. On the first load, the size and so
        // the index is 0.
        getChallengeList(events.size());

        return view;
    }

    /**
     * Each call puts a new spinner in the field. The callbacks check getView(), so nothing is
     * updated once the view is gone.
     */
    private void getChallengeList(final int index) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.api.example/hospital_safety_who/webservice/get_my_challenge_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (getView() != null)
                            showEventList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (getView() != null)
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The offset tells the server where to continue; for example, after 20 loaded
                // items the next request sends 20.
                map.put("index", String.valueOf(index));
                map.put("user_id", userPref.getEMAIL());
                return map;
            }
        };

        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    private void initRecyclerView() {
        // The same list instance goes to the adapter, so adding to events and notifying is enough
        // to show new rows.
        events = new ArrayList<>();
        registerChallengeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        registerChallengeRecyclerView.setHasFixedSize(false);
        adapter = new ActivityReloadAdapter(getActivity(), events, registerChallengeRecyclerView);
        registerChallengeRecyclerView.setAdapter(adapter);
        // Registers this fragment for the adapter's bottom-reached and row-click callbacks.
        adapter.setOnBottomReachedListener(this);
    }

    /**
     * Only the status yes appends items. One bad item throws out of the whole loop, so items after
     * it in that batch are dropped while earlier ones stay.
     */
    private void showEventList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("response");
            String status = object.getString("status");
            if (status.equals("yes")) {
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject challengeObject = array.getJSONObject(i);
                    String challengeId = challengeObject.getString("challenge_id");
                    String image_path = challengeObject.getString("image_path");
                    String shortName = challengeObject.getString("short_name");
                    String name = challengeObject.getString("name");
                    String location = challengeObject.getString("location");
                    String category = challengeObject.getString("category");
                    String hostedBy = challengeObject.getString("hosted_by");
                    String description = challengeObject.getString("description");
                    String startDate = challengeObject.getString("start_date");
                    String startTime = challengeObject.getString("start_time");
                    String endDate = challengeObject.getString("end_date");
                    String endTime = challengeObject.getString("end_time");
                    int registerUser = challengeObject.getInt("register_user");
                    int likeUser = challengeObject.getInt("like_user");
                    int isUserLike = challengeObject.getInt("is_user_like");
                    int isUserRegister = challengeObject.getInt("is_user_register");

                    // The creator id is set to the current user's email rather than taken from the
                    // response.
                    events.add(new Event(challengeId, userPref.getEMAIL(), shortName, name, image_path, hostedBy, location, description, category, "", "",
                            startDate, startTime, endDate, endTime, registerUser, likeUser, isUserRegister, isUserLike));

                    adapter.notifyDataSetChanged();
                }
                // Reached only after every item in a yes batch parsed. A different status or a
                // parse error skips it.
                adapter.setLoaded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

        // Checked after every outcome, so an empty first batch, a non-yes status, or a parse error
        // with nothing loaded all show the empty message.
        if (events.isEmpty())
            emptyTextView.setVisibility(View.VISIBLE);


    }

    @Override
    public void onLoadMore() {

        // Paging starts only once at least 20 items are loaded. With fewer items, reaching the
        // bottom does nothing.
        if (events.size() >= 20) {
            // A null entry is appended as a placeholder row at the end, for example at index 20
            // when 20 items are loaded.
            events.add(null);
            adapter.notifyItemInserted(events.size() - 1);

            // After 3000 ms the placeholder is removed before fetching, so the offset counts only
            // real items. The size drops from 21 to 20, notifyItemRemoved(20) matches the slot
            // that held the null, and the request sends index 20.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Gives up if the view was destroyed during the delay.
                    if (getView() == null)
                        return;
                    events.remove(events.size() - 1);
                    adapter.notifyItemRemoved(events.size());
                    int index = events.size();
                    getChallengeList(index);
                }
            }, 3000);
        }
    }

    @Override
    public void onRootClickListener(RecyclerView.ViewHolder holder, int position) {
        Event event = events.get(position);
        Intent intent = new Intent(getContext(), EventDetailActivity.class);
        intent.putExtra("event", event);
        // These flags mark the item as a deletable challenge rather than an event.
        intent.putExtra("is_event", false);
        intent.putExtra("is_deletable", true);
        startActivity(intent);
    }

    @Override
    public void onViewClickListener(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the latest request's spinner if it is still showing.
        progressDialog.dismiss();
        unbinder.unbind();
    }
}
