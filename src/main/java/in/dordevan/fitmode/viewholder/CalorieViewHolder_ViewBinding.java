/*
 * Fills CalorieViewHolder's three view fields by id from a source view on construction, and nulls
 * them again on unbind, which may run only once.
 */
package in.dordevan.fitmode.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class CalorieViewHolder_ViewBinding implements Unbinder {
  private CalorieViewHolder target;

  @UiThread
  public CalorieViewHolder_ViewBinding(CalorieViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // name labels that error.
    target.rootExerciseLayout = Utils.findRequiredViewAsType(source, R.id.rootExerciseLayout, "field 'rootExerciseLayout'", LinearLayout.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalorieViewHolder target = this.target;
    // A second unbind sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootExerciseLayout = null;
    target.itemName = null;
    target.item = null;
  }
}
