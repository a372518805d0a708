/*
 * Attaches WBTrimVideoActivity's views and click handlers by resource id, and detaches them in
 * unbind. The one-argument constructor uses the window's decor view as the search root. Binding
 * fills the three view fields and sends clicks on rl_merge to mergeVideo and on btn_cancel to
 * onCancelClick, using ButterKnife's debouncing listener.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTrimVideoActivity_ViewBinding implements Unbinder {
  private WBTrimVideoActivity target;

  private View view7f0a0155;

  private View view7f0a0108;

  public WBTrimVideoActivity_ViewBinding(WBTrimVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBTrimVideoActivity_ViewBinding(final WBTrimVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_listVideo, "field 'mRvVideo'", RecyclerView.class);
    target.mTvMerge = Utils.findRequiredViewAsType(source, R.id.btn_merge, "field 'mTvMerge'", TextView.class);
    // rl_merge is both a field and a click target; view7f0a0155 keeps it so its listener can be
    // cleared. btn_cancel has no field and is kept in view7f0a0108 only for that.
    view = Utils.findRequiredView(source, R.id.rl_merge, "field 'mRLMerge' and method 'mergeVideo'");
    target.mRLMerge = Utils.castView(view, R.id.rl_merge, "field 'mRLMerge'", RelativeLayout.class);
    view7f0a0155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view7f0a0108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBTrimVideoActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mTvMerge = null;
    target.mRLMerge = null;

    view7f0a0155.setOnClickListener(null);
    view7f0a0155 = null;
    view7f0a0108.setOnClickListener(null);
    view7f0a0108 = null;
  }
}
