/*
 * Connects a WBExerciseEditSelectDetailHolder to the views inside its row layout. The constructor
 * looks up each required child of the source view, casts it to the expected widget type and stores
 * it in the holder's fields. It also wires a debounced click on the main row container to the
 * holder's onSelectView. unbind reverses this: it clears every field the constructor set and
 * removes the click listener, and it may be called only once.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseEditSelectDetailHolder_ViewBinding implements Unbinder {
  private WBExerciseEditSelectDetailHolder target;

  /**
   * Keeps the clicked container so that unbind can still detach its listener after the holder's
   * own field has been cleared.
   */
  private View view2131296891;

  public WBExerciseEditSelectDetailHolder_ViewBinding(final WBExerciseEditSelectDetailHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIvTypeRecommend = Utils.findRequiredViewAsType(source, R.id.ivTypeRecommend, "field 'mIvTypeRecommend'", ImageView.class);
    target.mTvtCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvtCategoryName'", TextView.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvTotalVideo = Utils.findRequiredViewAsType(source, R.id.tv_total_video, "field 'mTvTotalVideo'", TextView.class);
    target.mTvTimeSuggest = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'mTvTimeSuggest'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.chb_check, "field 'mCheck'", CheckBox.class);
    // The same view serves as the mRLMainRoot field and as the click target, so it is looked up
    // once and stored in both places.
    view = Utils.findRequiredView(source, R.id.rl_main_view, "field 'mRLMainRoot' and method 'onSelectView'");
    target.mRLMainRoot = view;
    view2131296891 = view;
    // Butter Knife's debouncing listener suppresses clicks that arrive in quick succession, so a
    // double tap normally runs onSelectView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectView();
      }
    });
  }

  @Override
  public void unbind() {
    WBExerciseEditSelectDetailHolder target = this.target;
    // A second unbind fails fast instead of running again on a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTypeRecommend = null;
    target.mTvtCategoryName = null;
    target.mIvThumbnail = null;
    target.mTvDescription = null;
    target.mTvTotalVideo = null;
    target.mTvTimeSuggest = null;
    target.mCheck = null;
    target.mRLMainRoot = null;

    // Uses the kept reference because target.mRLMainRoot was set to null just above.
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
  }
}
