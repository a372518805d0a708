/*
 * Binds WBRecordVideoDialog's content text and confirm button, and routes confirm clicks to
 * confirmDialog. unbind clears both fields and the listener; after that, setContent and
 * setConfirmText would act on null fields.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBRecordVideoDialog_ViewBinding implements Unbinder {
  private WBRecordVideoDialog target;

  /**
   * Kept only so unbind can detach the confirm listener.
   */
  private View view2131296510;

  public WBRecordVideoDialog_ViewBinding(WBRecordVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBRecordVideoDialog_ViewBinding(final WBRecordVideoDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialogContent, "field 'tvContent'", TextView.class);
    // One lookup serves both the btnConfirm field and the click wiring. castView throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.dialogConfirm, "field 'btnConfirm' and method 'confirmDialog'");
    target.btnConfirm = Utils.castView(view, R.id.dialogConfirm, "field 'btnConfirm'", Button.class);
    view2131296510 = view;
    // The listener is debounced, so a quick double tap calls confirmDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDialog();
      }
    });
  }

  @Override
  public void unbind() {
    WBRecordVideoDialog target = this.target;
    // A second unbind throws because target is already null.
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnConfirm = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;

  }
}
