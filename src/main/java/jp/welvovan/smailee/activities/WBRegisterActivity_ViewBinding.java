/*
 * Connects the register screen's button, two input fields and two text views to the activity's
 * fields. Taps on the button are sent to register() through a debounced listener. The button view
 * is kept here so unbind can detach that listener after clearing the activity's fields.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBRegisterActivity_ViewBinding implements Unbinder {
  private WBRegisterActivity target;

  /**
   * The register button view, kept only so unbind can remove its click listener.
   */
  private View viewRegister;

  @UiThread
  public WBRegisterActivity_ViewBinding(WBRegisterActivity target) {
    // Needs the activity's content already set, since every lookup searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBRegisterActivity_ViewBinding(final WBRegisterActivity target, View source) {
    this.target = target;

    View view;
    // btnRegister is both a field and a click target, so it is found once and cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // These lookups throw if an id is missing or the view has the wrong class.
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPass'", EditText.class);
    target.edtEmailPhone = Utils.findRequiredViewAsType(source, R.id.edtEmailPhone, "field 'edtEmailPhone'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'mTvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WBRegisterActivity target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.edtPass = null;
    target.edtEmailPhone = null;
    target.tvLogin = null;
    target.mTvError = null;

    // Removing the listener stops later taps from calling register() on the released activity.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
