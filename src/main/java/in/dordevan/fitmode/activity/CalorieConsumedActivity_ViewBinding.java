/*
 * Assigns CalorieConsumedActivity's five view fields from views found by id in a source view and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup fails with the quoted field description when the id is absent or the
 * view has a different type. No listeners are installed, so unbind only drops the references.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class CalorieConsumedActivity_ViewBinding implements Unbinder {
  private CalorieConsumedActivity target;

  @UiThread
  public CalorieConsumedActivity_ViewBinding(CalorieConsumedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalorieConsumedActivity_ViewBinding(CalorieConsumedActivity target, View source) {
    this.target = target;

    target.foodName = Utils.findRequiredViewAsType(source, R.id.foodName, "field 'foodName'", TextView.class);
    target.foodServiceSize = Utils.findRequiredViewAsType(source, R.id.foodServiceSize, "field 'foodServiceSize'", EditText.class);
    target.foodAmount = Utils.findRequiredViewAsType(source, R.id.foodAmount, "field 'foodAmount'", EditText.class);
    target.foodTotalCalorie = Utils.findRequiredViewAsType(source, R.id.foodTotalCalorie, "field 'foodTotalCalorie'", TextView.class);
    target.foodLayout = Utils.findRequiredViewAsType(source, R.id.foodLayout, "field 'foodLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalorieConsumedActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodName = null;
    target.foodServiceSize = null;
    target.foodAmount = null;
    target.foodTotalCalorie = null;
    target.foodLayout = null;
  }
}
