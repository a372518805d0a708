/*
 * Connects the date picker dialog to its layout. It finds the number picker and the two buttons in
 * the given view and sets the picker field. Left-button clicks go to onClickOK and right-button
 * clicks to onClickCancel. unbind clears the field and both listeners and may run only once.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBDatePickerDialog_ViewBinding implements Unbinder {
  private WBDatePickerDialog target;

  private View view2131296398;

  private View view2131296402;

  public WBDatePickerDialog_ViewBinding(WBDatePickerDialog target) {
    // Uses the window's decor view, so setContentView must run first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public WBDatePickerDialog_ViewBinding(final WBDatePickerDialog target, View source) {
    this.target = target;

    View view;
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'mPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickOK'");
    view2131296398 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClickCancel'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    WBDatePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
