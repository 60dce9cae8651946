/*
 * Shows the food entries stored for one diary in a vertical list and sends the user on to the next
 * screen. The diary is named by the "Food Diary" extra. onCreate reads the diary name, loads its
 * foods from FitModeDb, labels the add button by whether any exist, and then builds the list. A
 * tap on the add button opens the search screen, a tap on a row opens the edit screen, and both
 * taps close this screen.
 */
package in.dordevan.fitmode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.ExerciseAdapter;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Food;

import java.util.ArrayList;

public class CalorieActivity extends AppCompatActivity implements RecyclerViewListener {
    @BindView(R.id.calorieHeadline) TextView calorieHeadline;
    @BindView(R.id.calorieRecyclerView) RecyclerView calorieRecyclerView;
    @BindView(R.id.addFood) TextView addFood;

    /**
     * onViewClick casts each entry back to Food, so every element must be a Food.
     */
    ArrayList<Object> foodList;
    ExerciseAdapter adapter;
    FitModeDb database;
    /**
     * Stays empty unless extras are present, and is passed on as itemName or dietName so the next
     * screens work on the same diary.
     */
    String diaryName = "";

    private void initRecyclerView() {
        calorieRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        calorieRecyclerView.setHasFixedSize(false);
        calorieRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is given this exact list instance, so it has to be built after onCreate
        // replaces foodList with the database result.
        adapter = new ExerciseAdapter(foodList,2,this);
        calorieRecyclerView.setAdapter(adapter);
    }

    private void setToolbar(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnClick(R.id.addFood)
    protected void onClick(){
        startActivity(new Intent(this,SearchCalorieActivity.class).putExtra("viewValue",2).putExtra("itemName",diaryName));
        // Finishing here takes this screen off the back stack, so back from the search screen does
        // not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie);
        ButterKnife.bind(this);
        setToolbar();
        foodList = new ArrayList<>();
        database = new FitModeDb(this);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Bundle.getString yields null when the key is missing, and that value then goes to
            // the headline and to getFoodData.
            diaryName = data.getString("Food Diary");
            calorieHeadline.setText(diaryName);
        }
        // Replaces the empty list created above, and the result decides both the button label and
        // the adapter contents.
        foodList = database.getFoodData(diaryName);
        addFood.setText(foodList.isEmpty() ? "add food" : "add more food");
        initRecyclerView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {
        // The position indexes foodList directly, matching the list the adapter was built with.
        Food food = (Food) foodList.get(position);
        // The status edit_food and the row id make CalorieConsumedActivity update this entry
        // instead of adding a new one. CLEAR_TOP reuses an instance of that screen already in the
        // task, clearing the screens above it.
        startActivity(new Intent(this,CalorieConsumedActivity.class).putExtra("status","edit_food").putExtra("id",food.getId())
                .putExtra("foodName",food.getName()).putExtra("foodCalorie",food.getCalorie()).putExtra("serviceSize",food.getServiceSize())
                .putExtra("dietAmount",food.getDietAmount()).putExtra("dietName",diaryName).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
