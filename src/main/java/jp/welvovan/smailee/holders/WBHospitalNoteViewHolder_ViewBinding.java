/*
 * Links the date, treatment count, address and memo text views and the memo container of a
 * WBHospitalNoteViewHolder to their layout ids, and clears them all on unbind.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBHospitalNoteViewHolder_ViewBinding implements Unbinder {
  private WBHospitalNoteViewHolder target;

  @UiThread
  public WBHospitalNoteViewHolder_ViewBinding(WBHospitalNoteViewHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mDate'", TextView.class);
    target.mTreatTime = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'mTreatTime'", TextView.class);
    // The address is looked up under the id edtAddress but only has to be a TextView, so any
    // TextView or subclass with that id fits.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mTvAddress'", TextView.class);
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'mTvMemo'", TextView.class);
    target.mLnMemo = Utils.findRequiredView(source, R.id.lnMemo, "field 'mLnMemo'");
  }

  @Override
  public void unbind() {
    WBHospitalNoteViewHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mTreatTime = null;
    target.mTvAddress = null;
    target.mTvMemo = null;
    target.mLnMemo = null;
  }
}
