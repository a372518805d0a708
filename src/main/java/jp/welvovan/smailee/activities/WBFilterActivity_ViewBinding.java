/*
 * Gives a WBFilterActivity its views. It sets mRvFilter from the root and keeps the back button
 * for unbind, which later removes the click listener and nulls both the field and the kept view.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the filter list and sends taps on the back button to onBackClick.
 */
public class WBFilterActivity_ViewBinding implements Unbinder {
  private WBFilterActivity target;

  private View fbBackView;

  @UiThread
  public WBFilterActivity_ViewBinding(WBFilterActivity target) {
    // The activity's decor view is the search root for the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBFilterActivity_ViewBinding(final WBFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fb_back, "method 'onBackClick'");
    fbBackView = view;
    // The debounced listener drops taps that come before the last one is handled, so quick repeats
    // do not close the screen twice.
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
    WBFilterActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFilter = null;

    fbBackView.setOnClickListener(null);
    fbBackView = null;
  }
}
