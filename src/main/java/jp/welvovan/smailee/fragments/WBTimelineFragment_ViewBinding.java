/*
 * Assigns the videoList view to WBTimelineFragment.recyclerView on construction and clears it on
 * unbind. The lookup throws if the layout lacks the view, and unbind throws if called twice.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the timeline's video list.
 */
public class WBTimelineFragment_ViewBinding implements Unbinder {
  private WBTimelineFragment target;

  public WBTimelineFragment_ViewBinding(WBTimelineFragment target, View source) {
    this.target = target;

    // The view must be a RecyclerView; any other type under that id fails the cast check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WBTimelineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
