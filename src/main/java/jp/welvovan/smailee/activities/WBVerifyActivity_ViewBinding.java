/*
 * Connects the btnEnterCode view in a WBVerifyActivity to its enterCode method through a debounced
 * click listener. It keeps that view so unbind can detach the listener later. Only a click handler
 * is bound, and no fields of the activity are set.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBVerifyActivity_ViewBinding implements Unbinder {
  private WBVerifyActivity target;

  private View view7f0a016b;

  public WBVerifyActivity_ViewBinding(WBVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBVerifyActivity_ViewBinding(final WBVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btnEnterCode is missing from the source tree, naming enterCode in the message.
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "method 'enterCode'");
    view7f0a016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCode();
      }
    });
  }

  @Override
  public void unbind() {
    WBVerifyActivity target = this.target;
    // Because target is nulled below, a second unbind fails here instead of reaching the cleared
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    view7f0a016b.setOnClickListener(null);
    view7f0a016b = null;
  }
}
