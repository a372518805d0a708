/*
 * Attaches a WBTopExerciseVideoItemHolder to its row view. The constructor resolves each required
 * view by id into the holder's fields and gives rl_root a debounced click that calls onClickItem;
 * unbind reverses both. The holder's onBindHolder writes straight into these fields, so this
 * binding must run before any bind.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Looks up the category card's views and sends taps on rl_root to onClickItem.
 */
public class WBTopExerciseVideoItemHolder_ViewBinding implements Unbinder {
  private WBTopExerciseVideoItemHolder target;

  /**
   * Holds the clicked view so unbind can detach its listener after mRoot is nulled.
   */
  private View rlRootView;

  @UiThread
  public WBTopExerciseVideoItemHolder_ViewBinding(final WBTopExerciseVideoItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRoot' and method 'onClickItem'");
    target.mRoot = view;
    rlRootView = view;
    // ButterKnife's DebouncingOnClickListener drops a second tap that comes right after a handled
    // one, so a quick double tap reports the category only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mIvTypeRecommend = Utils.findRequiredViewAsType(source, R.id.ivTypeRecommend, "field 'mIvTypeRecommend'", ImageView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvTotalVideo = Utils.findRequiredViewAsType(source, R.id.tv_total_video, "field 'mTvTotalVideo'", TextView.class);
    target.mTvOkVideo = Utils.findRequiredViewAsType(source, R.id.tv_ok_video, "field 'mTvOkVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WBTopExerciseVideoItemHolder target = this.target;
    // The target is cleared first, so any later call to unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIvThumbnail = null;
    target.mIvTypeRecommend = null;
    target.mTvCategoryName = null;
    target.mTvDescription = null;
    target.mTvTotalVideo = null;
    target.mTvOkVideo = null;

    // The listener is removed so the row view no longer calls into the released holder.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
