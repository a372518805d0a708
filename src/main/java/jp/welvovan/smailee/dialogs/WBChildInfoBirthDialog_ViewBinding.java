/*
 * Connects the birth dialog to its layout. It looks up both number pickers and the OK and cancel
 * buttons in the given view, stores the pickers in the dialog's fields, and routes button clicks
 * to onOk and onCancelConfirm. unbind undoes this once, clearing the dialog's fields and the click
 * listeners.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBChildInfoBirthDialog_ViewBinding implements Unbinder {
  private WBChildInfoBirthDialog target;

  /**
   * Kept so unbind can detach the OK button's listener.
   */
  private View view2131296452;

  private View view2131296451;

  public WBChildInfoBirthDialog_ViewBinding(WBChildInfoBirthDialog target) {
    // Looks views up in the window's decor view, so the content view must already be set; a
    // missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public WBChildInfoBirthDialog_ViewBinding(final WBChildInfoBirthDialog target, View source) {
    this.target = target;

    View view;
    target.yearPicker = Utils.findRequiredViewAsType(source, R.id.child_info_yearNumberPicker, "field 'yearPicker'", NumberPicker.class);
    target.monthPicker = Utils.findRequiredViewAsType(source, R.id.child_info_monthNumberPicker, "field 'monthPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.child_info_birth_ok, "method 'onOk'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.child_info_birth_cancle, "method 'onCancelConfirm'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    WBChildInfoBirthDialog target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearPicker = null;
    target.monthPicker = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
