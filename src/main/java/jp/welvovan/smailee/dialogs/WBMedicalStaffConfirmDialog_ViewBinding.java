/*
 * Wires a WBMedicalStaffConfirmDialog to its layout. Every @BindView field on the dialog is filled
 * from the view tree, and the OK, cancel and close buttons get click listeners that call
 * onOkConfirm, onCancelConfirm and onCloseConfirm. The three button views are kept here so unbind
 * can remove their listeners, and unbind also nulls every field it set on the dialog.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBMedicalStaffConfirmDialog_ViewBinding implements Unbinder {
  private WBMedicalStaffConfirmDialog target;

  private View view2131296774;

  private View view2131296766;

  private View view2131296768;

  @UiThread
  public WBMedicalStaffConfirmDialog_ViewBinding(WBMedicalStaffConfirmDialog target) {
    // Searches the window's decor view, so it works only after the content view is set, which the
    // dialog's onCreate does just before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBMedicalStaffConfirmDialog_ViewBinding(final WBMedicalStaffConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type. A layout change therefore fails at bind time instead of causing a null later.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_title, "field 'titleText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_detail, "field 'detailText'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_code_text, "field 'codeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_name_text, "field 'nameText'", TextView.class);
    target.factoryText = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_factory_name, "field 'factoryText'", TextView.class);
    // Each button is found once and used both as the dialog field and as the click target, and the
    // same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.medical_staff_confirm_ok, "field 'okBtn' and method 'onOkConfirm'");
    target.okBtn = Utils.castView(view, R.id.medical_staff_confirm_ok, "field 'okBtn'", Button.class);
    view2131296774 = view;
    // The debounced listener ignores clicks that arrive while one is still being dispatched, which
    // helps keep a fast double tap on OK from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.medical_staff_confirm_cancel, "field 'cancelBtn' and method 'onCancelConfirm'");
    target.cancelBtn = Utils.castView(view, R.id.medical_staff_confirm_cancel, "field 'cancelBtn'", Button.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.medical_staff_confirm_close, "field 'closeBtn' and method 'onCloseConfirm'");
    target.closeBtn = Utils.castView(view, R.id.medical_staff_confirm_close, "field 'closeBtn'", Button.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseConfirm();
      }
    });
    // The card containers are bound separately from the buttons, because the dialog switches
    // between states by toggling the cards' visibility.
    target.okCard = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_ok_card, "field 'okCard'", CardView.class);
    target.cancelCard = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_cancel_card, "field 'cancelCard'", CardView.class);
    target.closeCard = Utils.findRequiredViewAsType(source, R.id.medical_staff_confirm_close_card, "field 'closeCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WBMedicalStaffConfirmDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these views from the dialog throws NullPointerException.
    target.titleText = null;
    target.detailText = null;
    target.codeText = null;
    target.nameText = null;
    target.factoryText = null;
    target.okBtn = null;
    target.cancelBtn = null;
    target.closeBtn = null;
    target.okCard = null;
    target.cancelCard = null;
    target.closeCard = null;

    // Removing the listeners drops the references that the button views hold back to the dialog.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
