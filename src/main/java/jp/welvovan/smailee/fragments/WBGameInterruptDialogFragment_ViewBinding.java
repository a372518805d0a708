/*
 * Connects WBGameInterruptDialogFragment to its inflated layout. The constructor puts the message
 * text and the resume button into the fragment's fields, and sends taps on the resume and quit
 * buttons to onClickResume and onClickQuit. unbind clears those fields and listeners, and it may
 * run only once.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the message, the resume button and the resume/quit clicks of
 * WBGameInterruptDialogFragment.
 */
public class WBGameInterruptDialogFragment_ViewBinding implements Unbinder {
  private WBGameInterruptDialogFragment target;

  /**
   * Held beside target.mResumeButton because unbind nulls that field before it detaches the
   * listener.
   */
  private View viewBtnInterruptResume;

  /**
   * The quit button has no field on the fragment, so unbind can remove its listener only through
   * this reference.
   */
  private View viewBtnInterruptQuit;

  public WBGameInterruptDialogFragment_ViewBinding(final WBGameInterruptDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.tv_interrupt_message, "field 'mMessageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_interrupt_resume, "field 'mResumeButton' and method 'onClickResume'");
    // castView checks that the found view is a Button, so one lookup serves both the field and the
    // click hook.
    target.mResumeButton = Utils.castView(view, R.id.btn_interrupt_resume, "field 'mResumeButton'", Button.class);
    viewBtnInterruptResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResume();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_interrupt_quit, "method 'onClickQuit'");
    viewBtnInterruptQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuit();
      }
    });
  }

  @Override
  public void unbind() {
    WBGameInterruptDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageText = null;
    target.mResumeButton = null;

    viewBtnInterruptResume.setOnClickListener(null);
    viewBtnInterruptResume = null;
    viewBtnInterruptQuit.setOnClickListener(null);
    viewBtnInterruptQuit = null;
  }
}
