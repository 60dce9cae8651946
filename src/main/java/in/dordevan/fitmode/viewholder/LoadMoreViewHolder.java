/*
 * Holds the progress bar of a list's loading row, looked up once by id so an adapter can reach it
 * without another lookup.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import in.dordevan.fitmode.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar);
    }
}
