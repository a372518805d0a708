/*
 * Fills the two voice-result text views of a WBGameResultVoiceViewHolder, found by the ids
 * voiceDbTextView and voiceLengthTextView, after the base result binding has filled the shared
 * fields.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBGameResultVoiceViewHolder_ViewBinding extends WBGameResultBaseViewHolder_ViewBinding {
  private WBGameResultVoiceViewHolder target;

  @UiThread
  public WBGameResultVoiceViewHolder_ViewBinding(WBGameResultVoiceViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.voiceDbTextView = Utils.findRequiredViewAsType(source, R.id.voiceDbTextView, "field 'voiceDbTextView'", TextView.class);
    target.voiceLengthTextView = Utils.findRequiredViewAsType(source, R.id.voiceLengthTextView, "field 'voiceLengthTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WBGameResultVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an error; own fields are nulled before
    // super.unbind(), so the order mirrors the constructor.
    this.target = null;

    target.voiceDbTextView = null;
    target.voiceLengthTextView = null;

    super.unbind();
  }
}
