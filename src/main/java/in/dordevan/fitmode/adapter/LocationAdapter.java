/*
 * Lists AppLocation rows in a RecyclerView and shows a section header only on rows whose section
 * differs from the row directly above. Each bind looks up the previous row's section in the
 * backing list rather than relying on bind order. The rows must therefore already be grouped by
 * section for each section to get one header. Taps on a row's select icon go to the
 * RecyclerViewListener with the bound position.
 */
package in.dordevan.fitmode.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.listener.RecyclerViewListener;
import in.dordevan.fitmode.model.AppLocation;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AppLocation> mAppLocationArrayList;
    private Context mContext;

    /**
     * Holds the section of the row above the one being bound, so a header shows on exactly the
     * rows that start a section, whatever order rows are bound in.
     */
    private String previousHeader = "";
    private RecyclerViewListener listener;

    public LocationAdapter(ArrayList<AppLocation> appLocationArrayList, RecyclerViewListener listener) {
        this.mAppLocationArrayList = appLocationArrayList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mAppLocationArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates LocationViewHolder.
        final LocationViewHolder locationHolder = (LocationViewHolder) holder;
        final AppLocation location = mAppLocationArrayList.get(locationHolder.getAdapterPosition());
        String currentHeader = location.getSection();

        // The header text is set even on rows whose header is then hidden.
        locationHolder.sectionHeader.setText(location.getSection());
        locationHolder.name.setText(location.getName());

        // The comparison ignores case, so sections differing only in case share one header.
        // A recycled holder's header is hidden on rows that continue a section.
        previousHeader = position > 0 ? mAppLocationArrayList.get(position - 1).getSection() : "";
        // Row 0 compares against the empty string, so it shows a header unless its section is
        // empty. For example, sections Gym, gym, Park give headers on rows 0 and 2 only. A null
        // section on the row above makes this call throw a NullPointerException.
        if (!previousHeader.equalsIgnoreCase(currentHeader)) {
            locationHolder.sectionHeader.setVisibility(View.VISIBLE);
            locationHolder.selectLocation.setVisibility(View.VISIBLE);
            previousHeader = currentHeader;
        } else {
            locationHolder.sectionHeader.setVisibility(View.GONE);
        }

        // The listener receives the position captured at bind time.
        locationHolder.selectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClick(locationHolder, position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.layout_location, parent, false);

        return new LocationViewHolder(view);
    }

    /**
     * Caches the row's child views so binding does not look them up each time.
     */
    private class LocationViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView sectionHeader, name;
        private View sectionDivider;
        private ImageView selectLocation;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            sectionHeader = itemView.findViewById(R.id.sectionHeader);
            name = itemView.findViewById(R.id.name);
            sectionDivider = itemView.findViewById(R.id.sectionDivider);
            selectLocation = itemView.findViewById(R.id.selectLocation);
        }
    }
}
