/*
 * Binds one list of mixed model objects into a RecyclerView, using a single row style for the
 * whole list. The style comes from the viewValue given to the constructor, not from each item.
 * getItemViewType turns that value into a view type, and onCreateViewHolder inflates the matching
 * layout and holder and records the Context. onBindViewHolder then casts the item at the holder's
 * adapter position to the model that type expects and fills the row. Row clicks go to the
 * RecyclerViewListener with the holder and the position that was bound.
 */
package in.dordevan.fitmode.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.model.Exercise;
import in.dordevan.fitmode.model.Food;
import in.dordevan.fitmode.viewholder.CalorieAddedViewHolder;
import in.dordevan.fitmode.viewholder.CalorieViewHolder;
import in.dordevan.fitmode.viewholder.EventItemViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes, and viewValue is compared against them. A caller passes 2, 3
     * or 4 to get intake, added or event rows; any other value gives calorie-burn rows.
     */
    private final int CALORIE_BURN = 1;
    private final int CALORIE_INTAKE = 2;
    private final int CALORIE_ADDED = 3;
    private final int EVENT = 4;
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before a holder is bound, so
     * resource lookups and Glide in onBindViewHolder have a Context.
     */
    private Context mContext;
    /**
     * Element types must match the chosen view type: Exercise for burn and added rows, Food for
     * intake rows, Event for event rows. Otherwise the casts in onBindViewHolder throw
     * ClassCastException.
     */
    private ArrayList<Object> mCalorieArrayList;
    private int viewValue;
    private RecyclerViewListener listener;

    public ExerciseAdapter(ArrayList<Object> calorieArrayList, int viewValue, RecyclerViewListener listener) {
        this.mCalorieArrayList = calorieArrayList;
        this.listener = listener;
        this.viewValue = viewValue;
    }

    @Override
    public int getItemCount() {
        return mCalorieArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not consulted, so every row in one adapter shares a view type and
        // holders can be recycled between any rows.
        int viewType;

        switch (viewValue) {
            case CALORIE_ADDED:
                viewType = CALORIE_ADDED;
                break;
            case CALORIE_INTAKE:
                viewType = CALORIE_INTAKE;
                break;
            case EVENT:
                viewType = EVENT;
                break;
            default:
                viewType = CALORIE_BURN;
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {

            case CALORIE_BURN:

                final CalorieViewHolder calorieHolder = (CalorieViewHolder) holder;
                // The item is read at the holder's current adapter position, while the click
                // listener below reports the position captured at bind time.
                final Exercise exercise = (Exercise) mCalorieArrayList.get(calorieHolder.getAdapterPosition());
                // The exercise's calorie value fills the format argument of the calorie_burn
                // string resource.
                calorieHolder.item.setText(mContext.getResources().getString(R.string.calorie_burn, exercise.getCalorie()));
                calorieHolder.itemName.setText(exercise.getName());

                calorieHolder.rootExerciseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(calorieHolder, position);
                    }
                });
                break;

            case CALORIE_ADDED:
                final CalorieAddedViewHolder addedHolder = (CalorieAddedViewHolder) holder;
                Exercise addedExercise = (Exercise) mCalorieArrayList.get(addedHolder.getAdapterPosition());

                addedHolder.name.setText(addedExercise.getName());
                // Shows getCalorieBurn through the challenge_value resource, unlike the burn row,
                // which uses getCalorie.
                addedHolder.calorieValue.setText(mContext.getResources().getString(R.string.challenge_value, addedExercise.getCalorieBurn()));
                addedHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(addedHolder, position);
                    }
                });
                break;

            case CALORIE_INTAKE:
                final CalorieViewHolder foodHolder = (CalorieViewHolder) holder;
                final Food food = (Food) mCalorieArrayList.get(foodHolder.getAdapterPosition());

                // "%.0f" rounds the calorie to a whole number in the default locale. For example,
                // a serving of "1 cup" with 152.6 calories shows "1 cup, 153 calorie".
                foodHolder.item.setText(food.getServiceSize() + ", "
                        + String.format("%.0f", food.getCalorie()) + " calorie");
                foodHolder.itemName.setText(food.getName());

                foodHolder.rootExerciseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(foodHolder, position);
                    }
                });
                break;

            case EVENT:
                final EventItemViewHolder eventHolder = (EventItemViewHolder) holder;
                final Event event = (Event) mCalorieArrayList.get(eventHolder.getAdapterPosition());

                // Glide loads the event image asynchronously into the holder's ImageView, using
                // the Context saved at creation.
                Glide.with(mContext).load(event.getImage()).into(eventHolder.imageView);
                // The start date is expected as year-month-day text and is redisplayed as a
                // two-digit day followed by the abbreviated month name of the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date startDate = simpleDateFormat.parse(event.getStartDate());
                    String formatedStartDate = new SimpleDateFormat("dd MMM", Locale.getDefault()).format(startDate);
                    eventHolder.tvDate.setText(formatedStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                eventHolder.tvTitle.setText(event.getEventName());

                eventHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(eventHolder, position);
                    }
                });
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captures the Context for onBindViewHolder, which has no parent view to read it from.
        mContext = parent.getContext();
        View view;
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        switch (viewType) {

            case CALORIE_BURN:
                view = inflater.inflate(R.layout.layout_calorie_list, parent, false);
                holder = new CalorieViewHolder(view);
                break;

            // Burn and intake rows share the same list layout and holder; they differ only in how
            // onBindViewHolder fills the two text views.
            case CALORIE_INTAKE:
                view = inflater.inflate(R.layout.layout_calorie_list, parent, false);
                holder = new CalorieViewHolder(view);
                break;

            case CALORIE_ADDED:
                view = inflater.inflate(R.layout.layout_calorie_item, parent, false);
                holder = new CalorieAddedViewHolder(view);
                break;

            case EVENT:
                view = inflater.inflate(R.layout.layout_event, parent, false);
                holder = new EventItemViewHolder(view);
                break;

            default:
                view = inflater.inflate(R.layout.layout_calorie_list, parent, false);
                holder = new EventItemViewHolder(view);
                break;
        }

        return holder;
    }
}
