/*
 * When the dialog binds, assigns the save_text_id TextView to WBSaveFreeDataSuccessDialog's text
 * field, and nulls that field in unbind.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBSaveFreeDataSuccessDialog_ViewBinding implements Unbinder {
  private WBSaveFreeDataSuccessDialog target;

  public WBSaveFreeDataSuccessDialog_ViewBinding(WBSaveFreeDataSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBSaveFreeDataSuccessDialog_ViewBinding(WBSaveFreeDataSuccessDialog target, View source) {
    this.target = target;

    // This lookup is required, so binding fails if the id is missing or the view is not a
    // TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.save_text_id, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    WBSaveFreeDataSuccessDialog target = this.target;
    // Unbinding twice throws.
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

  }
}
