/*
 * Links the header holder's button field and click handler to the view with id lnButton through
 * ButterKnife, and undoes both in unbind. The constructor must run before any tap can reach
 * onOkButtonClick, and unbind may run only once.
 */
package jp.welvovan.smailee.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBButtonGroupHeaderItemHolder_ViewBinding implements Unbinder {
  private WBButtonGroupHeaderItemHolder target;

  private View lnButtonView;

  @UiThread
  public WBButtonGroupHeaderItemHolder_ViewBinding(final WBButtonGroupHeaderItemHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnButton, "field 'mButton' and method 'onOkButtonClick'");
    target.mButton = view;
    lnButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers onOkButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBButtonGroupHeaderItemHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    lnButtonView.setOnClickListener(null);
    lnButtonView = null;
  }
}
