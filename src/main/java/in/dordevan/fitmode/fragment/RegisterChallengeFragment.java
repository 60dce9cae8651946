/*
 * Shows the challenges the current user registered for, as a vertical list. onCreateView builds
 * the list around an empty events list that it shares with ChallengeAdapter. It then posts the
 * user's e-mail to the service through Volley. The reply is parsed into Event items, which are
 * appended to that same list before the adapter is told to redraw. onViewClickListener saves the
 * chosen challenge's id and name in UserPref and then opens ChallengeSummeryActivity with no
 * extras.
 */
package in.dordevan.fitmode.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.activity.ChallengeSummeryActivity;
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

/**
 * The challenges the user registered for; a row's summary view opens its sessions.
 */
public class RegisterChallengeFragment extends Fragment implements OnBottomReachedListener {

    /**
     * Owned here but handed to ChallengeAdapter, which reads it directly. Items must be added to
     * this same list object, not a replacement, for notifyDataSetChanged to show them.
     */
    ArrayList<Event> events;
    ChallengeAdapter adapter;
    UserPref userPref;
    /**
     * Its visibility is set only after a reply has been handled. After a network error it stays as
     * the layout left it.
     */
    View emptyTextView;

    public RegisterChallengeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_challenge, container, false);
        // Must exist before getChallengeList runs, because the request's getParams reads the
        // e-mail from it.
        userPref = new UserPref(getContext());
        events = new ArrayList<>();
        emptyTextView = view.findViewById(R.id.emptyTextView);
        RecyclerView recyclerView = view.findViewById(R.id.registerChallengeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChallengeAdapter(getActivity(), events, recyclerView);
        adapter.setOnBottomReachedListener(this);
        recyclerView.setAdapter(adapter);
        // The request runs each time the view is created. events is replaced just above, so a
        // recreated view does not show earlier rows twice.
        getChallengeList();
        return view;
    }

    private void getChallengeList() {
        // Both the success listener and the error listener dismiss this dialog, so it stays up
        // until Volley answers either way.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ConstantVar.GET_REGISTER_CHALLENGE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        showChallengeList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as form fields of the POST body. The user is
                // identified by the e-mail stored in UserPref, sent under user_id.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userPref.getEMAIL());
                return params;
            }
        };
        // A new request queue is created for each call.
        Volley.newRequestQueue(getContext()).add(request);
    }

    private void showChallengeList(String response) {
        try {
            // Expects a reply shaped as {response: {status, list}}. Any status other than yes adds
            // nothing. A missing key or malformed item stops the loop at that point, and items
            // added before it are kept.
            JSONObject object = new JSONObject(response).getJSONObject("response");
            if (object.getString("status").equals("yes")) {
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    // Items carry their id under challenge_id, so fromJson is given that key
                    // instead of event_id.
                    events.add(Event.fromJson(array.getJSONObject(i), "challenge_id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This also runs after a JSONException, so the list and the empty view match whatever
        // items were added before the failure.
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The whole list arrives at once, so there is nothing more to load.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * A tap on the row itself does nothing on this screen.
     */
    @Override
    public void onRootClickListener(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onViewClickListener(RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes events directly, so it must come from the adapter that displays this
        // same list.
        Event event = events.get(position);
        // The summary screen gets no extras, so the chosen challenge must be in UserPref before
        // the activity starts.
        userPref.setChallenge(event.getEventId(), event.getEventName());
        startActivity(new Intent(getContext(), ChallengeSummeryActivity.class));
    }
}
