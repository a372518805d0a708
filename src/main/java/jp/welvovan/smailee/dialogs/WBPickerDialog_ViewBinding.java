/*
 * Finds the message text, both buttons and the category picker in WBPickerDialog's view tree,
 * assigns them to the dialog's annotated fields, and wires the buttons to onClickOK and
 * onClickCancel. unbind undoes this by nulling the four fields and removing both listeners. After
 * unbind, the dialog's view fields are null again.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBMaterialNumberPicker;

public class WBPickerDialog_ViewBinding implements Unbinder {
  private WBPickerDialog target;

  /**
   * Button views are kept only so unbind can remove their listeners.
   */
  private View view2131296398;

  private View view2131296402;

  public WBPickerDialog_ViewBinding(WBPickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBPickerDialog_ViewBinding(final WBPickerDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. A layout
    // mismatch therefore fails at bind time, not later as a null field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvContent'", TextView.class);
    // The left button is looked up once and serves as both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeftButton' and method 'onClickOK'");
    // castView throws if the view found under btn_left is not a Button.
    target.btnLeftButton = Utils.castView(view, R.id.btn_left, "field 'btnLeftButton'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRightButton' and method 'onClickCancel'");
    target.btnRightButton = Utils.castView(view, R.id.btn_right, "field 'btnRightButton'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The picker is bound last. InitScreen uses it without a null check, so this lookup must
    // succeed.
    target.mPkCategory = Utils.findRequiredViewAsType(source, R.id.pk_select_category, "field 'mPkCategory'", WBMaterialNumberPicker.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after the member is nulled. Nulling the
    // member makes a second call throw.
    WBPickerDialog target = this.target;
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnLeftButton = null;
    target.btnRightButton = null;
    target.mPkCategory = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;

  }
}
