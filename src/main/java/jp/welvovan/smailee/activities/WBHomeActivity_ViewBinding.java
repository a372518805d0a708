/*
 * Wires WBHomeActivity's views from a root view: it assigns eleven view fields on the activity and
 * attaches click handlers to twelve views, then undoes all of it in unbind. Several views share a
 * handler; for example, three camera-free views all call openCameraFree, and three camera-roll or
 * import views all call onClickOpenCameraRoll. Each handler is a DebouncingOnClickListener, which
 * drops clicks that arrive before it re-enables itself, so a quick double tap runs the action
 * once. Every clickable view is also kept in a field of this class so that unbind can detach its
 * listener.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.welvovan.smailee.R;

public class WBHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind throws instead of running twice.
   */
  private WBHomeActivity target;

  /**
   * Kept only so that unbind can detach the listener; for most of these views the activity has no
   * field of its own.
   */
  private View ibDeleteView;

  private View lnMergeVideoView;

  private View lnHospitalSettingView;

  private View lnCameraFreeView;

  private View lnCameraExFreeView;

  private View lnCameraCalendarFreeView;

  private View lnCameraRollView;

  private View lnExerciseImportView;

  private View lnCalendarCameraRollView;

  private View lnTimelineRecorderView;

  private View lnTimelineCalendarRecorderView;

  private View lnExerciseRecorderView;

  public WBHomeActivity_ViewBinding(WBHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it and calls back into the activity.
   */
  public WBHomeActivity_ViewBinding(final WBHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the message names both the field and the method that need
    // this view.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIbDelete' and method 'onClickDeleteVideo'");
    // castView checks that the view found above is an ImageButton before assigning it.
    target.mIbDelete = Utils.castView(view, R.id.iv_delete, "field 'mIbDelete'", ImageButton.class);
    ibDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteVideo();
      }
    });
    target.bottomBarTimeline = Utils.findRequiredViewAsType(source, R.id.bottomBarTimeline, "field 'bottomBarTimeline'", LinearLayout.class);
    target.bottomBarExercise = Utils.findRequiredViewAsType(source, R.id.bottomBarExercise, "field 'bottomBarExercise'", LinearLayout.class);
    target.bottomBarTimelineCalendar = Utils.findRequiredViewAsType(source, R.id.bottomBarTimelineCalendar, "field 'bottomBarTimelineCalendar'", LinearLayout.class);
    target.bottomBarEdit = Utils.findRequiredViewAsType(source, R.id.bottomBarEdit, "field 'bottomBarEdit'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_merge_video, "field 'mLnMergeVideo' and method 'mergeVideo'");
    target.mLnMergeVideo = Utils.castView(view, R.id.ln_merge_video, "field 'mLnMergeVideo'", LinearLayout.class);
    lnMergeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeVideo();
      }
    });
    target.mVpTimelineTab = Utils.findRequiredViewAsType(source, R.id.tabPager, "field 'mVpTimelineTab'", ViewPager.class);
    target.mTabBarLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabBarLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.lnHospitalSetting, "field 'mLnHospitalSetting' and method 'onClickHospitalSetting'");
    // Assigned without a cast, so the activity field takes the view as a plain View.
    target.mLnHospitalSetting = view;
    lnHospitalSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHospitalSetting();
      }
    });
    target.mTvEditMerge = Utils.findRequiredViewAsType(source, R.id.tv_edit_video_merge, "field 'mTvEditMerge'", TextView.class);
    // Views that are bound only for clicks get no activity field, just the local field used in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ln_camera_free, "method 'openCameraFree'");
    lnCameraFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCameraFree();
      }
    });
    // A second view with the same handler as the previous one, so either tap opens the free
    // camera.
    view = Utils.findRequiredView(source, R.id.ln_camera_ex_free, "method 'openCameraFree'");
    lnCameraExFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCameraFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_camera_calendar_free, "method 'openCameraFree'");
    lnCameraCalendarFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCameraFree();
      }
    });
    // This view and the two after it all call onClickOpenCameraRoll.
    view = Utils.findRequiredView(source, R.id.ln_camera_roll, "method 'onClickOpenCameraRoll'");
    lnCameraRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCameraRoll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_exercise_import, "method 'onClickOpenCameraRoll'");
    lnExerciseImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCameraRoll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_calendar_camera_roll, "method 'onClickOpenCameraRoll'");
    lnCalendarCameraRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCameraRoll();
      }
    });
    // This view and the next both call onClickRecordExercise.
    view = Utils.findRequiredView(source, R.id.ln_timeline_recorder, "method 'onClickRecordExercise'");
    lnTimelineRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecordExercise();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_timeline_calendar_recorder, "method 'onClickRecordExercise'");
    lnTimelineCalendarRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecordExercise();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_exercise_recorder, "method 'openMergeTab'");
    lnExerciseRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMergeTab();
      }
    });
  }

  @Override
  public void unbind() {
    WBHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so that it no longer points at the detached layout.
    target.mIbDelete = null;
    target.bottomBarTimeline = null;
    target.bottomBarExercise = null;
    target.bottomBarTimelineCalendar = null;
    target.bottomBarEdit = null;
    target.bottomBar = null;
    target.mLnMergeVideo = null;
    target.mVpTimelineTab = null;
    target.mTabBarLayout = null;
    target.mLnHospitalSetting = null;
    target.mTvEditMerge = null;

    // Each stored view is non-null here, because the constructor either sets all of them or throws
    // before unbind can exist; removing the listeners drops the handlers that capture the
    // activity.
    ibDeleteView.setOnClickListener(null);
    ibDeleteView = null;
    lnMergeVideoView.setOnClickListener(null);
    lnMergeVideoView = null;
    lnHospitalSettingView.setOnClickListener(null);
    lnHospitalSettingView = null;
    lnCameraFreeView.setOnClickListener(null);
    lnCameraFreeView = null;
    lnCameraExFreeView.setOnClickListener(null);
    lnCameraExFreeView = null;
    lnCameraCalendarFreeView.setOnClickListener(null);
    lnCameraCalendarFreeView = null;
    lnCameraRollView.setOnClickListener(null);
    lnCameraRollView = null;
    lnExerciseImportView.setOnClickListener(null);
    lnExerciseImportView = null;
    lnCalendarCameraRollView.setOnClickListener(null);
    lnCalendarCameraRollView = null;
    lnTimelineRecorderView.setOnClickListener(null);
    lnTimelineRecorderView = null;
    lnTimelineCalendarRecorderView.setOnClickListener(null);
    lnTimelineCalendarRecorderView = null;
    lnExerciseRecorderView.setOnClickListener(null);
    lnExerciseRecorderView = null;
  }
}
