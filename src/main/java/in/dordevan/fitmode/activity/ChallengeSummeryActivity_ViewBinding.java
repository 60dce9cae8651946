/*
 * Binds a ChallengeSummeryActivity to its views: the constructors find the recycler view, the
 * empty-state text and the add button in a source view, and send clicks on the button to
 * onAddSummery. unbind releases all of them and may run only once per binding, because a null
 * target marks a binding that was already cleared.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class ChallengeSummeryActivity_ViewBinding implements Unbinder {
  private ChallengeSummeryActivity target;

  private View viewAddSummeryButton;

  @UiThread
  public ChallengeSummeryActivity_ViewBinding(ChallengeSummeryActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeSummeryActivity_ViewBinding(final ChallengeSummeryActivity target, View source) {
    this.target = target;

    View view;
    target.challengeRecyclerView = Utils.findRequiredViewAsType(source, R.id.challengeRecyclerView, "field 'challengeRecyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addSummeryButton, "method 'onAddSummery'");
    viewAddSummeryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSummery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeSummeryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeRecyclerView = null;
    target.emptyTextView = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous listener that refers to the activity.
    viewAddSummeryButton.setOnClickListener(null);
    viewAddSummeryButton = null;
  }
}
