/*
 * Binds the draw screen's views into the activity. The constructor looks up the connect-dot view,
 * the image and the count text under the given root (by default the window's decor view) and
 * routes taps on the back view to onClickBack through a debouncing listener. unbind clears those
 * fields and the listener, and a second call throws.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBConnectDotView;

public class WBFingersDrawActivity_ViewBinding implements Unbinder {
  private WBFingersDrawActivity target;

  /**
   * Kept so unbind can detach the back view's listener.
   */
  private View view7f0b00a9;

  public WBFingersDrawActivity_ViewBinding(WBFingersDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBFingersDrawActivity_ViewBinding(final WBFingersDrawActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with an exception that names the field.
    target.mView = Utils.findRequiredViewAsType(source, R.id.connect_dot_view, "field 'mView'", WBConnectDotView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view7f0b00a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WBFingersDrawActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mImageView = null;
    target.mCountText = null;

    view7f0b00a9.setOnClickListener(null);
    view7f0b00a9 = null;
  }
}
