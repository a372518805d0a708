/*
 * Connects WBVoiceResultActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the activity. It also attaches click listeners that forward to onClickPlay, onClickWish,
 * onClickChallengeAgain and onClickTop. unbind undoes all of this and may run only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBVoiceResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is how a second unbind is detected.
   */
  private WBVoiceResultActivity target;

  /**
   * Views that received click listeners, kept so that unbind can detach them.
   */
  private View playClickView;
  private View wishClickView;
  private View challengeClickView;
  private View topClickView;

  public WBVoiceResultActivity_ViewBinding(WBVoiceResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WBVoiceResultActivity_ViewBinding(final WBVoiceResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the message names the field.
    target.mWishIcon = Utils.findRequiredViewAsType(source, R.id.wish_icon, "field 'mWishIcon'", ImageView.class);
    target.mWishText = Utils.findRequiredViewAsType(source, R.id.wish_text, "field 'mWishText'", TextView.class);
    target.mDateAndTimeText = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateAndTimeText'", TextView.class);
    target.mTreatmentStartDateText = Utils.findRequiredViewAsType(source, R.id.treatment_start_date, "field 'mTreatmentStartDateText'", TextView.class);
    target.mCountResultText = Utils.findRequiredViewAsType(source, R.id.count_result, "field 'mCountResultText'", TextView.class);
    target.mEnvironmentSoundText = Utils.findRequiredViewAsType(source, R.id.environment_sound_val, "field 'mEnvironmentSoundText'", TextView.class);
    target.mMaxAndAveText = Utils.findRequiredViewAsType(source, R.id.max_and_ave, "field 'mMaxAndAveText'", TextView.class);
    // The play button is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'onClickPlay'");
    target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", Button.class);
    playClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a quick double tap reaches onClickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'mSeekBar'", SeekBar.class);
    target.mVoiceStartTime = Utils.findRequiredViewAsType(source, R.id.voice_start_text, "field 'mVoiceStartTime'", TextView.class);
    target.mVoiceEndText = Utils.findRequiredViewAsType(source, R.id.voice_end_text, "field 'mVoiceEndText'", TextView.class);
    // The wish row is only a click target, and no field holds it.
    view = Utils.findRequiredView(source, R.id.wish_layout, "method 'onClickWish'");
    wishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge_again, "method 'onClickChallengeAgain'");
    challengeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChallengeAgain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onClickTop'");
    topClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTop(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WBVoiceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.mWishIcon = null;
    target.mWishText = null;
    target.mDateAndTimeText = null;
    target.mTreatmentStartDateText = null;
    target.mCountResultText = null;
    target.mEnvironmentSoundText = null;
    target.mMaxAndAveText = null;
    target.mPlayButton = null;
    target.mSeekBar = null;
    target.mVoiceStartTime = null;
    target.mVoiceEndText = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    playClickView.setOnClickListener(null);
    playClickView = null;
    wishClickView.setOnClickListener(null);
    wishClickView = null;
    challengeClickView.setOnClickListener(null);
    challengeClickView = null;
    topClickView.setOnClickListener(null);
    topClickView = null;
  }
}
