package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.dordevan.fitmode.R;

/**
 * A layout_event row in the paged event and challenge lists; summary is shown by ChallengeAdapter
 * only.
 */
public class EventViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView title, date, summary;
    public View view;

    public EventViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageView = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        date = itemView.findViewById(R.id.date);
        summary = itemView.findViewById(R.id.summary);
    }
}
