package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dordevan.fitmode.R;

/**
 * A registered event row: its title and, in event_id, its date range.
 */
public class PickViewHolder extends RecyclerView.ViewHolder {
    public TextView title, event_id;
    public View view;

    public PickViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        title = itemView.findViewById(R.id.title);
        event_id = itemView.findViewById(R.id.event_id);
    }
}
