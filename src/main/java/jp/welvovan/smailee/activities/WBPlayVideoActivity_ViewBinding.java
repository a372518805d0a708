/*
 * Connects a WBPlayVideoActivity's view fields and click handlers to the views inside a given root
 * view, and later undoes that connection. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches debounced click listeners that forward to
 * activity methods, and keeps each clicked view in this object so unbind can detach its listener.
 * unbind may run only once after construction; a second call throws.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBPlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private WBPlayVideoActivity target;

  /**
   * Views that carry a click listener, held only so unbind can remove those listeners; the
   * iv_download view is the same object stored in target.downloadBtn.
   */
  private View viewDownload;

  private View viewPlayVideo;

  private View viewEditComment;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public WBPlayVideoActivity_ViewBinding(WBPlayVideoActivity target) {
    // Searches the window's decor view, so every id must exist somewhere in the activity's
    // content, which has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBPlayVideoActivity_ViewBinding(final WBPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class throws instead of leaving
    // the field null, and the quoted text only names the field in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", SeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvAgoFromDate = Utils.findRequiredViewAsType(source, R.id.tvAgoFromDate, "field 'mTvAgoFromDate'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTimeCreate = Utils.findRequiredViewAsType(source, R.id.tv_time_create, "field 'mTvTimeCreate'", TextView.class);
    target.mImgTypeVideo = Utils.findRequiredViewAsType(source, R.id.iv_type_video, "field 'mImgTypeVideo'", ImageView.class);
    target.mVideoIsOK = Utils.findRequiredViewAsType(source, R.id.iv_video_ok, "field 'mVideoIsOK'", ImageView.class);
    target.mFLVideoOK = Utils.findRequiredViewAsType(source, R.id.fm_video_ok, "field 'mFLVideoOK'", FrameLayout.class);
    target.wishImage = Utils.findRequiredViewAsType(source, R.id.tv_time_wish_img, "field 'wishImage'", ImageView.class);
    // The download view is both a field and a click target, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'downloadBtn' and method 'onDownloadVideo'");
    target.downloadBtn = Utils.castView(view, R.id.iv_download, "field 'downloadBtn'", ImageButton.class);
    viewDownload = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap does not call onDownloadVideo twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadVideo();
      }
    });
    // fl_play_video has no activity field; it is looked up only to hang the play handler on it.
    view = Utils.findRequiredView(source, R.id.fl_play_video, "method 'onClickPlayVideo'");
    viewPlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_comment, "method 'onClickEditComment'");
    viewEditComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteVideo'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBPlayVideoActivity target = this.target;
    // Reading and nulling the target first makes a second unbind fail fast instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mIvPlayVideo = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndText = null;
    target.mTvComment = null;
    target.mTvCategoryName = null;
    target.mTvAgoFromDate = null;
    target.mTvDuration = null;
    target.mTvTimeCreate = null;
    target.mImgTypeVideo = null;
    target.mVideoIsOK = null;
    target.mFLVideoOK = null;
    target.wishImage = null;
    target.downloadBtn = null;

    // Listeners are removed through this object's own view references, which are still set after
    // the activity fields were nulled above.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewPlayVideo.setOnClickListener(null);
    viewPlayVideo = null;
    viewEditComment.setOnClickListener(null);
    viewEditComment = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
