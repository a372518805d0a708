/*
 * Wires a WBLoginActivity to its layout: the two input fields, the error text and the log-in
 * button go to the activity's fields; the button and the two links get debounced click
 * listeners. unbind may run only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBLoginActivity_ViewBinding implements Unbinder {
  private WBLoginActivity target;

  private View viewLogin;

  private View viewPassForgotten;

  private View viewFirstTime;

  /**
   * Uses the activity's decor view as the root for every lookup below.
   */
  public WBLoginActivity_ViewBinding(WBLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBLoginActivity_ViewBinding(final WBLoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtEmailPhone = Utils.findRequiredViewAsType(source, R.id.edtEmailPhone, "field 'edtEmailPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'mTvError'", TextView.class);
    // One lookup serves both the btnLogin field and the login listener. castView then checks that
    // the view is a Button and fails with the field name otherwise.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    viewLogin = view;
    // Debounced, so a quick double tap sends one log-in request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // These two views have no field in the activity; they are kept here only so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.tvPassForgotten, "method 'passwordForgotten'");
    viewPassForgotten = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordForgotten();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFirstTime, "method 'firstTime'");
    viewFirstTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstTime();
      }
    });
  }

  @Override
  public void unbind() {
    WBLoginActivity target = this.target;
    // Throws on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmailPhone = null;
    target.edtPassword = null;
    target.mTvError = null;
    target.btnLogin = null;

    // Each listener is detached before its view reference is dropped, so the three views stop
    // calling login, passwordForgotten or firstTime on this activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewPassForgotten.setOnClickListener(null);
    viewPassForgotten = null;
    viewFirstTime.setOnClickListener(null);
    viewFirstTime = null;
  }
}
