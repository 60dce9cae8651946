/*
 * Shows Events in a RecyclerView as a short title over a start-to-end date range and passes row
 * taps to the RecyclerViewListener. Dates arrive as year-month-day text and are reformatted with a
 * full month name on each bind.
 */
package in.dordevan.fitmode.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.viewholder.PickViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PickIdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Event> mEventArrayList;
    private RecyclerViewListener listener;

    public PickIdAdapter(ArrayList<Event> eventArrayList, RecyclerViewListener listener) {
        this.mEventArrayList = eventArrayList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mEventArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position at another. onCreateViewHolder ignores the type, so all rows
        // still use the same layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final PickViewHolder pickHolder = (PickViewHolder) holder;
        // Unlike the other adapters here, the event is read at the bound position, the same one
        // the click listener reports.
        final Event event = mEventArrayList.get(position);
        pickHolder.title.setText(event.getEventShortName());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date startDate = simpleDateFormat.parse(event.getStartDate());
            Date endDate = simpleDateFormat.parse(event.getEndDate());
            // Both dates use one output pattern: the full month name, a two-digit day and a
            // four-digit year, joined into a single line with " - ".
            SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
            String formatedStartDate = newSimpleDateFormat.format(startDate);
            String formatedEndDate = newSimpleDateFormat.format(endDate);
            pickHolder.event_id.setText(formatedStartDate + " - " + formatedEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        pickHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClick(pickHolder, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context mContext = parent.getContext();
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.layout_pick_event, parent, false);
        return new PickViewHolder(view);
    }
}
