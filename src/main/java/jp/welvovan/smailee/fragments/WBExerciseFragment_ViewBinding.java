/*
 * Butter Knife binding for the exercise fragment. The constructor finds the required RecyclerView
 * and SwipeRefreshLayout in the source view and assigns them to the fragment. unbind nulls both
 * fields and throws IllegalStateException on a second call, because the stored target is already
 * cleared.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseFragment_ViewBinding implements Unbinder {
  private WBExerciseFragment target;

  public WBExerciseFragment_ViewBinding(WBExerciseFragment target, View source) {
    this.target = target;

    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_listVideo, "field 'rvVideoList'", RecyclerView.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WBExerciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoList = null;
    target.swipeRefreshContainer = null;
  }
}
