/*
 * Hosts the app's main sections as fragments under a toolbar and switches between them from a
 * bottom navigation bar. Each switch replaces the one fragment in the container and sets whether
 * the shared tab layout shows; only the forum section shows it, and fragments reach it through
 * getTabLayout. The options menu opens ChallengeActivity.
 */
package in.dordevan.fitmode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.fragment.CalenderFragment;
import in.dordevan.fitmode.fragment.CalorieFragment;
import in.dordevan.fitmode.fragment.ChallengeFragment;
import in.dordevan.fitmode.fragment.EventFragment;
import in.dordevan.fitmode.fragment.ForumFragment;

/**
 * The start: a bottom navigation over the app's five sections. The tab layout belongs to the
 * forum, which fills it with its own tabs.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once in onCreate; getTabLayout returns null if called before that.
     */
    TabLayout tabLayout;

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // After re-creation the fragment manager restores the previous fragment, so the calorie
        // section is added only on first start.
        if (savedInstanceState == null) {
            showFragment(new CalorieFragment(), false);
        }
    }

    /**
     * Each switch makes a new fragment, which loads its section afresh.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_event:
                showFragment(new EventFragment(), false);
                break;
            case R.id.navigation_challenge:
                showFragment(new ChallengeFragment(), false);
                break;
            case R.id.navigation_calender:
                showFragment(new CalenderFragment(), false);
                break;
            case R.id.navigation_forum:
                showFragment(new ForumFragment(), true);
                break;
            default:
                // Any item without its own case shows the calorie section, as on first start.
                showFragment(new CalorieFragment(), false);
                break;
        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }

    private void showFragment(Fragment fragment, boolean showTabs) {
        // Every switch sets the visibility, so leaving the forum hides its tabs again.
        tabLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        // replace removes whatever the container held, and the transaction is not put on the back
        // stack, so back leaves the activity instead of going to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the challenge item is handled here.
        if (item.getItemId() == R.id.menu_challenge) {
            startActivity(new Intent(this, ChallengeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
