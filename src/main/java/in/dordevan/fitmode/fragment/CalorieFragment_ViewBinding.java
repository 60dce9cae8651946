/*
 * Binds CalorieFragment's view fields to the views in its layout, and sends clicks on four meal
 * rows and an add-activity button to the fragment's handlers. The constructor looks up each view
 * by id through ButterKnife's Utils, which throws if an id is missing or the view has the wrong
 * type, and stores it on the target. The binding keeps its own reference to each clickable view so
 * that unbind can detach the listeners later. unbind reverses everything and may run only once for
 * each binding.
 */
package in.dordevan.fitmode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class CalorieFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private CalorieFragment target;

  /**
   * Clickable views are held only by this binding, not by the fragment, so that unbind can remove
   * their listeners.
   */
  private View breakfastLayoutView;

  private View lunchLayoutView;

  private View snacksLayoutView;

  private View dinnerLayoutView;

  private View addActivityFabView;

  @UiThread
  public CalorieFragment_ViewBinding(final CalorieFragment target, View source) {
    this.target = target;

    // Reused as the lookup result for each clickable view in turn.
    View view;
    // The quoted string only names the field in the exception message if the lookup fails.
    target.calorieDate = Utils.findRequiredViewAsType(source, R.id.calorieDate, "field 'calorieDate'", TextView.class);
    target.tvTotalCalorieConsumed = Utils.findRequiredViewAsType(source, R.id.tvTotalCalorieConsumed, "field 'tvTotalCalorieConsumed'", TextView.class);
    target.tvTotalCalorieBurn = Utils.findRequiredViewAsType(source, R.id.tvTotalCalorieBurn, "field 'tvTotalCalorieBurn'", TextView.class);
    target.tvTotalCalorieNet = Utils.findRequiredViewAsType(source, R.id.tvTotalCalorieNet, "field 'tvTotalCalorieNet'", TextView.class);
    target.foodDiaryLayout = Utils.findRequiredViewAsType(source, R.id.foodDiaryLayout, "field 'foodDiaryLayout'", LinearLayout.class);
    target.breakfast = Utils.findRequiredViewAsType(source, R.id.breakfast, "field 'breakfast'", TextView.class);
    target.lunch = Utils.findRequiredViewAsType(source, R.id.lunch, "field 'lunch'", TextView.class);
    target.snacks = Utils.findRequiredViewAsType(source, R.id.snacks, "field 'snacks'", TextView.class);
    target.dinner = Utils.findRequiredViewAsType(source, R.id.dinner, "field 'dinner'", TextView.class);
    target.tvCalorieConsumed = Utils.findRequiredViewAsType(source, R.id.tvCalorieConsumed, "field 'tvCalorieConsumed'", TextView.class);
    target.exerciseLayout = Utils.findRequiredViewAsType(source, R.id.exerciseLayout, "field 'exerciseLayout'", LinearLayout.class);
    target.tvCalorieBurn = Utils.findRequiredViewAsType(source, R.id.tvCalorieBurn, "field 'tvCalorieBurn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tvSteps, "field 'tvSteps'", TextView.class);
    target.exerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.exerciseRecyclerView, "field 'exerciseRecyclerView'", RecyclerView.class);
    // All four meal rows share calorieIntake, which receives the tapped view cast to LinearLayout,
    // so the handler can tell which row was pressed; castParam throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.breakfastLayout, "method 'calorieIntake'");
    breakfastLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // its posted re-enable runs on the main thread, so a double tap triggers calorieIntake once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.calorieIntake(Utils.castParam(clicked, "doClick", 0, "calorieIntake", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.lunchLayout, "method 'calorieIntake'");
    lunchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.calorieIntake(Utils.castParam(clicked, "doClick", 0, "calorieIntake", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.snacksLayout, "method 'calorieIntake'");
    snacksLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.calorieIntake(Utils.castParam(clicked, "doClick", 0, "calorieIntake", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dinnerLayout, "method 'calorieIntake'");
    dinnerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.calorieIntake(Utils.castParam(clicked, "doClick", 0, "calorieIntake", 0, LinearLayout.class));
      }
    });
    // addActivityFab takes no parameter, so unlike the meal rows no cast is needed.
    view = Utils.findRequiredView(source, R.id.addActivityFab, "method 'addActivityFab'");
    addActivityFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addActivityFab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are nulled.
    CalorieFragment target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's references stops it from keeping the destroyed view tree alive.
    target.calorieDate = null;
    target.tvTotalCalorieConsumed = null;
    target.tvTotalCalorieBurn = null;
    target.tvTotalCalorieNet = null;
    target.foodDiaryLayout = null;
    target.breakfast = null;
    target.lunch = null;
    target.snacks = null;
    target.dinner = null;
    target.tvCalorieConsumed = null;
    target.exerciseLayout = null;
    target.tvCalorieBurn = null;
    target.tvTime = null;
    target.tvSteps = null;
    target.exerciseRecyclerView = null;

    // Listeners are removed before the references are dropped, so a late click cannot call into a
    // fragment whose views are gone.
    breakfastLayoutView.setOnClickListener(null);
    breakfastLayoutView = null;
    lunchLayoutView.setOnClickListener(null);
    lunchLayoutView = null;
    snacksLayoutView.setOnClickListener(null);
    snacksLayoutView = null;
    dinnerLayoutView.setOnClickListener(null);
    dinnerLayoutView = null;
    addActivityFabView.setOnClickListener(null);
    addActivityFabView = null;
  }
}
