/*
 * Extends the parent holder binding with the two icon views of a timeline row, the new-video
 * marker and the favourite icon. The parent binds its own fields first, and unbind clears this
 * class's fields before handing off to the parent.
 */
package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder_ViewBinding;

public class TimelineVideoAdapter$TimeLineViewHolder_ViewBinding extends WBExerciseVideoItemHolder_ViewBinding {
  private TimelineVideoAdapter.TimeLineViewHolder target;

  public TimelineVideoAdapter$TimeLineViewHolder_ViewBinding(
      TimelineVideoAdapter.TimeLineViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mNewVideo = Utils.findRequiredViewAsType(source, R.id.iv_new_video, "field 'mNewVideo'", ImageView.class);
    target.wishImage = Utils.findRequiredViewAsType(source, R.id.wishImg, "field 'wishImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimelineVideoAdapter.TimeLineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target makes a second unbind throw before it reaches super.unbind.
    this.target = null;

    target.mNewVideo = null;
    target.wishImage = null;

    super.unbind();
  }
}
