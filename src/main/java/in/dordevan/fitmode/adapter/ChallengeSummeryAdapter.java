/*
 * Shows a table of challenge results, one row per Challenge, with date, distance, time, pace and
 * speed. The first and last rows are drawn bold and black, and every other row is plain dark gray.
 * Because holders are reused, each bind sets the style again.
 */
package in.dordevan.fitmode.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.model.Challenge;
import in.dordevan.fitmode.viewholder.ChallengeSummeryHolder;

import java.util.ArrayList;

public class ChallengeSummeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Must not be null, because getItemCount calls size on it directly.
	 */
	private ArrayList<Challenge> mArrayList;

	public ChallengeSummeryAdapter(ArrayList<Challenge> arrayList) {
		this.mArrayList = arrayList;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_challenge_summery, parent, false);
		return new ChallengeSummeryHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final ChallengeSummeryHolder summeryHolder = (ChallengeSummeryHolder) holder;
		// The data comes from the adapter position, while the style below is chosen from the bind
		// position parameter.
		final int adapterPosition = summeryHolder.getAdapterPosition();
		Challenge challenge = mArrayList.get(adapterPosition);

		// The first and last rows (0 and size - 1) get bold black text, the others plain text,
		// whatever row the holder showed before. With a single item, both are row 0.
		if (position == 0 || position == mArrayList.size()-1)
			setupFirstRow(summeryHolder);
		else
			setupRow(summeryHolder);

		// The values are shown as the Challenge getters return them, with no formatting here.
		summeryHolder.date.setText(challenge.getDate());

		summeryHolder.distance.setText(challenge.getDistance());
		summeryHolder.time.setText(challenge.getTime());
		summeryHolder.pace.setText(challenge.getPace());
		summeryHolder.speed.setText(challenge.getSpeed());
	}

	@Override
	public int getItemCount() {
		return mArrayList.size();
	}

	/**
	 * Used for both the first and last rows, and sets bold black on all five columns.
	 */
	private void setupFirstRow(ChallengeSummeryHolder holder) {
		holder.date.setTextColor(Color.BLACK);
		holder.date.setTypeface(Typeface.DEFAULT_BOLD);

		holder.distance.setTextColor(Color.BLACK);
		holder.distance.setTypeface(Typeface.DEFAULT_BOLD);

		holder.time.setTextColor(Color.BLACK);
		holder.time.setTypeface(Typeface.DEFAULT_BOLD);

		holder.pace.setTextColor(Color.BLACK);
		holder.pace.setTypeface(Typeface.DEFAULT_BOLD);

		holder.speed.setTextColor(Color.BLACK);
		holder.speed.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Gives all five columns of a middle row the layout's plain style.
	 */
	private void setupRow(ChallengeSummeryHolder holder) {
		for (TextView view : new TextView[]{holder.date, holder.distance, holder.time, holder.pace, holder.speed}) {
			view.setTextColor(Color.DKGRAY);
			view.setTypeface(Typeface.DEFAULT);
		}
	}
}
