/*
 * ButterKnife binding for WBVoiceRecordActivity: the constructor looks up the count text,
 * background image, Lottie view and stop button by ID into the activity's fields, failing when a
 * view is missing or has the wrong type, and routes taps on the back view to onClickBack. unbind
 * clears those fields and detaches the listener.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import jp.welvovan.smailee.R;

public class WBVoiceRecordActivity_ViewBinding implements Unbinder {
  private WBVoiceRecordActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view7f090062;

  public WBVoiceRecordActivity_ViewBinding(WBVoiceRecordActivity target) {
    // Without an explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WBVoiceRecordActivity_ViewBinding(final WBVoiceRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
    target.mBackgroundFirstImageView = Utils.findRequiredViewAsType(source, R.id.background_first_image, "field 'mBackgroundFirstImageView'", ImageView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mStopButton = Utils.findRequiredViewAsType(source, R.id.stop, "field 'mStopButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view7f090062 = view;
    // ButterKnife's debouncing listener ignores taps that come in quick succession before calling
    // onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WBVoiceRecordActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountText = null;
    target.mBackgroundFirstImageView = null;
    target.mLottieAnimationView = null;
    target.mStopButton = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}
