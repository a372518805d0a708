/*
 * Connects the result list fragment to its layout. The constructor looks up the two empty-state
 * texts, the list and the refresh container by id in the source view and assigns them to the
 * fragment's fields. unbind sets those same fields back to null.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameResultListFragment_ViewBinding implements Unbinder {
  private WBGameResultListFragment target;

  public WBGameResultListFragment_ViewBinding(WBGameResultListFragment target, View source) {
    this.target = target;

    target.notResultExplainText = Utils.findRequiredViewAsType(source, R.id.notResultExplainText, "field 'notResultExplainText'", TextView.class);
    target.notResultDbText = Utils.findRequiredViewAsType(source, R.id.notResultDbText, "field 'notResultDbText'", TextView.class);
    target.rvTimeLineHospital = Utils.findRequiredViewAsType(source, R.id.rvTimeLineHospital, "field 'rvTimeLineHospital'", RecyclerView.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WBGameResultListFragment target = this.target;
    // A second unbind fails fast, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notResultExplainText = null;
    target.notResultDbText = null;
    target.rvTimeLineHospital = null;
    target.swipeRefreshContainer = null;
  }
}
