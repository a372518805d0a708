/*
 * Connects the OK and cancel buttons of WBOfflineVideoUploadDialog to its onOkClick and
 * onCancelClick handlers, and detaches them again in unbind. The one-argument constructor searches
 * the dialog's decor view, so the content view must already be set. The dialog's onCreate meets
 * this by binding only after setContentView.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBOfflineVideoUploadDialog_ViewBinding implements Unbinder {
  private WBOfflineVideoUploadDialog target;

  /**
   * Both button views are kept only so unbind can remove their click listeners.
   */
  private View view2131296838;

  private View view2131296837;

  public WBOfflineVideoUploadDialog_ViewBinding(WBOfflineVideoUploadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBOfflineVideoUploadDialog_ViewBinding(final WBOfflineVideoUploadDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and names the handler in its message.
    view = Utils.findRequiredView(source, R.id.offline_video_upload_ok, "method 'onOkClick'");
    view2131296838 = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so a
    // quick double tap calls onOkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_video_upload_cancel, "method 'onCancelClick'");
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks the binding as spent, so a second unbind throws instead of quietly
    // doing nothing.
    if           (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;

  }
}
