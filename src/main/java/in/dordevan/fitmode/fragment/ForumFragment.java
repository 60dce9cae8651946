/*
 * Shows two tabbed pages, Mentors and Experts, both backed by ExpertFragment, in a ViewPager whose
 * tabs come from the host activity's tab layout. onCreateView binds the pager, fills it, and then
 * links it to that shared tab layout.
 */
package in.dordevan.fitmode.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.activity.HomeActivity;
import in.dordevan.fitmode.adapter.ProfilePagerAdapter;

public class ForumFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public ForumFragment() {
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ExpertFragment(), "Mentors");
        adapter.addFragment(new ExpertFragment(), "Experts");
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The pager gets its adapter before it is linked, so the tabs can be built from its pages.
        // The next line casts the context to HomeActivity, so this fragment works only when hosted
        // there.
        setupViewPager(viewPager);
        ((HomeActivity) getContext()).getTabLayout().setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
