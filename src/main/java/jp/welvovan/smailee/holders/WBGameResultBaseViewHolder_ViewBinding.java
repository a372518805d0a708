/*
 * Looks up the date text, wish icon and content container shared by game result rows and stores
 * them in a WBGameResultBaseViewHolder. unbind clears them again.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameResultBaseViewHolder_ViewBinding implements Unbinder {
  private WBGameResultBaseViewHolder target;

  public WBGameResultBaseViewHolder_ViewBinding(WBGameResultBaseViewHolder target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.wishFlgImageView = Utils.findRequiredViewAsType(source, R.id.wishFlgImageView, "field 'wishFlgImageView'", ImageView.class);
    // content is bound as a plain View because the holder uses it only as a click target.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    WBGameResultBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.wishFlgImageView = null;
    target.content = null;
  }
}
