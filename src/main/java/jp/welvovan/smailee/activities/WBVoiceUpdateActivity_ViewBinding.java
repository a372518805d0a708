/*
 * Binds the voice-update activity's views and click handlers from a root view, and clears them
 * again on unbind. The constructor looks up each view by id, failing if one is missing or of the
 * wrong type, assigns it to the activity's fields, and keeps the four clickable views so unbind
 * can detach their listeners. Clicks go through DebouncingOnClickListener before reaching the
 * activity's handlers. unbind may run only once; a second call throws.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBVoiceUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, which is how a repeated unbind is detected.
   */
  private WBVoiceUpdateActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view7f09025c;

  private View view7f09037a;

  private View view7f0900f5;

  private View view7f090309;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public WBVoiceUpdateActivity_ViewBinding(WBVoiceUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBVoiceUpdateActivity_ViewBinding(final WBVoiceUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.voiceUpdateLayout = Utils.findRequiredViewAsType(source, R.id.voice_update_layout, "field 'voiceUpdateLayout'", LinearLayout.class);
    target.wishIcon = Utils.findRequiredViewAsType(source, R.id.wish_icon, "field 'wishIcon'", ImageView.class);
    target.wishText = Utils.findRequiredViewAsType(source, R.id.wish_text, "field 'wishText'", TextView.class);
    target.dateAndTimeText = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'dateAndTimeText'", TextView.class);
    target.mTreatmentStartDateText = Utils.findRequiredViewAsType(source, R.id.treatment_start_date, "field 'mTreatmentStartDateText'", TextView.class);
    target.countResultText = Utils.findRequiredViewAsType(source, R.id.count_result, "field 'countResultText'", TextView.class);
    target.environmentSoundText = Utils.findRequiredViewAsType(source, R.id.environment_sound_val, "field 'environmentSoundText'", TextView.class);
    target.maxAndAveText = Utils.findRequiredViewAsType(source, R.id.max_and_ave, "field 'maxAndAveText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'seekBar'", SeekBar.class);
    // The play view serves both as a bound field and as a click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.play, "field 'playButton' and method 'onClickPlay'");
    target.playButton = Utils.castView(view, R.id.play, "field 'playButton'", Button.class);
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    target.voiceStartTime = Utils.findRequiredViewAsType(source, R.id.voice_start_text, "field 'voiceStartTime'", TextView.class);
    target.voiceEndText = Utils.findRequiredViewAsType(source, R.id.voice_end_text, "field 'voiceEndText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_layout, "method 'onClickWish'");
    view7f09037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onClickTop'");
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTop(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WBVoiceUpdateActivity target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceUpdateLayout = null;
    target.wishIcon = null;
    target.wishText = null;
    target.dateAndTimeText = null;
    target.mTreatmentStartDateText = null;
    target.countResultText = null;
    target.environmentSoundText = null;
    target.maxAndAveText = null;
    target.seekBar = null;
    target.playButton = null;
    target.voiceStartTime = null;
    target.voiceEndText = null;

    // Removing each listener drops the reference back to the activity held by the anonymous click
    // handler.
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f09037a.setOnClickListener(null);
    view7f09037a = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
  }
}
