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

/**
 * Rows of challenge stats. Date, distance, time, pace and speed are shown as the strings the model
 * returns.
 */
public class ChallengeSummeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<Challenge> mArrayList;

	/**
	 * The list must be non-null, because getItemCount reads its size directly.
	 */
	public ChallengeSummeryAdapter(ArrayList<Challenge> arrayList) {
		this.mArrayList = arrayList;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_challenge_summery, parent, false);
		return new ChallengeSummeryHolder(mView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final ChallengeSummeryHolder holder1 = (ChallengeSummeryHolder) holder;
		final int pPosition = holder1.getAdapterPosition();
		Challenge challenge = mArrayList.get(pPosition);

		// The first and last rows (0 and size - 1) get bold black text, the others plain text,
		// whatever row the holder showed before. With a single item, both are row 0.
		if (position == 0 || position == mArrayList.size()-1)
			setupFirstRow(holder1);
		else
			setupRow(holder1);

		holder1.date.setText(challenge.getDate());

		holder1.distance.setText(challenge.getDistance());
		holder1.time.setText(challenge.getTime());
		holder1.pace.setText(challenge.getPace());
		holder1.speed.setText(challenge.getSpeed());
	}

	@Override
	public int getItemCount() {
		return mArrayList.size();
	}

	/**
	 * Applies the same black, bold style to all five columns of the row.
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
