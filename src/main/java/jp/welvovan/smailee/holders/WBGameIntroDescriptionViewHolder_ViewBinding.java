/*
 * Attaches the intro image and the two list containers of a WBGameIntroDescriptionViewHolder to
 * their views in the layout, failing at once if any id is missing or has another type. unbind
 * clears those three fields and may be called only once.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameIntroDescriptionViewHolder_ViewBinding implements Unbinder {
  private WBGameIntroDescriptionViewHolder target;

  public WBGameIntroDescriptionViewHolder_ViewBinding(WBGameIntroDescriptionViewHolder target, View source) {
    this.target = target;

    target.introImg = Utils.findRequiredViewAsType(source, R.id.intro_img, "field 'introImg'", ImageView.class);
    target.attentionListView = Utils.findRequiredViewAsType(source, R.id.attention_list, "field 'attentionListView'", LinearLayout.class);
    target.howToListView = Utils.findRequiredViewAsType(source, R.id.how_to_list, "field 'howToListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WBGameIntroDescriptionViewHolder target = this.target;
    // The target is set to null first, so a second call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introImg = null;
    target.attentionListView = null;
    target.howToListView = null;
  }
}
