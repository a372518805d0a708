/*
 * Connects the five thumbnail row views to WBThumbnailHolder's fields by id when the holder is
 * created, and unbind clears them all. Each lookup is required, so a layout missing any of these
 * ids fails at creation. The typed lookups also check each view's class.
 */
package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBTimeDurationView;

public class WBThumbnailHolder_ViewBinding implements Unbinder {
  private WBThumbnailHolder target;

  public WBThumbnailHolder_ViewBinding(WBThumbnailHolder target, View source) {
    this.target = target;

    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mTvPos'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mViewAlpha = Utils.findRequiredView(source, R.id.v_alpha, "field 'mViewAlpha'");
    target.mViewTimeDuration = Utils.findRequiredViewAsType(source, R.id.v_time_duration, "field 'mViewTimeDuration'", WBTimeDurationView.class);
  }

  @Override
  public void unbind() {
    WBThumbnailHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumbnail = null;
    target.mTvPos = null;
    target.mTvDuration = null;
    target.mViewAlpha = null;
    target.mViewTimeDuration = null;
  }
}
