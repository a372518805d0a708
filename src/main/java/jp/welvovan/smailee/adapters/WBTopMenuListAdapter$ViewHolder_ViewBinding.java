/*
 * Wires the row views of a top-menu list item into the fields of its holder, and later clears
 * them. The constructor looks up each view by id in the given row and stores it in the holder;
 * unbind drops those references and may run only once per binding.
 */
package jp.welvovan.smailee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTopMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WBTopMenuListAdapter.ViewHolder target;

  public WBTopMenuListAdapter$ViewHolder_ViewBinding(WBTopMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row has no view with that id or the view is not
    // of the given type, so every id here must exist in the row layout.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.filledArea = Utils.findRequiredViewAsType(source, R.id.filled_area, "field 'filledArea'", ConstraintLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", ImageView.class);
  }

  @Override
  public void unbind() {
    WBTopMenuListAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.filledArea = null;
    target.icon = null;
    target.title = null;
    target.description = null;
    target.link = null;
  }
}
