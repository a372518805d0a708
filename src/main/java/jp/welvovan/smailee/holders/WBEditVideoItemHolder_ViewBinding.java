/*
 * Wires the edit-video holder to its layout. Each annotated field is filled with the required view
 * of the matching id, cast to the field's type, so a missing or wrongly typed view fails at bind
 * time. The play container has no field, so its view is kept here only to attach, and later
 * detach, the debounced click that calls playVideo. unbind nulls every view field and removes that
 * listener.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBEditVideoItemHolder_ViewBinding implements Unbinder {
  private WBEditVideoItemHolder target;

  private View playVideoView;

  public WBEditVideoItemHolder_ViewBinding(final WBEditVideoItemHolder target, View source) {
    this.target = target;

    View view;
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTimeCreate = Utils.findRequiredViewAsType(source, R.id.tv_time_create, "field 'mTvTimeCreate'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mRvThumbnail = Utils.findRequiredViewAsType(source, R.id.rv_thumbnail, "field 'mRvThumbnail'", RecyclerView.class);
    target.mTvClearTime = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClearTime'", TextView.class);
    target.mImgTypeVideo = Utils.findRequiredViewAsType(source, R.id.iv_type_video, "field 'mImgTypeVideo'", ImageView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    // This view is looked up by id alone because no field holds it. The debouncing listener drops
    // rapid repeat clicks, so play and pause cannot toggle twice in one burst.
    view = Utils.findRequiredView(source, R.id.fl_play_video, "method 'playVideo'");
    playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
  }

  @Override
  public void unbind() {
    WBEditVideoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.mTvDuration = null;
    target.mTvTimeCreate = null;
    target.mTvComment = null;
    target.mVideoView = null;
    target.mIvPlayVideo = null;
    target.mIvThumbnail = null;
    target.mRvThumbnail = null;
    target.mTvClearTime = null;
    target.mImgTypeVideo = null;
    target.mTvCategoryName = null;

    playVideoView.setOnClickListener(null);
    playVideoView = null;
  }
}
