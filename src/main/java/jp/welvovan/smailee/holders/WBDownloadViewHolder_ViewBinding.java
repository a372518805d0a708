/*
 * Wires every view the download row uses. Text and image fields are looked up by id and
 * type-checked, rl_root gets a debounced click listener that calls onSelect, and chb_delete gets a
 * checked-change listener that calls onCheckChange. unbind nulls all eleven fields, removes both
 * listeners and throws if it is called a second time.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBDownloadViewHolder_ViewBinding implements Unbinder {
  private WBDownloadViewHolder target;

  private View rlRootView;

  private View chbDeleteView;

  @UiThread
  public WBDownloadViewHolder_ViewBinding(final WBDownloadViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is missing from the layout or the view
    // has another type, so a layout mismatch shows up as soon as the row is created.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'mTvComment'", TextView.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
    // The root is both a field and a click source, so it is found once, then cast, and kept in
    // rlRootView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRLLayoutRoot' and method 'onSelect'");
    target.mRLLayoutRoot = Utils.castView(view, R.id.rl_root, "field 'mRLLayoutRoot'", RelativeLayout.class);
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    target.mIvMask = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_mask, "field 'mIvMask'", ImageView.class);
    target.mNewVideo = Utils.findRequiredViewAsType(source, R.id.iv_new_video, "field 'mNewVideo'", ImageView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.itemType, "field 'mImageType'", ImageView.class);
    target.wishImage = Utils.findRequiredViewAsType(source, R.id.wishImg, "field 'wishImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chb_delete, "field 'mLnDeleted' and method 'onCheckChange'");
    target.mLnDeleted = Utils.castView(view, R.id.chb_delete, "field 'mLnDeleted'", CompoundButton.class);
    chbDeleteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBDownloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvCategoryName = null;
    target.mTvComment = null;
    target.mIvThumbnail = null;
    target.mRLLayoutRoot = null;
    target.mIvMask = null;
    target.mNewVideo = null;
    target.mImageType = null;
    target.wishImage = null;
    target.mLnDeleted = null;

    rlRootView.setOnClickListener(null);
    rlRootView = null;
    ((CompoundButton) chbDeleteView).setOnCheckedChangeListener(null);
    chbDeleteView = null;
  }
}
