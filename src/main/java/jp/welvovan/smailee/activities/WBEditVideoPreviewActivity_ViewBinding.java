/*
 * Connects the edit preview layout to the activity. It finds each required view, stores it in the
 * matching field and attaches debouncing click listeners: the play area calls onClickPlayVideo,
 * the upload button onClickUpload and the cancel button onBack. unbind clears the fields and
 * detaches the three listeners, and fails if run a second time.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBEditVideoPreviewActivity_ViewBinding implements Unbinder {
  private WBEditVideoPreviewActivity target;

  /**
   * Play area, kept so unbind can detach its listener.
   */
  private View view7f090140;

  /**
   * Upload button, kept so unbind can detach its listener.
   */
  private View view7f090096;

  /**
   * Cancel button, kept so unbind can detach its listener.
   */
  private View view7f09008b;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  public WBEditVideoPreviewActivity_ViewBinding(WBEditVideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBEditVideoPreviewActivity_ViewBinding(final WBEditVideoPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the layout lacks the view or
    // it has another type, so layout changes must keep these ids and view types.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mRLTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRLTop'", RelativeLayout.class);
    target.mLnBottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'mLnBottom'", LinearLayout.class);
    target.mLnController = Utils.findRequiredViewAsType(source, R.id.ln_controllers, "field 'mLnController'", LinearLayout.class);
    // The play area is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.fl_play_video, "field 'mFLPlayVideo' and method 'onClickPlayVideo'");
    target.mFLPlayVideo = Utils.castView(view, R.id.fl_play_video, "field 'mFLPlayVideo'", FrameLayout.class);
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVideo();
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", SeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    // The upload and cancel buttons are only click targets and get no field.
    view = Utils.findRequiredView(source, R.id.btn_upload_server, "method 'onClickUpload'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBack'");
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    WBEditVideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the check above.
    this.target = null;

    target.mVideoView = null;
    target.mIvPlayVideo = null;
    target.mRLTop = null;
    target.mLnBottom = null;
    target.mLnController = null;
    target.mFLPlayVideo = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndText = null;

    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
  }
}
