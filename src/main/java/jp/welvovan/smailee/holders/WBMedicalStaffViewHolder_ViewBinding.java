/*
 * Links the three text views of a WBMedicalStaffViewHolder and wires the cancel button to its
 * unRegister method; unbind clears the fields and detaches that click listener.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBMedicalStaffViewHolder_ViewBinding implements Unbinder {
  private WBMedicalStaffViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same button it was set on.
   */
  private View medicalStaffCancelBtnView;

  @UiThread
  public WBMedicalStaffViewHolder_ViewBinding(final WBMedicalStaffViewHolder target, View source) {
    this.target = target;

    target.medicalStaffIdView = Utils.findRequiredViewAsType(source, R.id.medical_staff_id, "field 'medicalStaffIdView'", TextView.class);
    target.medicalStaffNameView = Utils.findRequiredViewAsType(source, R.id.medical_staff_name, "field 'medicalStaffNameView'", TextView.class);
    target.medicalStaffFactoryView = Utils.findRequiredViewAsType(source, R.id.medical_staff_factory_name, "field 'medicalStaffFactoryView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.medical_staff_cancel_btn, "method 'unRegister'");
    medicalStaffCancelBtnView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not call
    // unRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unRegister();
      }
    });
  }

  @Override
  public void unbind() {
    WBMedicalStaffViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalStaffIdView = null;
    target.medicalStaffNameView = null;
    target.medicalStaffFactoryView = null;

    // Detaching the listener stops the button from calling back into a holder whose fields are now
    // null.
    medicalStaffCancelBtnView.setOnClickListener(null);
    medicalStaffCancelBtnView = null;
  }
}
