/*
 * Renders a mixed list in which Event items become event cards and every other element becomes a
 * plain tile. getItemViewType picks the type per item with instanceof, and onCreateViewHolder
 * inflates the matching layout and saves the Context. onBindViewHolder then either fills the card
 * through configureEventList or wires the tile's click. Event taps go to the listener's
 * onViewClick and tile taps go to onSummery, so one ChallengeListener serves both row kinds.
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
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.viewholder.EventItemViewHolder;
import in.dordevan.fitmode.viewholder.SimpleViewHolder;

import java.util.ArrayList;

public class SuggestionEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes compared by value; they only need to differ from each other.
     */
    private int EVENT = 1;
    private int NEW_EVENT = 2;
    private Context mContext;
    private ArrayList<Object> suggestionLists;
    private ChallengeAdapter.ChallengeListener listener;

    public SuggestionEventAdapter(ArrayList<Object> suggestionLists, ChallengeAdapter.ChallengeListener listener) {
        this.suggestionLists = suggestionLists;
        this.listener = listener;
    }

    private void configureEventList(final EventItemViewHolder eventHolder, final int position) {
        // The item is read at the adapter position, and the click callback reports the holder's
        // adapter position at the time of the click.
        final Event event = (Event) suggestionLists.get(eventHolder.getAdapterPosition());

        // Glide needs the Context saved in onCreateViewHolder, which always runs before a holder
        // is bound.
        Glide.with(mContext).load(event.getImage()).into(eventHolder.imageView);
        // The start date is shown as stored, without the reformatting the event rows in the other
        // adapters apply.
        eventHolder.tvDate.setText(event.getStartDate());
        eventHolder.tvTitle.setText(event.getEventName());
        eventHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClick(eventHolder, eventHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestionLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-Event element, including null, maps to NEW_EVENT.
        return suggestionLists.get(position) instanceof Event ? EVENT : NEW_EVENT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == EVENT) {
            configureEventList((EventItemViewHolder) holder, position);
        } else {
            // The tile shows no data from its element; binding only attaches the click handler.
            final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
            simpleHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSummery(simpleHolder, simpleHolder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here so configureEventList can pass it to Glide.
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (viewType == EVENT) {
            View v = inflater.inflate(R.layout.layout_event, parent, false);
            holder = new EventItemViewHolder(v);
        } else if (viewType == NEW_EVENT) {
            View v = inflater.inflate(R.layout.layout_simple, parent, false);
            holder = new SimpleViewHolder(v);
        }

        return holder;
    }
}
