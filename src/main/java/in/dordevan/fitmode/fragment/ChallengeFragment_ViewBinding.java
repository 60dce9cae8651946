/*
 * Binds ChallengeFragment's recycler view and empty-message text by id and clears both fields in
 * unbind. ButterKnife's Utils throws if either id is missing or has the wrong type, and a second
 * call to unbind throws IllegalStateException.
 */
package in.dordevan.fitmode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class ChallengeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private ChallengeFragment target;

  @UiThread
  public ChallengeFragment_ViewBinding(ChallengeFragment target, View source) {
    this.target = target;

    target.challengeRecyclerView = Utils.findRequiredViewAsType(source, R.id.challengeRecyclerView, "field 'challengeRecyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these fields keeps the fragment from holding its destroyed views.
    target.challengeRecyclerView = null;
    target.emptyTextView = null;
  }
}
