/*
 * Assigns ChallengeActivity's tab layout, pager and toolbar fields from views found by id, using
 * the window's decor view when no source is given, and clears them in unbind. A missing or wrongly
 * typed view makes the constructor fail with the quoted field name. unbind throws on a second call
 * because it clears target first.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class ChallengeActivity_ViewBinding implements Unbinder {
  private ChallengeActivity target;

  @UiThread
  public ChallengeActivity_ViewBinding(ChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeActivity_ViewBinding(ChallengeActivity target, View source) {
    this.target = target;

    target.challengeTabLayout = Utils.findRequiredViewAsType(source, R.id.challengeTabLayout, "field 'challengeTabLayout'", TabLayout.class);
    target.challengeViewPager = Utils.findRequiredViewAsType(source, R.id.challengeViewPager, "field 'challengeViewPager'", ViewPager.class);
    // onCreate passes this field to setSupportActionBar, so it must be assigned before that call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeTabLayout = null;
    target.challengeViewPager = null;
    target.toolbar = null;
  }
}
