/*
 * Shows a vertical list of events that grows by pages, with a spinner row wherever the list holds
 * a null entry. A scroll listener, added in the constructor, calls onLoadMore when the last
 * visible row comes near the end, then stays quiet until the caller runs setLoaded.
 * getItemViewType tells event rows from loading rows, and onCreateViewHolder and onBindViewHolder
 * inflate and fill the matching holder. Row clicks go to the same OnBottomReachedListener.
 */
package in.dordevan.fitmode.adapter;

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

public class ActivityReloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The caller's list, kept as given rather than copied: a null entry becomes a loading row, and
	 * any other entry is shown as an event.
	 */
	private List<Event> mEvents;
	private Activity activity;

	private OnBottomReachedListener onBottomReachedListener;

	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;

	private int visibleThreshold = 5;
	private int lastVisibleItem, totalItemCount;
	private boolean isLoading;

	public ActivityReloadAdapter(Activity activity, List<Event> events, RecyclerView recyclerView) {

		this.activity = activity;
		this.mEvents = events;

		// The cast needs the RecyclerView to already use a LinearLayoutManager; any other manager,
		// or none, makes it fail here.
		final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				totalItemCount = layoutManager.getItemCount();
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();

				// Asks for more once the last visible row is within visibleThreshold of the end.
				// For example, with 20 items and row 15 visible, 20 <= 15 + 5 fires. isLoading
				// keeps each scroll event from firing it again until setLoaded.
				if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (onBottomReachedListener != null) {
						onBottomReachedListener.onLoadMore();
					}
					// Set even when no listener is registered, so paging then stays blocked until
					// setLoaded is called.
					isLoading = true;
				}
			}
		});

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// Stays null only for a view type other than the two that getItemViewType returns.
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
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
		if (viewHolder instanceof EventViewHolder) {
			final EventViewHolder eventHolder = (EventViewHolder) viewHolder;
			// The event is looked up by the holder's current adapter position, but the click below
			// sends the bind-time index i.
			final int position = eventHolder.getAdapterPosition();
			Event event = mEvents.get(position);

			Glide.with(activity).load(event.getImage()).into(eventHolder.imageView);

			// date parsing
			String responseDate = event.getStartDate();
			// Turns a yyyy-MM-dd start date into the day number and short month name of the
			// default locale.
			SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				Date date = input.parse(responseDate);
				SimpleDateFormat output = new SimpleDateFormat("dd MMM", Locale.getDefault());
				String newDate = output.format(date);
				eventHolder.date.setText(newDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			eventHolder.title.setText(event.getEventName());

			//initialize listeners
			eventHolder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Needs setOnBottomReachedListener to have been called before any row is
					// clicked, since it is used without a null check.
					onBottomReachedListener.onRootClickListener(eventHolder, i);
				}
			});

		} else if (viewHolder instanceof LoadMoreViewHolder) {
			((LoadMoreViewHolder) viewHolder).progressBar.setIndeterminate(true);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry is what marks the spinner row at the end of a page.
		return mEvents.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		// A null list gives an empty adapter, so getItemViewType is never called on it.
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
