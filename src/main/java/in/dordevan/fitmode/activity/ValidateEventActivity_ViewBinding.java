/*
 * Binds ValidateEventActivity's five annotated views by ID and wires the city, date and next views
 * to onCityClick, onDate and onNext. A missing view fails with an error naming its field and
 * method. The three clickable views are kept so unbind can detach their listeners after nulling
 * the activity's fields, and a second unbind throws.
 */
package in.dordevan.fitmode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dordevan.fitmode.R;

public class ValidateEventActivity_ViewBinding implements Unbinder {
    private ValidateEventActivity target;
    private View cityView;
    private View dateView;
    private View nextView;

    @UiThread
    public ValidateEventActivity_ViewBinding(ValidateEventActivity target) {
        // Views are searched under the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ValidateEventActivity_ViewBinding(final ValidateEventActivity target, View source) {
        this.target = target;
        // The lookup and the cast are split so the same View can be stored in the field and also
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onCityClick'");
        target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
        cityView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, which keeps a quick double tap from
        // starting the city picker more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCityClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onDate'");
        target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDate();
            }
        });

        target.suggestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestionRecyclerView, "field 'suggestionRecyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNext'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        // The same debounce on next limits duplicate search requests from a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });

        target.suggestionText = Utils.findRequiredViewAsType(source, R.id.suggestion_text, "field 'suggestionText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValidateEventActivity target = this.target;
        // this.target doubles as the bound flag: null means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.city = null;
        target.date = null;
        target.suggestionRecyclerView = null;
        target.next = null;
        target.suggestionText = null;

        // Removing the listeners stops the views from holding the listener objects, which
        // reference the activity.
        cityView.setOnClickListener(null);
        cityView = null;

        dateView.setOnClickListener(null);
        dateView = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
