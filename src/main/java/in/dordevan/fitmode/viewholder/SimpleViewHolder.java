/*
 * Wraps any item view in a RecyclerView holder and exposes that same view as a public field.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }
}
