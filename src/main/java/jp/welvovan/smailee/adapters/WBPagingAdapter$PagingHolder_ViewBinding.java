/*
 * Connects a paging row's views to the holder's fields by id when the holder is created, and
 * unbind sets them back to null. Each lookup is required, so a row layout that lacks one of these
 * ids fails at creation.
 */
package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBPagingAdapter$PagingHolder_ViewBinding implements Unbinder {
  private WBPagingAdapter.PagingHolder target;

  public WBPagingAdapter$PagingHolder_ViewBinding(WBPagingAdapter.PagingHolder target,
      View source) {
    this.target = target;

    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.rlPage = Utils.findRequiredViewAsType(source, R.id.rlPage, "field 'rlPage'", RelativeLayout.class);
    target.vPadding = Utils.findRequiredView(source, R.id.v_padding, "field 'vPadding'");
  }

  @Override
  public void unbind() {
    WBPagingAdapter.PagingHolder target = this.target;
    // Because target is cleared first, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
    target.rlPage = null;
    target.vPadding = null;
  }
}
