/*
 * Connects WBSettingFragment to its layout: the constructor finds each required view by id, stores
 * the typed ones in the fragment's fields, and routes clicks on the tappable ones to the matching
 * fragment methods through DebouncingOnClickListener. Every clickable view is also kept in a
 * private field so that unbind can detach its listener, including rows that have no field in the
 * fragment. unbind reverses the work once: it clears the fragment's fields, removes every listener
 * and drops the stored views, and a second call throws.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings are already gone.
   */
  private WBSettingFragment target;

  /**
   * Held only so unbind can remove the listener. For ids like ll_treatment or ll_offline_video the
   * fragment has no field, so this is the only reference.
   */
  private View usingGuideView;
  private View spinLazaView;
  private View dialView;
  private View logoutView;
  private View termOfUseView;
  private View infoSiteView;
  private View treatmentView;
  private View privacyView;
  private View offlineVideoView;
  private View noticeView;
  private View childInfoView;
  private View medicalStaffConnectView;
  private View backView;

  public WBSettingFragment_ViewBinding(final WBSettingFragment target, View source) {
    this.target = target;

    // Reused for each lookup; each view is copied into its own field before the next assignment
    // overwrites it.
    View view;
    // findRequiredView throws if the id is not in source. The quoted text names the field and
    // method, and Butter Knife uses it in that error message.
    view = Utils.findRequiredView(source, R.id.llUsingGuide, "field 'llUsingGuide' and method 'onClickUsingGuide'");
    // castView checks that the found view is a LinearLayout; a layout change to another view type
    // fails here at bind time, not later in the fragment.
    target.llUsingGuide = Utils.castView(view, R.id.llUsingGuide, "field 'llUsingGuide'", LinearLayout.class);
    usingGuideView = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on a task
    // posted to the main thread, so a quick double tap runs onClickUsingGuide only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsingGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSpinLaza, "field 'llSpinLaza' and method 'onClickSpinLaza'");
    // llSpinLaza is a RelativeLayout, not a LinearLayout like the row above, so the cast uses that
    // class.
    target.llSpinLaza = Utils.castView(view, R.id.llSpinLaza, "field 'llSpinLaza'", RelativeLayout.class);
    spinLazaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpinLaza();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDial, "field 'llDial' and method 'onClickDial'");
    target.llDial = Utils.castView(view, R.id.llDial, "field 'llDial'", LinearLayout.class);
    dialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDial();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "field 'llLogout' and method 'onClicklogOut'");
    target.llLogout = Utils.castView(view, R.id.llLogout, "field 'llLogout'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicklogOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_term_of_use, "field 'llTermOfUse' and method 'onClickTermOfUse'");
    target.llTermOfUse = Utils.castView(view, R.id.ll_term_of_use, "field 'llTermOfUse'", LinearLayout.class);
    termOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermOfUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.llInfoSite, "field 'llInfoSite' and method 'onClickInfoSite'");
    target.llInfoSite = Utils.castView(view, R.id.llInfoSite, "field 'llInfoSite'", RelativeLayout.class);
    infoSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoSite();
      }
    });
    // These four views are display-only: they are bound as typed fields and get no listener, so no
    // extra reference is kept for unbind.
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.tv_text_version, "field 'mTextVersion'", TextView.class);
    target.mTvMediaTreatment = Utils.findRequiredViewAsType(source, R.id.tv_medical_treatment, "field 'mTvMediaTreatment'", TextView.class);
    target.mTvSettingInfo = Utils.findRequiredViewAsType(source, R.id.tv_setting_info, "field 'mTvSettingInfo'", TextView.class);
    // ll_privacy_text is the label, while the clickable privacy row is the separate id llPrivacy
    // bound below.
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_text, "field 'llPrivacy'", TextView.class);
    // Method-only bindings start here: the view is needed for its click but is not assigned into
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ll_treatment, "method 'onTreatmentClick'");
    treatmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTreatmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onClickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offline_video, "method 'onClickOfflinVideo'");
    offlineVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflinVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClickPushNotify'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPushNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.child_info, "method 'onClickChildInfo'");
    childInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChildInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.medical_staff_connect, "method 'onClickMedicalStaffConnect'");
    medicalStaffConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedicalStaffConnect();
      }
    });
    // The back button forwards to the fragment's back method, which leaves it to the host
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    WBSettingFragment target = this.target;
    // A second unbind reaches this with target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten fields set in the constructor are cleared; method-only views never had a
    // fragment field.
    target.llUsingGuide = null;
    target.llSpinLaza = null;
    target.llDial = null;
    target.llLogout = null;
    target.llTermOfUse = null;
    target.llInfoSite = null;
    target.mTextVersion = null;
    target.mTvMediaTreatment = null;
    target.mTvSettingInfo = null;
    target.llPrivacy = null;

    // Each listener captures the final target, so removing it stops the view from holding the
    // fragment and keeps clicks from reaching it after unbind.
    usingGuideView.setOnClickListener(null);
    usingGuideView = null;
    spinLazaView.setOnClickListener(null);
    spinLazaView = null;
    dialView.setOnClickListener(null);
    dialView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    termOfUseView.setOnClickListener(null);
    termOfUseView = null;
    infoSiteView.setOnClickListener(null);
    infoSiteView = null;
    treatmentView.setOnClickListener(null);
    treatmentView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    offlineVideoView.setOnClickListener(null);
    offlineVideoView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    childInfoView.setOnClickListener(null);
    childInfoView = null;
    medicalStaffConnectView.setOnClickListener(null);
    medicalStaffConnectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
