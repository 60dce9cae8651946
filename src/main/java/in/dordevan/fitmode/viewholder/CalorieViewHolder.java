/*
 * Keeps one exercise row's name, value and root layout views for a RecyclerView adapter, with each
 * field filled by ButterKnife from its annotation.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.dordevan.fitmode.R;

public class CalorieViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemName)
    public TextView itemName;
    @BindView(R.id.item)
    public TextView item;
    @BindView(R.id.rootExerciseLayout)
    public LinearLayout rootExerciseLayout;

    public CalorieViewHolder(View view) {
        super(view);
        // Must follow super; it assigns every @BindView field from view and fails if a required id
        // is absent.
        ButterKnife.bind(this, view);
    }
}
