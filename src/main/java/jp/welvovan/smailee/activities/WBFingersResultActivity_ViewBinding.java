/*
 * Connects the fingers result screen's layout to a WBFingersResultActivity. The constructor first
 * looks up nine display views by id and stores them in the activity's fields. It then attaches
 * debouncing click listeners to three layout views, which forward taps to onClickWish,
 * onClickChallenge and onClickTop. The three clickable views are kept in this object so that
 * unbind can detach their listeners and clear every field, which it allows only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBFingersResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the binding as cleared.
   */
  private WBFingersResultActivity target;

  /**
   * This and the next two view fields exist only so unbind can remove the click listeners it
   * attached.
   */
  private View view7f09037a;

  private View view7f0900ba;

  private View view7f090309;

  public WBFingersResultActivity_ViewBinding(WBFingersResultActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public WBFingersResultActivity_ViewBinding(final WBFingersResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another type, so the layout must contain all nine ids.
    target.mIllustView = Utils.findRequiredViewAsType(source, R.id.illust_view, "field 'mIllustView'", RecyclerView.class);
    target.mWishIcon = Utils.findRequiredViewAsType(source, R.id.wish_icon, "field 'mWishIcon'", ImageView.class);
    target.mWishText = Utils.findRequiredViewAsType(source, R.id.wish_text, "field 'mWishText'", TextView.class);
    target.mDateAndTimeText = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateAndTimeText'", TextView.class);
    target.mTreatmentStartDateText = Utils.findRequiredViewAsType(source, R.id.treatment_start_date, "field 'mTreatmentStartDateText'", TextView.class);
    target.mDistanceResultText = Utils.findRequiredViewAsType(source, R.id.distance_result, "field 'mDistanceResultText'", TextView.class);
    target.mTimeLimitText = Utils.findRequiredViewAsType(source, R.id.time_limit, "field 'mTimeLimitText'", TextView.class);
    target.mTimeResultText = Utils.findRequiredViewAsType(source, R.id.time_result, "field 'mTimeResultText'", TextView.class);
    target.mHandResultText = Utils.findRequiredViewAsType(source, R.id.hand_result, "field 'mHandResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_layout, "method 'onClickWish'");
    view7f09037a = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge_again, "method 'onClickChallenge'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChallenge(p0);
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
    WBFingersResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIllustView = null;
    target.mWishIcon = null;
    target.mWishText = null;
    target.mDateAndTimeText = null;
    target.mTreatmentStartDateText = null;
    target.mDistanceResultText = null;
    target.mTimeLimitText = null;
    target.mTimeResultText = null;
    target.mHandResultText = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // classes.
    view7f09037a.setOnClickListener(null);
    view7f09037a = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
  }
}
