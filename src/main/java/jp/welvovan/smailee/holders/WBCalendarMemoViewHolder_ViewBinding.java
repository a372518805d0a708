/*
 * Adds the memo row's own bindings on top of the hospital note binding. The parent constructor
 * binds its fields first, then this one finds imvIconType and attaches a click listener to
 * lnContent. unbind releases this class's view and listener before handing over to the parent's
 * unbind.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBCalendarMemoViewHolder_ViewBinding extends WBHospitalNoteViewHolder_ViewBinding {
  private WBCalendarMemoViewHolder target;

  private View lnContentView;

  @UiThread
  public WBCalendarMemoViewHolder_ViewBinding(final WBCalendarMemoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks imvIconType
    // or that view is not an ImageView.
    target.mIconType = Utils.findRequiredViewAsType(source, R.id.imvIconType, "field 'mIconType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnContent, "method 'onClickInfo'");
    lnContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBCalendarMemoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this class's own target reference is cleared here; super.unbind below clears the
    // parent's reference and fields.
    this.target = null;

    target.mIconType = null;

    lnContentView.setOnClickListener(null);
    lnContentView = null;

    super.unbind();
  }
}
