/*
 * Connects WBExerciseCreateHolder to its layout. It finds the three text views, the root card and
 * the padding view by id, and makes a tap on the card call onClickItem. unbind clears every bound
 * field and the click listener, and throws if it is called a second time.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCreateHolder_ViewBinding implements Unbinder {
  private WBExerciseCreateHolder target;

  /**
   * The card view is kept separately so unbind can remove its listener after the holder's
   * mRootCard is nulled.
   */
  private View mRootCardView;

  public WBExerciseCreateHolder_ViewBinding(final WBExerciseCreateHolder target, View source) {
    this.target = target;

    View view;
    target.mTvtCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvtCategoryName'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvTotalVideo = Utils.findRequiredViewAsType(source, R.id.tv_total_video, "field 'mTvTotalVideo'", TextView.class);
    // One lookup serves both the mRootCard field and the click handler, so the listener goes on
    // the same view the holder stores.
    view = Utils.findRequiredView(source, R.id.card_view, "field 'mRootCard' and method 'onClickItem'");
    target.mRootCard = Utils.castView(view, R.id.card_view, "field 'mRootCard'", CardView.class);
    mRootCardView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem();
      }
    });
    target.mPaddingView = Utils.findRequiredView(source, R.id.viewPadding, "field 'mPaddingView'");
  }

  @Override
  public void unbind() {
    WBExerciseCreateHolder target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvtCategoryName = null;
    target.mTvDescription = null;
    target.mTvTotalVideo = null;
    target.mRootCard = null;
    target.mPaddingView = null;

    mRootCardView.setOnClickListener(null);
    mRootCardView = null;
  }
}
