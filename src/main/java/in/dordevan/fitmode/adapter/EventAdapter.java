/*
 * Builds a vertical list of titled sections, each holding a horizontal RecyclerView of that
 * section's events. On every bind it creates a new layout manager and EventItemAdapter for the
 * inner list and hands on the shared item click listener. The "more" text opens EventListActivity
 * with the section title as the "title" extra.
 */
package in.dordevan.fitmode.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.activity.EventListActivity;
import in.dordevan.fitmode.model.EventTitle;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<EventTitle> mEventArrayList;
	/**
	 * Never called directly here; it is passed on to each inner EventItemAdapter when a row is
	 * bound.
	 */
	private EventItemAdapter.OnItemClickListener mItemClickListener;
	private Context mContext;

	/**
	 * Maps an outer row position to a scroll position for its inner list; get falls back to 0 when
	 * nothing is stored.
	 */
	private SparseIntArray listPosition = new SparseIntArray();

	public EventAdapter(ArrayList<EventTitle> arrayList) {
		mEventArrayList = arrayList;
	}

	public void setOnItemClickListener(final EventItemAdapter.OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// Saved from the parent so that onBindViewHolder and the "more" click can build layout
		// managers and start activities.
		mContext = viewGroup.getContext();
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_list, viewGroup, false);
		return new CellViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final CellViewHolder cellHolder = (CellViewHolder) holder;

		cellHolder.title.setText(mEventArrayList.get(position).getTitle());
		cellHolder.mRecyclerView.setHasFixedSize(true);

		// A new manager and adapter are made on every bind, so an inner list never keeps state
		// from an earlier bind.
		final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		cellHolder.mRecyclerView.setLayoutManager(layoutManager);

		final EventItemAdapter itemAdapter = new EventItemAdapter(mEventArrayList.get(position).getTitle(), mEventArrayList.get(position).getEventArrayList());
		cellHolder.mRecyclerView.setAdapter(itemAdapter);
		// Each inner adapter gets the same listener, and it reports its own section title along
		// with the click.
		itemAdapter.setOnItemClickListener(mItemClickListener);

		cellHolder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position from bind time to choose which section title goes in the
				// "title" extra.
				mContext.startActivity(new Intent(mContext, EventListActivity.class).putExtra("title", mEventArrayList.get(position).getTitle()));
			}
		});

		int scrollPosition = listPosition.get(position, 0);
		// The stored value or the default 0 is always at least 0, so the inner list is scrolled on
		// every bind.
		if (scrollPosition >= 0)
			cellHolder.mRecyclerView.scrollToPosition(scrollPosition);
	}

	@Override
	public int getItemViewType(int position) {
		// Giving each position its own view type means a holder is only reused for the same row.
		return position;
	}

	@Override
	public int getItemCount() {
		return mEventArrayList.size();
	}

	private class CellViewHolder extends RecyclerView.ViewHolder {
		private TextView title, more;
		private RecyclerView mRecyclerView;

		public CellViewHolder(final View view) {
			super(view);
			title = view.findViewById(R.id.title);
			more = view.findViewById(R.id.more);
			mRecyclerView = view.findViewById(R.id.recyclerView);
		}
	}
}
