/*
 * Connects a WBInputTextDialog to its layout. It finds the comment field, the OK and cancel
 * buttons and the root layout, stores the comment field on the dialog, and forwards focus changes
 * and clicks to the dialog's handler methods. Each view it finds is also kept in a field, so
 * unbind can later detach the same listeners.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

public class WBInputTextDialog_ViewBinding implements Unbinder {
  private WBInputTextDialog target;

  private View view2131296421;

  private View view2131296406;

  private View view2131296684;

  private View view2131296507;

  @UiThread
  public WBInputTextDialog_ViewBinding(WBInputTextDialog target) {
    // With no explicit source, the search starts from the dialog window's decor view. The content
    // view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBInputTextDialog_ViewBinding(final WBInputTextDialog target, View source) {
    this.target = target;

    View view;
    // One view serves as both the dialog's mETComment field and the source of focus events, so it
    // is found once and then cast.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mETComment' and method 'onFocusChange'");
    target.mETComment = Utils.castView(view, R.id.et_comment, "field 'mETComment'", WBEditTextMaxLetter.class);
    view2131296421 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131296406 = view;
    // The debounced listener drops clicks that arrive while an earlier click is still being
    // dispatched, which helps keep a quick double tap from running onClickOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Taps on the root layout itself, outside any child that takes clicks, are routed to
    // onClickHideKeyboard.
    view = Utils.findRequiredView(source, R.id.ln_root, "method 'onClickHideKeyboard'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHideKeyboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBInputTextDialog target = this.target;
    // unbind can run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETComment = null;

    // Removing each listener drops the reference that the view holds back to the dialog through
    // the anonymous listener.
    view2131296421.setOnFocusChangeListener(null);
    view2131296421 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
