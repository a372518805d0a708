/*
 * Binds the edit-video row's ten views into WBTopEditVideoItemHolder's fields and wires two taps:
 * the whole row goes to onSelect and the delete check box to onDeleteClick. The two clickable
 * views are each found with one lookup that serves as both field and click target. They are also
 * kept here so unbind can detach their listeners after the holder's fields are nulled. Every id is
 * required, so each layout used for this row must contain all of them.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Looks up the edit row's views; taps on rl_root go to onSelect and taps on chb_delete to
 * onDeleteClick.
 */
public class WBTopEditVideoItemHolder_ViewBinding implements Unbinder {
  private WBTopEditVideoItemHolder target;

  private View rlRootView;

  private View chbDeleteView;

  @UiThread
  public WBTopEditVideoItemHolder_ViewBinding(final WBTopEditVideoItemHolder target, View source) {
    this.target = target;

    View view;
    // mRoot is typed as a plain View, so no cast check is needed, unlike chb_delete below.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRoot' and method 'onSelect'");
    target.mRoot = view;
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mTvDuration'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'mTvComment'", TextView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.itemType, "field 'mImageType'", ImageView.class);
    target.mWishImage = Utils.findRequiredViewAsType(source, R.id.wishImg, "field 'mWishImage'", ImageView.class);
    // chb_select gets no click hook, so picking a video goes through the row tap.
    target.mChbSelect = Utils.findRequiredViewAsType(source, R.id.chb_select, "field 'mChbSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.chb_delete, "field 'mChbDelete' and method 'onDeleteClick'");
    // castView checks that the view is a CheckBox before it is stored.
    target.mChbDelete = Utils.castView(view, R.id.chb_delete, "field 'mChbDelete'", CheckBox.class);
    chbDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBTopEditVideoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.mRoot = null;
    target.mIvThumbnail = null;
    target.mTvDuration = null;
    target.mTvTime = null;
    target.mTvCategoryName = null;
    target.mTvComment = null;
    target.mImageType = null;
    target.mWishImage = null;
    target.mChbSelect = null;
    target.mChbDelete = null;

    // Uses the saved views, because target.mRoot and target.mChbDelete were just nulled.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    chbDeleteView.setOnClickListener(null);
    chbDeleteView = null;
  }
}
