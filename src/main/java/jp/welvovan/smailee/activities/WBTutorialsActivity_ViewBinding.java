/*
 * Wires a WBTutorialsActivity to its layout. The constructor finds the pager, the dots row, the
 * register row and three buttons under a source view, and stores them in the activity's fields. It
 * also attaches debounced click listeners that call login, register and onClickBackActivity. The
 * clicked views are kept in this object as well, so unbind can later detach their listeners.
 * unbind may run only once; it clears the activity's fields and listeners and throws on a second
 * call.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTutorialsActivity_ViewBinding implements Unbinder {
  private WBTutorialsActivity target;

  private View view7f0a010d;

  private View view7f0a00bd;

  private View view7f0a0128;

  public WBTutorialsActivity_ViewBinding(WBTutorialsActivity target) {
    // The one-argument form uses the window's decor view as the root, so every lookup searches the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public WBTutorialsActivity_ViewBinding(final WBTutorialsActivity target, View source) {
    this.target = target;

    View view;
    target.pgTutorial = Utils.findRequiredViewAsType(source, R.id.tutorialPager, "field 'pgTutorial'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    // The view is held here apart from target.btnLogin because unbind nulls the activity field
    // first and still needs the view to remove its listener.
    view7f0a010d = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a quick
    // double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClickBackActivity'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackActivity();
      }
    });
    target.mLnRegister = Utils.findRequiredViewAsType(source, R.id.ln_register, "field 'mLnRegister'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WBTutorialsActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgTutorial = null;
    target.llDots = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.mIbBack = null;
    target.mLnRegister = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view7f0a010d.setOnClickListener(null);
    view7f0a010d = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
  }
}
