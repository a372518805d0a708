/*
 * Binds a WBExerciseVideoItemHolder's fields to the children of its row view. The constructor
 * finds each required view by id, checks it against the field's widget type and assigns it. unbind
 * sets those same fields back to null and may run only once. No listeners are attached here; the
 * holder sets its own row click handler.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseVideoItemHolder_ViewBinding implements Unbinder {
  private WBExerciseVideoItemHolder target;

  public WBExerciseVideoItemHolder_ViewBinding(WBExerciseVideoItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the message names the field. A layout change therefore fails when the
    // holder is created, not later with a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'mTvComment'", TextView.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mRLLayoutRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRLLayoutRoot'", RelativeLayout.class);
    target.mIvMask = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_mask, "field 'mIvMask'", ImageView.class);
    target.mNewVideo = Utils.findRequiredViewAsType(source, R.id.iv_new_video, "field 'mNewVideo'", ImageView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.itemType, "field 'mImageType'", ImageView.class);
    target.wishImage = Utils.findRequiredViewAsType(source, R.id.wishImg, "field 'wishImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WBExerciseVideoItemHolder target = this.target;
    // Calling unbind twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row's views.
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvCategoryName = null;
    target.mTvComment = null;
    target.mIvThumbnail = null;
    target.mRLLayoutRoot = null;
    target.mIvMask = null;
    target.mNewVideo = null;
    target.mImageType = null;
    target.wishImage = null;
  }
}
