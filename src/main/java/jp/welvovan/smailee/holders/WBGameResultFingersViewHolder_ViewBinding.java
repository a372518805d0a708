/*
 * Fills the three finger-game result text views of a WBGameResultFingersViewHolder from its item
 * view, after the base result binding has filled the shared fields, and clears them again on
 * unbind. The constructor and unbind mirror each other: own fields are set after super and cleared
 * before super.unbind().
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameResultFingersViewHolder_ViewBinding extends WBGameResultBaseViewHolder_ViewBinding {
  private WBGameResultFingersViewHolder target;

  @UiThread
  public WBGameResultFingersViewHolder_ViewBinding(WBGameResultFingersViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.timeLimitTextView = Utils.findRequiredViewAsType(source, R.id.timeLimitTextView, "field 'timeLimitTextView'", TextView.class);
    target.usedHandTextView = Utils.findRequiredViewAsType(source, R.id.usedHandTextView, "field 'usedHandTextView'", TextView.class);
    target.distanceCmTextView = Utils.findRequiredViewAsType(source, R.id.distanceCmTextView, "field 'distanceCmTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WBGameResultFingersViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLimitTextView = null;
    target.usedHandTextView = null;
    target.distanceCmTextView = null;

    super.unbind();
  }
}
