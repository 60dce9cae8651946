/*
 * Fills one horizontal row of event cards, each with a formatted start date, a name and a Glide
 * image. Every card is created with the title of the section it belongs to, and passes that title
 * back on click. The holder registers itself for clicks and long clicks and sends them on to
 * OnItemClickListener, but only when one is set.
 */
package in.dordevan.fitmode.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnItemClickListener {
		/**
		 * The title is the section title given to the constructor, the same for every card in this
		 * adapter.
		 */
		void onItemClick(View view, int position, String title);

		void onItemLongClick(View view, int position);
	}

	private OnItemClickListener mItemClickListener;
	private ArrayList<Event> mEventArrayList;
	private Context mContext;
	/**
	 * Sent back with every click so the receiver knows which section the card came from.
	 */
	private String title;

	public EventItemAdapter(String title, ArrayList<Event> arrayList) {
		mEventArrayList = arrayList;
		this.title = title;
	}

	public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		mContext = viewGroup.getContext();
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_item, viewGroup, false);
		return new CellViewHolder(view);
	}

	@SuppressLint("CheckResult")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final CellViewHolder cellHolder = (CellViewHolder) holder;

		// date parsing
		String strCurrentDate = mEventArrayList.get(position).getStartDate();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// If the date fails to parse, the date view keeps its earlier text and the name and image
		// are still set.
		Date newDate = null;
		try {
			newDate = format.parse(strCurrentDate);
			SimpleDateFormat output = new SimpleDateFormat("dd MMM", Locale.getDefault());
			String formattedDate = output.format(newDate);
			cellHolder.date.setText(formattedDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		cellHolder.textView.setText(mEventArrayList.get(position).getEventName());

		// The rectangle placeholder is shown in the image view until Glide finishes loading the
		// image.
		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ic_rect_placeholder);
		Glide.with(mContext).load(mEventArrayList.get(position).getImage()).apply(options).into(cellHolder.imageView);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero cards instead of failing.
		return mEventArrayList == null ? 0 : mEventArrayList.size();
	}

	private class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private TextView textView, date;
		private ImageView imageView;

		public CellViewHolder(final View view) {
			super(view);
			textView = view.findViewById(R.id.name);
			imageView = view.findViewById(R.id.image);
			date = view.findViewById(R.id.date);
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		}

		@Override
		public void onClick(final View v) {
			if (mItemClickListener != null) {
				// Passes the layout position, which can differ from the adapter position while an
				// update is still being laid out.
				mItemClickListener.onItemClick(v, getLayoutPosition(), title);
			}
		}

		@Override
		public boolean onLongClick(final View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemLongClick(v, getLayoutPosition());
				// Returns true to mark the long click as handled only when a listener got it. With
				// no listener, false lets the view handle it as usual.
				return true;
			}
			return false;
		}
	}
}
