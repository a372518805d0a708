/*
 * Links the date, treatment count and memo text views, the type icon and the clickable root of a
 * WBShortScheduleInfoViewHolder to their layout ids, and clears them on unbind.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBShortScheduleInfoViewHolder_ViewBinding implements Unbinder {
  private WBShortScheduleInfoViewHolder target;

  @UiThread
  public WBShortScheduleInfoViewHolder_ViewBinding(WBShortScheduleInfoViewHolder target,
      View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mDate'", TextView.class);
    target.mTreatTime = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'mTreatTime'", TextView.class);
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'mTvMemo'", TextView.class);
    // The icon must be an ImageView; another view type under this id fails at bind time with the
    // field name in the error.
    target.mType = Utils.findRequiredViewAsType(source, R.id.imvIconType, "field 'mType'", ImageView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'mRoot'");
  }

  @Override
  public void unbind() {
    WBShortScheduleInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mDate = null;
    target.mTreatTime = null;
    target.mTvMemo = null;
    target.mType = null;
    target.mRoot = null;
  }
}
