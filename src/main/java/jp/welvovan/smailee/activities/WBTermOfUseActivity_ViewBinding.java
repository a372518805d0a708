/*
 * Connects WBTermOfUseActivity's register button and WebView fields and its two click handlers to
 * the layout, and unbind undoes this. The register button and the header back icon are stored so
 * their listeners can be removed. Each listener is a DebouncingOnClickListener that passes the
 * click on.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTermOfUseActivity_ViewBinding implements Unbinder {
  private WBTermOfUseActivity target;

  private View btnRegisterView;
  private View backHeaderView;

  public WBTermOfUseActivity_ViewBinding(WBTermOfUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBTermOfUseActivity_ViewBinding(final WBTermOfUseActivity target, View source) {
    this.target = target;

    View view;
    // The register button is both a field and a click target, so one lookup is used for both.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The WebView is only assigned to a field; it gets no click handler.
    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.wvTos, "field 'mWebViewContent'", WebView.class);
    // The header back icon only gets a handler; no field is stored for it.
    view = Utils.findRequiredView(source, R.id.iv_back_header, "method 'backHeader'");
    backHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHeader();
      }
    });
  }

  @Override
  public void unbind() {
    WBTermOfUseActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.mWebViewContent = null;

    // Removing the listeners drops their captured reference to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    backHeaderView.setOnClickListener(null);
    backHeaderView = null;
  }
}
