/*
 * Connects WBCategoryCheckListFragment's title, intro, arrow and question list fields to the views
 * with matching ids in the root. It throws if any view is missing or mistyped. unbind clears them.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBCategoryCheckListFragment_ViewBinding implements Unbinder {
  private WBCategoryCheckListFragment target;

  public WBCategoryCheckListFragment_ViewBinding(WBCategoryCheckListFragment target, View source) {
    this.target = target;

    target.mTvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tvExerciseTitle, "field 'mTvExerciseTitle'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mIvArrow'", ImageView.class);
    target.mRvListQuestion = Utils.findRequiredViewAsType(source, R.id.rvListQuestion, "field 'mRvListQuestion'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WBCategoryCheckListFragment target = this.target;
    // The first unbind nulls target, so calling it again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExerciseTitle = null;
    target.mTvIntro = null;
    target.mIvArrow = null;
    target.mRvListQuestion = null;
  }
}
