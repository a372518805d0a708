/*
 * Binds the dialog's text field to the view with the save text id, failing if no such view exists,
 * and clears the field again on unbind.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBSaveFreeVideoSuccessDialog_ViewBinding implements Unbinder {
  private WBSaveFreeVideoSuccessDialog target;

  public WBSaveFreeVideoSuccessDialog_ViewBinding(WBSaveFreeVideoSuccessDialog target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WBSaveFreeVideoSuccessDialog_ViewBinding(WBSaveFreeVideoSuccessDialog target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.save_text_id, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    WBSaveFreeVideoSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any second unbind throw.
    this.target = null;

    target.text = null;
  }
}
