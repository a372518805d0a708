/*
 * Connects the preview screen shown after recording to its views: six display views go into the
 * activity's fields, and four clickable areas forward debounced taps to play, record-again, close
 * and upload handlers. The clickable views are kept here only so unbind can remove their
 * listeners. unbind may run once; a repeated call throws before anything is cleared.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBPreviewAfterRecordVideo_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WBPreviewAfterRecordVideo target;

  private View viewPlayVideo;

  private View viewAgain;

  private View viewClose;

  private View viewUpload;

  @UiThread
  public WBPreviewAfterRecordVideo_ViewBinding(WBPreviewAfterRecordVideo target) {
    // Uses the decor view as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBPreviewAfterRecordVideo_ViewBinding(final WBPreviewAfterRecordVideo target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has a different class.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", SeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    target.mLnController = Utils.findRequiredViewAsType(source, R.id.ln_controllers, "field 'mLnController'", LinearLayout.class);
    // The four clickable views have no activity fields; each is bound only for its handler.
    view = Utils.findRequiredView(source, R.id.fl_play_video, "method 'onClickPlayVideo'");
    viewPlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVideo();
      }
    });
    // The btnAgain view triggers onBackClick, so returning to record again is handled by that
    // method.
    view = Utils.findRequiredView(source, R.id.btnAgain, "method 'onBackClick'");
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onBackToMainScreen'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToMainScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_upload_server, "method 'onClickUpload'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBPreviewAfterRecordVideo target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mIvPlayVideo = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndText = null;
    target.mLnController = null;

    // Each stored view loses its listener and is then dropped, so no handler can reach the
    // activity after unbind.
    viewPlayVideo.setOnClickListener(null);
    viewPlayVideo = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
