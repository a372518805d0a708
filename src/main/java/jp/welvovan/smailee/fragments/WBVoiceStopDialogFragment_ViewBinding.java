/*
 * Sends taps on the save and don't-save buttons of WBVoiceStopDialogFragment to onClickSave and
 * onClickCancel. Neither button is a field on the dialog, so both views are held here for unbind.
 * unbind removes both listeners and throws if called again.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the save and don't-save buttons' clicks of WBVoiceStopDialogFragment.
 */
public class WBVoiceStopDialogFragment_ViewBinding implements Unbinder {
  private WBVoiceStopDialogFragment target;

  private View viewBtnSaveOk;

  private View viewBtnSaveCancel;

  public WBVoiceStopDialogFragment_ViewBinding(final WBVoiceStopDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_ok, "method 'onClickSave'");
    viewBtnSaveOk = view;
    // Debounced, so a double tap cannot open WBVoiceResultActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_cancel, "method 'onClickCancel'");
    viewBtnSaveCancel = view;
    // The debounce is shared by every such listener, so a save tap and a don't-save tap at the
    // same moment run only the first one. This also keeps the recording from being deleted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnSaveOk.setOnClickListener(null);
    viewBtnSaveOk = null;
    viewBtnSaveCancel.setOnClickListener(null);
    viewBtnSaveCancel = null;
  }
}
