/*
 * Caches the five text views of a summary row (date, pace, distance, time and speed) so an adapter
 * can fill them on each bind without looking them up again.
 */
package in.dordevan.fitmode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dordevan.fitmode.R;

public class ChallengeSummeryHolder extends RecyclerView.ViewHolder {
    public TextView date, pace, distance, time, speed;

    public ChallengeSummeryHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.date);
        pace = itemView.findViewById(R.id.pace);
        distance = itemView.findViewById(R.id.distance);
        time = itemView.findViewById(R.id.time);
        speed = itemView.findViewById(R.id.speed);
    }
}
