/*
 * Connects WBInputCodeActivity to its layout. It finds each view the activity names by id, stores
 * it in the activity's fields, and routes taps on the confirm button to confirm(). unbind() clears
 * those fields and the click listener, and may run only once per binding.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBInputCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WBInputCodeActivity target;

  /**
   * Kept so unbind can remove the listener from the confirm button.
   */
  private View view7f0900a0;

  /**
   * Searches the whole window, starting at the decor view.
   */
  public WBInputCodeActivity_ViewBinding(WBInputCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires a view with that id and type in source, and fails with the quoted field
   * or method name otherwise.
   */
  public WBInputCodeActivity_ViewBinding(final WBInputCodeActivity target, View source) {
    this.target = target;

    View view;
    target.edtCode1 = Utils.findRequiredViewAsType(source, R.id.edt_code_1, "field 'edtCode1'", EditText.class);
    target.edtCode2 = Utils.findRequiredViewAsType(source, R.id.edt_code_2, "field 'edtCode2'", EditText.class);
    target.edtCode3 = Utils.findRequiredViewAsType(source, R.id.edt_code_3, "field 'edtCode3'", EditText.class);
    target.edtCode4 = Utils.findRequiredViewAsType(source, R.id.edt_code_4, "field 'edtCode4'", EditText.class);
    target.edtHidden = Utils.findRequiredViewAsType(source, R.id.hidden_input, "field 'edtHidden'", EditText.class);
    target.tvVerifyError = Utils.findRequiredViewAsType(source, R.id.textview_verify_error, "field 'tvVerifyError'", TextView.class);
    target.tvReceiveError = Utils.findRequiredViewAsType(source, R.id.tv_not_receive_code, "field 'tvReceiveError'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'confirm'");
    view7f0900a0 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // start confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    WBInputCodeActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCode1 = null;
    target.edtCode2 = null;
    target.edtCode3 = null;
    target.edtCode4 = null;
    target.edtHidden = null;
    target.tvVerifyError = null;
    target.tvReceiveError = null;
    target.llCode = null;

    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
  }
}
