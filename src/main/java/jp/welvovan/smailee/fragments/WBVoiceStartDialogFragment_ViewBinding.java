/*
 * Sends taps on the start button of WBVoiceStartDialogFragment to onClickStart. The dialog has no
 * bound fields, so unbind only detaches that listener.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the start button's click of WBVoiceStartDialogFragment.
 */
public class WBVoiceStartDialogFragment_ViewBinding implements Unbinder {
  private WBVoiceStartDialogFragment target;

  private View viewBtnVoiceStart;

  public WBVoiceStartDialogFragment_ViewBinding(final WBVoiceStartDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_voice_start, "method 'onClickStart'");
    viewBtnVoiceStart = view;
    // Debouncing drops a second tap that lands before clicks are re-enabled, so the ambient
    // measurement and the countdown are not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed because no fields on it are cleared; a second call still
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnVoiceStart.setOnClickListener(null);
    viewBtnVoiceStart = null;
  }
}
