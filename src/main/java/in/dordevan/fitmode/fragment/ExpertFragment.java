/*
 * Inflates a fixed layout and holds no data or behavior of its own. ForumFragment uses it for both
 * of its pager pages.
 */
package in.dordevan.fitmode.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dordevan.fitmode.R;

public class ExpertFragment extends Fragment {


    /**
     * The empty public constructor lets the framework recreate this fragment.
     */
    public ExpertFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert, container, false);
        return view;
    }
}
