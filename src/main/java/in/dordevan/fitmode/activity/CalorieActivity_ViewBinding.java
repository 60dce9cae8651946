/*
 * Points CalorieActivity's three view fields at views found by id in a source view, sends clicks
 * on the add-food view to the activity's onClick, and undoes all of this in unbind. The
 * one-argument constructor uses the activity window's decor view as the source. A missing or
 * wrongly typed view makes construction fail with the quoted field description.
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

public class CalorieActivity_ViewBinding implements Unbinder {
  private CalorieActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View viewAddFood;

  @UiThread
  public CalorieActivity_ViewBinding(CalorieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalorieActivity_ViewBinding(final CalorieActivity target, View source) {
    this.target = target;

    View view;
    target.calorieHeadline = Utils.findRequiredViewAsType(source, R.id.calorieHeadline, "field 'calorieHeadline'", TextView.class);
    target.calorieRecyclerView = Utils.findRequiredViewAsType(source, R.id.calorieRecyclerView, "field 'calorieRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addFood, "field 'addFood' and method 'onClick'");
    target.addFood = Utils.castView(view, R.id.addFood, "field 'addFood'", TextView.class);
    viewAddFood = view;
    // The debouncing listener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalorieActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calorieHeadline = null;
    target.calorieRecyclerView = null;
    target.addFood = null;

    viewAddFood.setOnClickListener(null);
    viewAddFood = null;
  }
}
