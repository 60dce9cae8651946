package in.dordevan.fitmode.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Declares a single callback that takes a RecyclerView ViewHolder and an int position.
 */
public interface RecyclerViewListener {

    void onViewClick(RecyclerView.ViewHolder viewHolder, int position);
}
