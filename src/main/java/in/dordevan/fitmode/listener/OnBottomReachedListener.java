/*
 * Declares list callbacks: a no-argument load hook, plus two handlers that each take a ViewHolder
 * and its position.
 */
package in.dordevan.fitmode.listener;

import android.support.v7.widget.RecyclerView;

public interface OnBottomReachedListener {

    void onLoadMore();

    void onRootClickListener(RecyclerView.ViewHolder viewHolder, int position);

    void onViewClickListener(RecyclerView.ViewHolder viewHolder, int position);
}
