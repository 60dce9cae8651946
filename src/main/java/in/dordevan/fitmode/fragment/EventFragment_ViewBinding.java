/*
 * Connects EventFragment's two annotated view fields to views found in its inflated layout and
 * nulls them again on unbind. EventFragment creates it through ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView.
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

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  @UiThread
  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    // Fails at once, naming the field in the message, if the layout lacks this id or the view has
    // another type.
    target.eventRecyclerView = Utils.findRequiredViewAsType(source, R.id.eventRecyclerView, "field 'eventRecyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventRecyclerView = null;
    target.emptyTextView = null;
  }
}
