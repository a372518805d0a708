/*
 * Fills a WBListVideoExercise's ViewPager field from the layout and routes back-layout taps to
 * onBackClick. The constructor stores the target and the clickable view, and unbind undoes both in
 * one pass, with no second call allowed.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the category pager and sends taps on backLayout to onBackClick.
 */
public class WBListVideoExercise_ViewBinding implements Unbinder {
  private WBListVideoExercise target;

  private View backLayoutView;

  @UiThread
  public WBListVideoExercise_ViewBinding(WBListVideoExercise target) {
    // Delegates with the window's decor view as root, for callers that hold only the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBListVideoExercise_ViewBinding(final WBListVideoExercise target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing vp_category view fails here with the field name in the message.
    target.mVpCategory = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'mVpCategory'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onBackClick'");
    backLayoutView = view;
    // Debounced, so a burst of taps does not call onBackClick more than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBListVideoExercise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the check above.
    this.target = null;

    target.mVpCategory = null;

    // The listener is removed before the view reference is dropped, so the back layout no longer
    // calls into the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
