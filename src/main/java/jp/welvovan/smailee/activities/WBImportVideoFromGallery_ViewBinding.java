/*
 * Binds WBImportVideoFromGallery to its layout through ButterKnife. The constructor looks up five
 * views into the activity's fields and attaches click listeners to three more views, which call
 * the activity's click methods. unbind clears all of these references. The views must already
 * exist in the content view, because findRequiredView fails on a missing id.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBImportVideoFromGallery_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which sets it to null to mark the bindings as cleared.
   */
  private WBImportVideoFromGallery target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296576;

  private View view2131296748;

  private View view2131296612;

  public WBImportVideoFromGallery_ViewBinding(WBImportVideoFromGallery target) {
    // The activity's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WBImportVideoFromGallery_ViewBinding(final WBImportVideoFromGallery target,
      View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", SeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_play_video, "method 'onClickPlayVideo'");
    view2131296576 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onBackClick'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_upload_server, "method 'onClickUpload'");
    view2131296748 = view;
    // Debounced like the others, so a double tap on upload does not open two save dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
  }

  @Override
  public void unbind() {
    WBImportVideoFromGallery target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mIvPlayVideo = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndText = null;

    // The listeners are removed so that these views no longer hold a reference to the activity.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}
