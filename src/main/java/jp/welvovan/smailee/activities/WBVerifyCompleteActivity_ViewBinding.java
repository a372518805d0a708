/*
 * Binds btnGoMain in a WBVerifyCompleteActivity to goMain with a debounced click listener and
 * keeps the view so unbind can detach it. No activity fields are assigned. unbind must follow
 * construction and may run only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBVerifyCompleteActivity_ViewBinding implements Unbinder {
  private WBVerifyCompleteActivity target;

  private View view7f0a016d;

  public WBVerifyCompleteActivity_ViewBinding(WBVerifyCompleteActivity target) {
    // Uses the window's decor view as the lookup root, so btnGoMain is found anywhere in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WBVerifyCompleteActivity_ViewBinding(final WBVerifyCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Throws when btnGoMain is absent from the source tree, naming goMain in the message.
    view = Utils.findRequiredView(source, R.id.btnGoMain, "method 'goMain'");
    view7f0a016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMain();
      }
    });
  }

  @Override
  public void unbind() {
    WBVerifyCompleteActivity target = this.target;
    // A repeated unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a016d.setOnClickListener(null);
    view7f0a016d = null;
  }
}
