/*
 * Caches one calorie row's name and value TextViews and its root view, looked up once when the
 * holder is built, so an adapter can fill them on each bind.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dordevan.fitmode.R;

public class CalorieAddedViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView calorieValue;
    public View rootLayout;

    public CalorieAddedViewHolder(View itemView) {
        super(itemView);

        rootLayout = itemView;
        name = itemView.findViewById(R.id.itemName);
        calorieValue = itemView.findViewById(R.id.item);
    }
}
