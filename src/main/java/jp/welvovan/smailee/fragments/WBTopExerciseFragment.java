/*
 * Hosts the exercise menu and places one of two child screens in fmMainContent: the exercise list
 * or the category check-list setup. initView picks the setup screen whenever the saved
 * setting-success flag is false. Otherwise it picks the screen whose enum ordinal newInstance
 * stored in the arguments. refreshData forwards a reload only when the list screen is the visible
 * child, and refreshFragment swaps screens directly.
 */
package jp.welvovan.smailee.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * @brief 「エクササイズ」メニュー画面
 * 内部で使っているフラグメントは下記の2種類（初回設定をするかそうじゃないかで表示するフラグメントが変わる）
 * ・エクササイズ一覧：WBExerciseFragment
 * ・エクササイズ設定：WBCategoryCheckListFragment
 */
public class WBTopExerciseFragment extends WBAbstractFragment {

  //============================================================================
  // Enumeration For Checking Exercise View
  //============================================================================

  public enum ExerciseView {
    /**
     * Each constant builds a new child fragment every time getFragment is called.
     */
    EXERCISE_LIST {
      @Override
      public Fragment getFragment() {
        return WBExerciseFragment.newInstance();
      }
    },
    EXERCISE_SETTING {
      @Override
      public Fragment getFragment() {
        return WBCategoryCheckListFragment.newInstance(true);
      }
    };

    public abstract Fragment getFragment();
  }

  private ExerciseView mDefaultView = ExerciseView.EXERCISE_LIST;

  public static WBTopExerciseFragment newInstance(ExerciseView exerciseView) {
    Bundle bundle = new Bundle();
    // The ordinal is what gets stored, so reordering the constants changes how saved arguments are
    // read back.
    bundle.putInt("TOP_EXERCISE_VIEW", exerciseView.ordinal());

    WBTopExerciseFragment topExerciseFragment = new WBTopExerciseFragment();
    topExerciseFragment.setArguments(bundle);
    return topExerciseFragment;
  }

  public static WBTopExerciseFragment newInstance() {
    return new WBTopExerciseFragment();
  }

  @Override
  protected int getViewLayoutId() {
    return R.layout.fragment_exercise_main_top;
  }

  @Override
  protected void initView() {
    super.initView();

    // 設定にSuccessしているかどうかでエクササイズ一覧を出すかエクササイズ設定を出すかを分岐
    boolean settingSuccess = CustomSharedPreferences.getPreferences("SETTING_QUESTION_SUCCESS", false);
    if (!settingSuccess) {
      mDefaultView = ExerciseView.EXERCISE_SETTING;
    } else {
      Bundle bundle = getArguments();
      if (bundle != null) {
        // A missing key falls back to the list screen. An unknown ordinal matches neither branch
        // and leaves mDefaultView at its initial EXERCISE_LIST.
        int type = bundle.getInt("TOP_EXERCISE_VIEW", ExerciseView.EXERCISE_LIST.ordinal());
        if (type == ExerciseView.EXERCISE_LIST.ordinal()) {
          mDefaultView = ExerciseView.EXERCISE_LIST;
        } else if (type == ExerciseView.EXERCISE_SETTING.ordinal()) {
          mDefaultView = ExerciseView.EXERCISE_SETTING;
        }
      }
    }
    replaceFragment(R.id.fmMainContent, mDefaultView.getFragment());
  }

  public void refreshData() {
    refreshData(true);
  }

  public void refreshData(boolean isShowLoading) {
    // Guards the child fragment manager lookup below while the fragment is not attached.
    if (!isAdded()) {
      return;
    }

    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fmMainContent);
    // If the child is hidden or is the setup screen, the refresh is ignored.
    if (fragment != null && fragment.isVisible()) {
      if (fragment instanceof WBExerciseFragment) {
        WBExerciseFragment exerciseFragment = (WBExerciseFragment) fragment;
        exerciseFragment.getListCategoryFromServer(isShowLoading);
      }
    }
  }

  public void refreshFragment(ExerciseView exerciseView) {
    replaceFragment(R.id.fmMainContent, exerciseView.getFragment());
  }

}
