/*
 * Connects a WBExerciseEditActivity to its views. The constructor looks up the RecyclerView and
 * the back button under the given root, stores the list in the activity's field and keeps the
 * button so that unbind can later detach its listener and clear both references.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the category list and sends taps on the back button to onBackClick.
 */
public class WBExerciseEditActivity_ViewBinding implements Unbinder {
  private WBExerciseEditActivity target;

  private View fbBackView;

  @UiThread
  public WBExerciseEditActivity_ViewBinding(WBExerciseEditActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBExerciseEditActivity_ViewBinding(final WBExerciseEditActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or of another type, this fails with a message naming mRvEditCategory.
    target.mRvEditCategory = Utils.findRequiredViewAsType(source, R.id.rv_edit_category, "field 'mRvEditCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fb_back, "method 'onBackClick'");
    fbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBExerciseEditActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEditCategory = null;

    fbBackView.setOnClickListener(null);
    fbBackView = null;
  }
}
