/*
 * Binds SearchCalorieActivity's searchRecyclerView and emptyLayoutText fields by view ID, and
 * fails with an error naming the field if either view is missing. unbind nulls both fields and the
 * target.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class SearchCalorieActivity_ViewBinding implements Unbinder {
    private SearchCalorieActivity target;

    @UiThread
    public SearchCalorieActivity_ViewBinding(SearchCalorieActivity target) {
        // Views are searched under the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchCalorieActivity_ViewBinding(SearchCalorieActivity target, View source) {
        this.target = target;
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
        target.emptyLayoutText = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyLayoutText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCalorieActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.searchRecyclerView = null;
        target.emptyLayoutText = null;
    }
}
