/*
 * Attaches click listeners to the four buttons of WBOfflienNaviDialog, routing each one to its
 * handler method. The four views are kept so unbind can remove those listeners. The dialog has no
 * bound view fields, so nothing on it is assigned or cleared apart from the listeners.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBOfflienNaviDialog_ViewBinding implements Unbinder {
  private WBOfflienNaviDialog target;

  private View view2131296835;

  private View view2131296834;

  private View view2131296833;

  private View view2131296832;

  @UiThread
  public WBOfflienNaviDialog_ViewBinding(WBOfflienNaviDialog target) {
    // Searches the window's decor view. The content view must be set first, which the dialog's
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBOfflienNaviDialog_ViewBinding(final WBOfflienNaviDialog target, View source) {
    this.target = target;

    View view;
    // The dialog's handlers are package-private, and this class can call them only because it
    // shares their package.
    view = Utils.findRequiredView(source, R.id.offline_navi_free_video, "method 'onFreeVideo'");
    view2131296835 = view;
    // Debounced, so clicks that arrive while one is still being dispatched are dropped. This helps
    // keep a double tap from starting two recordings or opening two download screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_navi_exercise_video, "method 'onExerciseVideo'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExerciseVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_navi_donwlaod, "method 'onDownload'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_navi_close, "method 'onClose'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBOfflienNaviDialog target = this.target;
    // Only one unbind is allowed; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    // Removing the listeners makes the views stop referencing the dialog through the anonymous
    // listeners.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
