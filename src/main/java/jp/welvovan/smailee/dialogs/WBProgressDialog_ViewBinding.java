/*
 * Fills WBProgressDialog's message, percent and progress-bar fields from its view tree, and clears
 * them again in unbind. Before binding and after unbind these fields are null, and the dialog's
 * null checks rely on that.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBProgressDialog_ViewBinding implements Unbinder {
  private WBProgressDialog target;

  public WBProgressDialog_ViewBinding(WBProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBProgressDialog_ViewBinding(WBProgressDialog target, View source) {
    this.target = target;

    // All three lookups are required, so a layout missing any of these ids fails at bind time.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvPercent'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WBProgressDialog target = this.target;
    // A second unbind throws because target has already been cleared.
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.tvPercent = null;
    target.pbLoading = null;

  }
}
