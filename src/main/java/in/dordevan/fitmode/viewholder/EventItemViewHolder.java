/*
 * Looks up a row's image and its title and date text views once, when the holder is created. It
 * also keeps the row view itself in view for callers that need the whole row.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.dordevan.fitmode.R;

/**
 * A layout_event row in the event and suggestion lists.
 */
public class EventItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvTitle, tvDate;
    public View view;

    public EventItemViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageView = itemView.findViewById(R.id.image);
        tvTitle = itemView.findViewById(R.id.title);
        tvDate = itemView.findViewById(R.id.date);
    }
}
