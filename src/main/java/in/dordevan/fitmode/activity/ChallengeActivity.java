/*
 * Hosts two challenge tabs in a ViewPager under a toolbar with a white title. onCreate binds the
 * views and installs the toolbar as the action bar before enabling its up button. It then fills
 * the pager with RegisterChallengeFragment and MyChallengeFragment and links the tab layout to the
 * pager. The up arrow acts like back.
 */
package in.dordevan.fitmode.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.adapter.ProfilePagerAdapter;
import in.dordevan.fitmode.fragment.MyChallengeFragment;
import in.dordevan.fitmode.fragment.RegisterChallengeFragment;

public class ChallengeActivity extends AppCompatActivity {
    @BindView(R.id.challengeViewPager) ViewPager challengeViewPager;
    @BindView(R.id.challengeTabLayout) TabLayout challengeTabLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private void setToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupViewPager(ViewPager viewPager) {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RegisterChallengeFragment(),"Challenge");
        adapter.addFragment(new MyChallengeFragment(),"My Challenge");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        ButterKnife.bind(this);
        toolbar.setTitle("Challenge");
        toolbar.setTitleTextColor(Color.WHITE);
        // setToolbar calls getSupportActionBar, which returns this toolbar only after this call,
        // so the order of these two lines matters.
        setSupportActionBar(toolbar);
        setToolbar();
        setupViewPager(challengeViewPager);
        // The tab layout reads its tab titles from the pager's adapter, so this call must come
        // after setupViewPager.
        challengeTabLayout.setupWithViewPager(challengeViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
