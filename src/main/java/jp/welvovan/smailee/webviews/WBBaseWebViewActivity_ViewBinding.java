/*
 * ButterKnife binding for WBBaseWebViewActivity. The constructor finds the web view, progress bar
 * and back button in the source view, stores the first two in the activity's fields and routes
 * debounced back clicks to onBackClick. unbind reverses this once; a second call throws
 * IllegalStateException.
 */
package jp.welvovan.smailee.webviews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBBaseWebViewActivity_ViewBinding implements Unbinder {
  private WBBaseWebViewActivity target;

  private View viewBtnBack;

  public WBBaseWebViewActivity_ViewBinding(WBBaseWebViewActivity target) {
    // Searches the activity's decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WBBaseWebViewActivity_ViewBinding(final WBBaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebViewContent'", WebView.class);
    target.mProgressLoadingView = Utils.findRequiredViewAsType(source, R.id.pbReset, "field 'mProgressLoadingView'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBBaseWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContent = null;
    target.mProgressLoadingView = null;

    // Removing the listener drops its reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
