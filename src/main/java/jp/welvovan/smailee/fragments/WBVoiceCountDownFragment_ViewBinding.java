/*
 * Puts the tv_count_down view into WBVoiceCountDownFragment.mCountDownText when built and nulls it
 * on unbind, which may run only once.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the countdown number of WBVoiceCountDownFragment.
 */
public class WBVoiceCountDownFragment_ViewBinding implements Unbinder {
  private WBVoiceCountDownFragment target;

  public WBVoiceCountDownFragment_ViewBinding(WBVoiceCountDownFragment target, View source) {
    this.target = target;

    target.mCountDownText = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDownText'", TextView.class);
  }

  @Override
  public void unbind() {
    WBVoiceCountDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, a countdown step still posted would find a null text view, so the countdown
    // must be stopped no later than unbind.
    target.mCountDownText = null;
  }
}
