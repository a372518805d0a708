/*
 * Attaches the views of one video list row to the fields of an ExerciseVideoAdapter row holder,
 * and detaches them again. The constructor looks each view up by id in the row and stores it,
 * cast, into the holder; unbind clears the stored holder and nulls every field it set.
 */
package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class ExerciseVideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExerciseVideoAdapter.MyViewHolder target;

  public ExerciseVideoAdapter$MyViewHolder_ViewBinding(ExerciseVideoAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The title field is filled from the duration view; a missing id or wrong view type throws
    // here, at holder creation.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.duration, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'tvComment'", TextView.class);
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailImg'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseVideoAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvComment = null;
    target.thumbnailImg = null;
    target.layoutRoot = null;
  }
}
