/*
 * Connects the deleted-disclosure dialog to its layout. It finds the three text views and the
 * close button in the given view, stores them in the dialog's fields, and sends close-button
 * clicks to onCloseButtonClick. unbind clears all four fields and the listener and throws if run a
 * second time.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBDeletedDisclosureDialog_ViewBinding implements Unbinder {
  private WBDeletedDisclosureDialog target;

  private View view2131296493;

  public WBDeletedDisclosureDialog_ViewBinding(WBDeletedDisclosureDialog target) {
    // Looks in the window's decor view, which holds the views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WBDeletedDisclosureDialog_ViewBinding(final WBDeletedDisclosureDialog target,
      View source) {
    this.target = target;

    View view;
    target.codeText = Utils.findRequiredViewAsType(source, R.id.ddd_code, "field 'codeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.ddd_name, "field 'nameText'", TextView.class);
    target.facilityText = Utils.findRequiredViewAsType(source, R.id.ddd_facility, "field 'facilityText'", TextView.class);
    // The close button is both a field and a click target, so it is found once and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.ddd_closeButton, "field 'closeButton' and method 'onCloseButtonClick'");
    target.closeButton = Utils.castView(view, R.id.ddd_closeButton, "field 'closeButton'", Button.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBDeletedDisclosureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeText = null;
    target.nameText = null;
    target.facilityText = null;
    target.closeButton = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
