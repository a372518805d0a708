package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds tvLinkEntry in WBNotReceiveCodeActivity and routes taps on btnReturn to onClickBack. It
 * keeps that button view so unbind can detach its listener later.
 */
public class WBNotReceiveCodeActivity_ViewBinding implements Unbinder {
  private WBNotReceiveCodeActivity target;

  private View view2131296391;

  @UiThread
  public WBNotReceiveCodeActivity_ViewBinding(WBNotReceiveCodeActivity target) {
    // Looks up views from the window's decor view, so this works only after the activity's layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBNotReceiveCodeActivity_ViewBinding(final WBNotReceiveCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming tvLinkEntry if the id is missing or is not a TextView.
    target.tvLinkEntry = Utils.findRequiredViewAsType(source, R.id.linkEntry, "field 'tvLinkEntry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReturn, "method 'onClickBack'");
    view2131296391 = view;
    // The debouncing listener drops repeated taps until it resets, so one double tap calls
    // backActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WBNotReceiveCodeActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLinkEntry = null;

    // The listener is removed before the view reference is dropped, so the button no longer holds
    // the activity.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
