/*
 * Shows today's calorie diary: calories consumed per meal from the food table, exercise entries
 * with calories burned and minutes, and the net of the two. onCreateView opens the database and
 * calls initRecyclerView. That method first runs getCalorieConsumed to set totalCalorieConsumed,
 * then loads exercises and runs updateExerciseDiary, which uses that total for the net figure.
 * Tapping a meal row or the add button opens another screen, with an extra naming the chosen meal
 * or activity. The totals are computed only when the view is created.
 */
package in.dordevan.fitmode.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.activity.CalorieActivity;
import in.dordevan.fitmode.activity.SearchCalorieActivity;
import in.dordevan.fitmode.adapter.ExerciseAdapter;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Exercise;
import in.dordevan.fitmode.model.Food;

import java.util.ArrayList;

public class CalorieFragment extends Fragment implements RecyclerViewListener {

    @BindView(R.id.breakfast)
    TextView breakfast;
    @BindView(R.id.lunch)
    TextView lunch;
    @BindView(R.id.dinner)
    TextView dinner;
    @BindView(R.id.snacks)
    TextView snacks;
    @BindView(R.id.foodDiaryLayout)
    LinearLayout foodDiaryLayout;
    @BindView(R.id.tvCalorieBurn)
    TextView tvCalorieBurn;
    @BindView(R.id.tvTotalCalorieBurn)
    TextView tvTotalCalorieBurn;
    @BindView(R.id.tvTotalCalorieConsumed)
    TextView tvTotalCalorieConsumed;
    @BindView(R.id.tvTotalCalorieNet)
    TextView tvTotalCalorieNet;
    @BindView(R.id.calorieDate)
    TextView calorieDate;
    @BindView(R.id.exerciseLayout)
    LinearLayout exerciseLayout;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSteps)
    TextView tvSteps;
    @BindView(R.id.tvCalorieConsumed)
    TextView tvCalorieConsumed;

    @BindView(R.id.exerciseRecyclerView)
    RecyclerView exerciseRecyclerView;

    FitModeDb db;
    /**
     * Index of the item last chosen in the activity dialog; -1 until a choice is made.
     */
    private int activityIndex = -1;
    /**
     * Sent as the viewValue extra: 1 for item 4 and 2 for items 0 to 3. Any other index keeps the
     * previous value.
     */
    private int viewValue = 1;

    ArrayList<Food> foods;
    ArrayList<Object> exercises;
    ExerciseAdapter exerciseAdapter;

    /**
     * Set by getCalorieConsumed and read by updateExerciseDiary, so getCalorieConsumed must run
     * first.
     */
    double totalCalorieConsumed;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calorie, container, false);
        ButterKnife.bind(this, view);

        db = new FitModeDb(getContext());

        initRecyclerView();

        return view;
    }

    @Override
    public void onViewClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Per-meal sums for today, reset at the start of each getCalorieConsumed call.
     */
    double breakfastCalories = 0d, lunchCalories = 0d, dinnerCalories = 0d, snacksCalories = 0d;
    /**
     * Loads the food entries for the current time and adds each item's calories to the meal whose
     * name matches exactly. A name outside the four cases counts toward no meal and not toward the
     * total. For example, Breakfast items of 250 and 120 plus a Lunch item of 400 give a breakfast
     * of 370 and a total of 770.
     */
    private void getCalorieConsumed(){
        breakfastCalories = lunchCalories = dinnerCalories = snacksCalories = 0d;
        foods = db.getHomeFoodData(System.currentTimeMillis());

        for (Food food : foods){
            switch (food.getDietName()){
                case "Breakfast":
                    breakfastCalories += food.getCalorieConsumed();
                    break;

                case "Lunch":
                    lunchCalories += food.getCalorieConsumed();
                    break;

                case "Dinner":
                    dinnerCalories += food.getCalorieConsumed();
                    break;

                case "Snacks":
                    snacksCalories += food.getCalorieConsumed();
                    break;
            }
        }

        breakfast.setText(String.valueOf(breakfastCalories));
        lunch.setText(String.valueOf(lunchCalories));
        dinner.setText(String.valueOf(dinnerCalories));
        snacks.setText(String.valueOf(snacksCalories));

        totalCalorieConsumed = breakfastCalories + lunchCalories + dinnerCalories + snacksCalories;

        tvCalorieConsumed.setText(String.valueOf(totalCalorieConsumed));
        tvTotalCalorieConsumed.setText(getContext().getResources().getString(R.string.challenge_value, totalCalorieConsumed));

    }

    /**
     * getCalorieConsumed must run before updateExerciseDiary, because the net figure uses
     * totalCalorieConsumed.
     */
    private void initRecyclerView() {
        exercises = new ArrayList<>();
        getCalorieConsumed();

        exerciseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        exerciseRecyclerView.setHasFixedSize(false);
        exerciseRecyclerView.setNestedScrollingEnabled(false);

        // Replaces the empty list created at the top with today's exercise rows from the database.
        exercises = db.getExerciseData(System.currentTimeMillis());
        exerciseAdapter = new ExerciseAdapter(exercises, 3, this);
        exerciseRecyclerView.setAdapter(exerciseAdapter);

        updateExerciseDiary();
    }

    @OnClick(R.id.addActivityFab)
    protected void addActivityFab() {
        showActivityDialog();
    }

    /**
     * Lists the activityType string array with item 0 preselected. A tap closes the dialog at once
     * and opens SearchCalorieActivity with viewValue and the chosen item's name.
     */
    private void showActivityDialog() {
        final String[] activityType = getResources()
                .getStringArray(R.array.activityType);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(activityType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activityIndex = which;

                // For example, choosing item 4 sends viewValue 1, and choosing item 2 sends 2.
                if (activityIndex == 4)
                    viewValue = 1;
                else if (activityIndex >= 0 && activityIndex <= 3)
                    viewValue = 2;

                dialog.dismiss();
                if(viewValue != 0)
                    startActivity(new Intent(getContext(), SearchCalorieActivity.class)
                            .putExtra("viewValue", viewValue)

                            .putExtra("itemName", activityType[activityIndex]));
            }
        });

        builder.show();
    }

    /**
     * Maps the tapped meal row to its meal name and passes that name to CalorieActivity under the
     * key held in the food_diary string. Breakfast is the fallback when no id matches.
     */
    @OnClick({R.id.breakfastLayout, R.id.lunchLayout, R.id.dinnerLayout, R.id.snacksLayout})
    public void calorieIntake(LinearLayout linearLayout) {
        String dietName = getString(R.string.breakfast);

        switch (linearLayout.getId()) {
            case R.id.breakfastLayout:
                dietName = getString(R.string.breakfast);
                break;

            case R.id.lunchLayout:
                dietName = getString(R.string.lunch);
                break;

            case R.id.dinnerLayout:
                dietName = getString(R.string.dinner);
                break;

            case R.id.snacksLayout:
                dietName = getString(R.string.snacks);
                break;
        }

        startActivity(new Intent(getContext(), CalorieActivity.class)
                .putExtra(getString(R.string.food_diary), dietName));
    }

    /**
     * Sums calories burned and minutes over the exercise list, then shows the net as consumed
     * minus burned. For example, 770 consumed and 300 burned give 470.
     */
    private void updateExerciseDiary() {
        double totalCalorieBurn = 0d;
        int minutes = 0;

        // The list is cast without any check, so it must hold only Exercise objects.
        for(Exercise exercise : (ArrayList<Exercise>) (ArrayList) exercises){
            totalCalorieBurn += exercise.getCalorieBurn();
            minutes += exercise.getMinutes();
        }

        tvCalorieBurn.setText(getContext().getResources().getString(R.string.challenge_value, totalCalorieBurn));
        tvTotalCalorieBurn.setText(getContext().getResources().getString(R.string.challenge_value, totalCalorieBurn));

        double totalCalorieNet = totalCalorieConsumed - totalCalorieBurn;
        tvTotalCalorieNet.setText(getContext().getResources().getString(R.string.challenge_value, totalCalorieNet));
        tvTime.setText(String.valueOf(minutes));


        tvSteps.setText("0");
    }
}
