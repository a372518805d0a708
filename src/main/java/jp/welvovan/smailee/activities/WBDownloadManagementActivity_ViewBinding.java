/*
 * Connects the download management layout to the activity. It finds the required list, scroll and
 * delete views, stores them in the activity's fields and wires the delete and back buttons to
 * delete() and back() through debouncing click listeners. unbind reverses this by nulling the
 * fields and detaching both listeners, and may run only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBDownloadManagementActivity_ViewBinding implements Unbinder {
  private WBDownloadManagementActivity target;

  /**
   * Delete button, kept so unbind can detach its listener.
   */
  private View view7f09010a;

  /**
   * Back button, kept so unbind can detach its listener.
   */
  private View view7f09008a;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public WBDownloadManagementActivity_ViewBinding(WBDownloadManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBDownloadManagementActivity_ViewBinding(final WBDownloadManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.downloadManagementRecyclerView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.download_management_delete_btn, "field 'deleteBtn' and method 'delete'");
    target.deleteBtn = Utils.castView(view, R.id.download_management_delete_btn, "field 'deleteBtn'", TextView.class);
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.download_management_scroll, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WBDownloadManagementActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.deleteBtn = null;
    target.scrollView = null;

    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
