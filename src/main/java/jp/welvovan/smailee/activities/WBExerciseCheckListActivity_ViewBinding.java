/*
 * Connects the back button in WBExerciseCheckListActivity's layout to the activity's onBackClick
 * handler through a debounced click listener, and removes that listener again on unbind.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCheckListActivity_ViewBinding implements Unbinder {
    private WBExerciseCheckListActivity target;

    private View view7f09012e;

    /**
     * Searches from the window's decor view, so the lookup covers the activity's whole layout.
     */
    public WBExerciseCheckListActivity_ViewBinding(WBExerciseCheckListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WBExerciseCheckListActivity_ViewBinding(final WBExerciseCheckListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fb_back, "method 'onBackClick'");
        view7f09012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        WBExerciseCheckListActivity target = this.target;
        // A second unbind throws, because the first one nulls target; detaching the listener means
        // the view no longer calls into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f09012e.setOnClickListener(null);
        view7f09012e = null;
    }
}
