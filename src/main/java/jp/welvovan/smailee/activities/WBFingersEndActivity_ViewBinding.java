/*
 * Routes taps on the end screen's left-hand and right-hand views to onClickLeftHand and
 * onClickRightHand through debouncing listeners. It binds no fields and keeps both views only so
 * unbind can remove their listeners. A second unbind throws IllegalStateException.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBFingersEndActivity_ViewBinding implements Unbinder {
  private WBFingersEndActivity target;

  /**
   * The left-hand view, kept so that unbind can remove its listener.
   */
  private View view7f0b0126;

  /**
   * The right-hand view, kept for the same reason.
   */
  private View view7f0b0373;

  public WBFingersEndActivity_ViewBinding(WBFingersEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBFingersEndActivity_ViewBinding(final WBFingersEndActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_hand, "method 'onClickLeftHand'");
    view7f0b0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, matching the handler's View parameter.
        target.onClickLeftHand(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_hand, "method 'onClickRightHand'");
    view7f0b0373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightHand(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WBFingersEndActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0b0126.setOnClickListener(null);
    view7f0b0126 = null;
    view7f0b0373.setOnClickListener(null);
    view7f0b0373 = null;
  }
}
