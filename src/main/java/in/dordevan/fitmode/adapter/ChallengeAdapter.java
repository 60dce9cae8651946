/*
 * Lists challenges as paged event rows, each with a visible summary button, and adds a spinner row
 * for null entries. The constructor adds a scroll listener that calls onLoadMore near the end of
 * the list and blocks repeat calls until setLoaded runs. Each row shows the start and end day of
 * its event. A click on the row and a click on the summary both go to the OnBottomReachedListener,
 * through different callbacks.
 */
package in.dordevan.fitmode.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.listener.OnBottomReachedListener;
import in.dordevan.fitmode.model.Event;
import in.dordevan.fitmode.viewholder.EventViewHolder;
import in.dordevan.fitmode.viewholder.LoadMoreViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * A null entry shows as a loading row. The list is used as passed, so changes to it must be
	 * followed by the adapter's notify calls.
	 */
	private List<Event> mEvents;
	private Activity activity;

	private OnBottomReachedListener onBottomReachedListener;

	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;

	private int visibleThreshold = 5;
	private int lastVisibleItem, totalItemCount;
	private boolean isLoading;

	/**
	 * Two callbacks, each taking the holder and its position. This adapter itself reports clicks
	 * through OnBottomReachedListener.
	 */
	public interface ChallengeListener {
		void onSummery(RecyclerView.ViewHolder viewHolder, int position);

		void onViewClick(RecyclerView.ViewHolder viewHolder, int position);
	}

	public ChallengeAdapter(Activity activity, List<Event> events, RecyclerView recyclerView) {

		this.activity = activity;
		this.mEvents = events;

		// The RecyclerView must already have a LinearLayoutManager, because the cast and
		// findLastVisibleItemPosition depend on it.
		final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				totalItemCount = layoutManager.getItemCount();
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();

				// Requests more once the last visible row is within visibleThreshold of the end.
				// For example, 20 items with row 15 visible gives 20 <= 20. isLoading blocks
				// repeat calls until setLoaded.
				if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (onBottomReachedListener != null) {
						onBottomReachedListener.onLoadMore();
					}
					isLoading = true;
				}
			}
		});

	}

	@SuppressLint("CheckResult")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
		if (viewHolder instanceof EventViewHolder) {
			final EventViewHolder eventHolder = (EventViewHolder) viewHolder;
			final int position = eventHolder.getAdapterPosition();

			// Made visible on every bind, so a reused holder always shows the summary button
			// whatever layout_event sets by default.
			eventHolder.summary.setVisibility(View.VISIBLE);

			Event event = mEvents.get(position);

			Glide.with(activity).load(event.getImage()).into(eventHolder.imageView);

			// date parsing
			String responseStartDate = event.getStartDate();
			String responseEndDate = event.getEndDate();

			SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				Date startDate = input.parse(responseStartDate);
				SimpleDateFormat output = new SimpleDateFormat("dd MMM", Locale.getDefault());
				String newStartDate = output.format(startDate);

				// The end date is parsed with the same input format. If either date fails to
				// parse, nothing is written and the view keeps its earlier text.
				Date endDate = input.parse(responseEndDate);
				String newEndDate = output.format(endDate);

				// Both dates are formatted as day plus short month and joined by a hyphen with no
				// spaces.
				eventHolder.date.setText(newStartDate + "-" + newEndDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			//initialize listeners
			eventHolder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the row goes to onRootClickListener with the bind-time index. The
					// listener must be set before this runs.
					onBottomReachedListener.onRootClickListener(eventHolder, i);
				}
			});

			eventHolder.summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the summary button goes to a separate callback,
					// onViewClickListener, so a caller can tell it apart from a row click.
					onBottomReachedListener.onViewClickListener(eventHolder, i);
				}
			});

			eventHolder.title.setText(event.getEventName());

		} else if (viewHolder instanceof LoadMoreViewHolder) {
			((LoadMoreViewHolder) viewHolder).progressBar.setIndeterminate(true);
		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

		// Stays null only for a view type that getItemViewType never produces.
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == VIEW_TYPE_ITEM) {
			View v = LayoutInflater.from(activity).inflate(R.layout.layout_event, viewGroup, false);
			viewHolder = new EventViewHolder(v);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View v = LayoutInflater.from(activity).inflate(R.layout.layout_load_more, viewGroup, false);
			viewHolder = new LoadMoreViewHolder(v);
		}

		return viewHolder;

	}

	@Override
	public int getItemViewType(int position) {
		return mEvents.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		return mEvents == null ? 0 : mEvents.size();
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
		this.onBottomReachedListener = onBottomReachedListener;
	}

	/**
	 * Called once a requested page has arrived, so that reaching the new end asks for the next.
	 */
	public void setLoaded() {
		isLoading = false;
	}
}
