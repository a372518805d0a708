/*
 * Connects the OK row's button field and its click handler to lnButton through ButterKnife, and
 * detaches both in unbind so the holder stops receiving taps once unbound.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBCategorySelectOKItemHolder_ViewBinding implements Unbinder {
  private WBCategorySelectOKItemHolder target;

  private View lnButtonView;

  @UiThread
  public WBCategorySelectOKItemHolder_ViewBinding(final WBCategorySelectOKItemHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnButton, "field 'mButton' and method 'onOkButtonClick'");
    // castView checks that the found view is a Button, and throws an exception naming mButton if
    // the layout uses another type.
    target.mButton = Utils.castView(view, R.id.lnButton, "field 'mButton'", Button.class);
    lnButtonView = view;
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
    WBCategorySelectOKItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    target.mButton = null;

    // Removing the listener stops the reused view from calling into a holder whose fields are now
    // null.
    lnButtonView.setOnClickListener(null);
    lnButtonView = null;
  }
}
