/*
 * Lists the events passed in the intent and returns the tapped one's id and short name as the
 * result, then closes.
 */
package in.dordevan.fitmode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.dordevan.fitmode.adapter.PickIdAdapter;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Event;

import java.util.ArrayList;

/**
 * Lists the registered items in extra "event" and returns the tapped one's event_id and
 * event_name.
 */
public class PickRegisterEventActivity extends AppCompatActivity implements RecyclerViewListener {

    ArrayList<Event> events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list must arrive under "event" as parcelable Events; click positions index it
        // directly.
        events = getIntent().getParcelableArrayListExtra("event");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PickIdAdapter(events, this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        Event event = events.get(position);
        // The value sent as event_name is the event's short name, not its full name.
        setResult(RESULT_OK, new Intent().putExtra("event_id", event.getEventId())
                .putExtra("event_name", event.getEventShortName()));
        finish();
    }
}
