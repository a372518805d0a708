/*
 * Wires the start button of WBRegisterTreatmentDialog to onStartTreatment and removes that
 * listener in unbind. None of the dialog's fields are assigned.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBRegisterTreatmentDialog_ViewBinding implements Unbinder {
  private WBRegisterTreatmentDialog target;

  private View view2131296392;

  public WBRegisterTreatmentDialog_ViewBinding(WBRegisterTreatmentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBRegisterTreatmentDialog_ViewBinding(final WBRegisterTreatmentDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btnStart.
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onStartTreatment'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTreatment();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target makes a second unbind throw.
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296392.setOnClickListener(null);
    view2131296392 = null;

  }
}
