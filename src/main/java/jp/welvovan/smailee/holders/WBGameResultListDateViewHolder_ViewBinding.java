/*
 * Links the title TextView and the root view of a WBGameResultListDateViewHolder to the views with
 * ids tvTitle and llRoot, and clears both on unbind.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameResultListDateViewHolder_ViewBinding implements Unbinder {
  private WBGameResultListDateViewHolder target;

  @UiThread
  public WBGameResultListDateViewHolder_ViewBinding(WBGameResultListDateViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails at bind time with the quoted field name in
    // the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.llRoot, "field 'mView'");
  }

  @Override
  public void unbind() {
    WBGameResultListDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mView = null;
  }
}
