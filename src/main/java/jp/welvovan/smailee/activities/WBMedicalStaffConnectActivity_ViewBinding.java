package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds WBMedicalStaffConnectActivity's annotated fields to the views in its layout and routes the
 * register and back buttons to the activity's methods. It holds those two views so unbind can
 * detach their listeners.
 */
public class WBMedicalStaffConnectActivity_ViewBinding implements Unbinder {
  private WBMedicalStaffConnectActivity target;

  private View view2131296390;

  private View view2131296394;

  @UiThread
  public WBMedicalStaffConnectActivity_ViewBinding(WBMedicalStaffConnectActivity target) {
    // With no root view given, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBMedicalStaffConnectActivity_ViewBinding(final WBMedicalStaffConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // has another type, so a layout change fails here rather than later with a null.
    target.box1 = Utils.findRequiredViewAsType(source, R.id.medical_staff_id1, "field 'box1'", EditText.class);
    target.box2 = Utils.findRequiredViewAsType(source, R.id.medical_staff_id2, "field 'box2'", EditText.class);
    target.box3 = Utils.findRequiredViewAsType(source, R.id.medical_staff_id3, "field 'box3'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.medicalStaffRecyclerView, "field 'listView'", RecyclerView.class);
    target.wishText = Utils.findRequiredViewAsType(source, R.id.wish_hint_detail, "field 'wishText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.medical_staff_connect_error, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterMedicalStaff, "method 'register'");
    view2131296390 = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before its reset, so one quick
    // double tap starts only one staff lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WBMedicalStaffConnectActivity target = this.target;
    // A second unbind throws, because target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.box1 = null;
    target.box2 = null;
    target.box3 = null;
    target.listView = null;
    target.wishText = null;
    target.errorText = null;

    // The listeners are detached so the views no longer hold this binding or the activity through
    // the anonymous listeners.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
