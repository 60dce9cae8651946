/*
 * Connects CalenderFragment's view fields and click handlers to the inflated layout, and undoes
 * that on unbind. The constructor looks up each required view, casts it to the field's type and
 * sets debouncing click listeners that call onMonthPicker and onActivityPicker. unbind nulls the
 * fields and detaches those listeners.
 */
package in.dordevan.fitmode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import in.dordevan.fitmode.R;

public class CalenderFragment_ViewBinding implements Unbinder {
  private CalenderFragment target;

  private View monthPickerView;

  private View activityPickerView;

  @UiThread
  public CalenderFragment_ViewBinding(final CalenderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.month_picker, "field 'monthPicker' and method 'onMonthPicker'");
    target.monthPicker = Utils.castView(view, R.id.month_picker, "field 'monthPicker'", TextView.class);
    monthPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMonthPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_picker, "field 'activityPicker' and method 'onActivityPicker'");
    target.activityPicker = Utils.castView(view, R.id.activity_picker, "field 'activityPicker'", TextView.class);
    activityPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActivityPicker();
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthPicker = null;
    target.activityPicker = null;
    target.lineChart = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    monthPickerView.setOnClickListener(null);
    monthPickerView = null;
    activityPickerView.setOnClickListener(null);
    activityPickerView = null;
  }
}
