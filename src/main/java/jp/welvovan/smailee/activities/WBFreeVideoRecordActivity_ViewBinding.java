/*
 * Connects the recording activity's annotated fields and close handler to views in a layout, and
 * later releases them. The single-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root; each view is looked up by id and type, the close
 * button also gets a click handler calling onBackScreen, and unbind nulls every field and removes
 * that handler.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flurgle.camerakit.CameraView;

import jp.welvovan.smailee.R;

import pl.droidsonroids.gif.GifImageView;

public class WBFreeVideoRecordActivity_ViewBinding implements Unbinder {
  private WBFreeVideoRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener from the close button.
   */
  private View btnCloseView;

  public WBFreeVideoRecordActivity_ViewBinding(WBFreeVideoRecordActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public WBFreeVideoRecordActivity_ViewBinding(final WBFreeVideoRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'cameraView'", CameraView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btnCamera, "field 'btnRecord'", ImageButton.class);
    // The close button is looked up once and used both as a field value and as the click source.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onBackScreen'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // The debouncing listener drops repeated clicks that arrive too close together, so
    // onBackScreen runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackScreen();
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btnHelp, "field 'btnHelp'", ImageButton.class);
    target.mIvExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'mIvExercise'", GifImageView.class);
  }

  @Override
  public void unbind() {
    WBFreeVideoRecordActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.btnRecord = null;
    target.btnClose = null;
    target.tvDuration = null;
    target.btnHelp = null;
    target.mIvExercise = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
