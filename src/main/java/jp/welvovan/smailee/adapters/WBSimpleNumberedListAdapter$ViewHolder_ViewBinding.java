package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Fills the numbered row holder's fields from layout_simple_list_item and clears them on unbind.
 */
public class WBSimpleNumberedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WBSimpleNumberedListAdapter.ViewHolder target;

  public WBSimpleNumberedListAdapter$ViewHolder_ViewBinding(WBSimpleNumberedListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mark = Utils.findRequiredViewAsType(source, R.id.list_mark, "field 'mark'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.list_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    WBSimpleNumberedListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mark = null;
    target.text = null;
  }
}
