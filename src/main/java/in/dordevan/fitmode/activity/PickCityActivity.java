/*
 * Lists the city names held in the local database and hands the tapped one back to the caller as
 * the screen's result, then closes.
 */
package in.dordevan.fitmode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.dordevan.fitmode.database.FitModeDb;

import java.util.ArrayList;

/**
 * Picks a city among the user's interested locations and returns it as "event_city".
 */
public class PickCityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Final so the click listener can index the same list the adapter shows; a row's position
        // maps straight into it.
        final ArrayList<String> cities = new FitModeDb(this).getLocationName();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("event_city", cities.get(position)));
                // Back or up closes the screen without setting a result, which the caller receives
                // as cancelled.
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
