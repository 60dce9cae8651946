/*
 * Binds EditCalorieItemActivity's annotated fields to the views in a root and routes clicks on
 * five views to its handlers; unbind undoes both. Required views are looked up by id, and the
 * description strings name the field or method in ButterKnife's error when a view is missing or
 * has the wrong type. Click handlers are wrapped in DebouncingOnClickListener, so a rapid second
 * click is ignored. After unbind the activity's view fields are null.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class EditCalorieItemActivity_ViewBinding implements Unbinder {

  /**
   * A non-null target means the bindings are live; unbind clears it.
   */
  private EditCalorieItemActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View eventNameView;
  private View deleteItemView;
  private View dateView;
  private View challengeView;
  private View eventView;

  @UiThread
  public EditCalorieItemActivity_ViewBinding(EditCalorieItemActivity target) {
    // The window's decor view serves as the root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCalorieItemActivity_ViewBinding(final EditCalorieItemActivity target, View source) {
    this.target = target;

    View view;
    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exerciseName, "field 'exerciseName'", TextView.class);
    target.exerciseCalorie = Utils.findRequiredViewAsType(source, R.id.exerciseCalorie, "field 'exerciseCalorie'", TextView.class);
    target.exerciseTotalCalorie = Utils.findRequiredViewAsType(source, R.id.exerciseTotalCalorie, "field 'exerciseTotalCalorie'", TextView.class);
    // event_name is both a field and a click target, so it is found once and then cast, not looked
    // up twice.
    view = Utils.findRequiredView(source, R.id.event_name, "field 'eventName' and method 'onEvent'");
    target.eventName = Utils.castView(view, R.id.event_name, "field 'eventName'", TextView.class);
    eventNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEvent();
      }
    });
    target.bibNum = Utils.findRequiredViewAsType(source, R.id.bib_num, "field 'bibNum'", EditText.class);
    target.pace = Utils.findRequiredViewAsType(source, R.id.pace, "field 'pace'", EditText.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", EditText.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", EditText.class);
    target.eventLayout = Utils.findRequiredViewAsType(source, R.id.eventLayout, "field 'eventLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteItem, "field 'deleteItem' and method 'onDeleteItem'");
    target.deleteItem = Utils.castView(view, R.id.deleteItem, "field 'deleteItem'", Button.class);
    deleteItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteItem();
      }
    });
    target.linkLayout = Utils.findRequiredViewAsType(source, R.id.linkLayout, "field 'linkLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onPickDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickDate();
      }
    });
    target.activityDuration = Utils.findRequiredViewAsType(source, R.id.activity_duration, "field 'activityDuration'", EditText.class);
    // event and challenge have no fields. Both pass the clicked view, so onHistory can switch on
    // its id.
    view = Utils.findRequiredView(source, R.id.event, "method 'onHistory'");
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHistory(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge, "method 'onHistory'");
    challengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHistory(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCalorieItemActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the views.
    target.exerciseName = null;
    target.exerciseCalorie = null;
    target.exerciseTotalCalorie = null;
    target.eventName = null;
    target.bibNum = null;
    target.pace = null;
    target.speed = null;
    target.distance = null;
    target.eventLayout = null;
    target.deleteItem = null;
    target.linkLayout = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.date = null;
    target.activityDuration = null;

    // Removing the listeners drops their references to the activity held by these views.
    eventNameView.setOnClickListener(null);
    eventNameView = null;
    deleteItemView.setOnClickListener(null);
    deleteItemView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    eventView.setOnClickListener(null);
    eventView = null;
    challengeView.setOnClickListener(null);
    challengeView = null;
  }
}
