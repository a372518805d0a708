/*
 * Binds WBVerifyFragment's four code EditTexts, its two message TextViews and the code row
 * LinearLayout into its fields, and sends taps on the confirm button to confirm(). Every lookup is
 * required, so the layout must hold all eight ids. unbind clears the seven fields and the confirm
 * listener, once.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the four code boxes, the two texts, the code row and the confirm click.
 */
public class WBVerifyFragment_ViewBinding implements Unbinder {
  private WBVerifyFragment target;

  /**
   * The confirm button is not a fragment field; this reference exists so unbind can detach its
   * listener.
   */
  private View confirmView;

  public WBVerifyFragment_ViewBinding(final WBVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.edtCode1 = Utils.findRequiredViewAsType(source, R.id.edt_code_1, "field 'edtCode1'", EditText.class);
    target.edtCode2 = Utils.findRequiredViewAsType(source, R.id.edt_code_2, "field 'edtCode2'", EditText.class);
    target.edtCode3 = Utils.findRequiredViewAsType(source, R.id.edt_code_3, "field 'edtCode3'", EditText.class);
    target.edtCode4 = Utils.findRequiredViewAsType(source, R.id.edt_code_4, "field 'edtCode4'", EditText.class);
    target.tvReceiveError = Utils.findRequiredViewAsType(source, R.id.tv_not_receive_code, "field 'tvReceiveError'", TextView.class);
    target.tvVerifyError = Utils.findRequiredViewAsType(source, R.id.textview_verify_error, "field 'tvVerifyError'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView = view;
    // Taps are debounced: a repeat tap that lands before clicks are re-enabled on the main thread
    // is dropped, so a double tap does not run confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    WBVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind reaches the throw above.
    this.target = null;

    target.edtCode1 = null;
    target.edtCode2 = null;
    target.edtCode3 = null;
    target.edtCode4 = null;
    target.tvReceiveError = null;
    target.tvVerifyError = null;
    target.llCode = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
