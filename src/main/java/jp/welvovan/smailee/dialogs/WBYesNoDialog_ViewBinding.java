/*
 * Binds WBYesNoDialog's message text, right-button container and both buttons by id under a root
 * view, and sends button clicks to onLeftClick and onRightClick. unbind clears those fields and
 * removes the click listeners, after which this instance cannot be used again.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBYesNoDialog_ViewBinding implements Unbinder {
  private WBYesNoDialog target;

  private View btnLeftView;
  private View btnRightView;

  public WBYesNoDialog_ViewBinding(WBYesNoDialog target) {
    // The decor-view search root needs setContentView to have run already; WBYesNoDialog binds
    // right after it in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public WBYesNoDialog_ViewBinding(final WBYesNoDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeftButton' and method 'onLeftClick'");
    target.btnLeftButton = Utils.castView(view, R.id.btn_left, "field 'btnLeftButton'", Button.class);
    btnLeftView = view;
    // Debounced, so a quick double tap runs the callback and the dismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {

        target.onLeftClick();
      }
    });
    // Bound only as a field, so InitScreen can hide it; it gets no listener.
    target.mLLRightButton = Utils.findRequiredViewAsType(source, R.id.ln_right, "field 'mLLRightButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRightButton' and method 'onRightClick'");
    target.btnRightButton = Utils.castView(view, R.id.btn_right, "field 'btnRightButton'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {

        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBYesNoDialog target = this.target;
    // A second unbind throws rather than touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnLeftButton = null;
    target.mLLRightButton = null;
    target.btnRightButton = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
