/*
 * Links WBGameIntroFragment's intro list to its field and sends taps on the start button to
 * onClickStart. unbind undoes both and may be called only once.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the intro list and the start button's click of WBGameIntroFragment.
 */
public class WBGameIntroFragment_ViewBinding implements Unbinder {
  private WBGameIntroFragment target;

  /**
   * The start button has no field on the fragment, so this is the only reference unbind has for
   * removing its listener.
   */
  private View viewBtnGameStart;

  public WBGameIntroFragment_ViewBinding(final WBGameIntroFragment target, View source) {
    this.target = target;

    View view;
    target.mIntroRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_game_intro, "field 'mIntroRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_game_start, "method 'onClickStart'");
    viewBtnGameStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
  }

  @Override
  public void unbind() {
    WBGameIntroFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntroRecyclerView = null;

    viewBtnGameStart.setOnClickListener(null);
    viewBtnGameStart = null;
  }
}
