/*
 * Connects MyChallengeFragment's recycler view and empty-message fields to the views in its
 * inflated layout and nulls them on unbind. The fragment creates it with ButterKnife.bind in
 * onCreateView and releases it in onDestroyView.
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

public class MyChallengeFragment_ViewBinding implements Unbinder {
  private MyChallengeFragment target;

  @UiThread
  public MyChallengeFragment_ViewBinding(MyChallengeFragment target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the layout lacks this id or the view has another
    // type.
    target.registerChallengeRecyclerView = Utils.findRequiredViewAsType(source, R.id.registerChallengeRecyclerView, "field 'registerChallengeRecyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChallengeFragment target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerChallengeRecyclerView = null;
    target.emptyTextView = null;
  }
}
