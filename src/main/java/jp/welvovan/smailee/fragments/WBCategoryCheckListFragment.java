/*
 * Shows the exercise checklist questions and turns the answers, or a confirmed skip, into the
 * stored category selection, then moves to the exercise list. OK derives local category ids from
 * the level that the adapter's answers produce. Skip fetches server categories and saves them with
 * the level from an empty answer list; on failure, only that level's categories are saved.
 * saveCategorySetting persists everything, and the database write's callback hides loading and
 * navigates.
 */
package jp.welvovan.smailee.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Typeface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.adapters.WBExerciseChecklistAdapter;
import jp.welvovan.smailee.common.WBGroupLVQuestion;
import jp.welvovan.smailee.database_model.WBSettingCategoryControlModel;
import jp.welvovan.smailee.database_model.WBSettingCategoryDBEntity;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBChecklistBottomItemCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

public class WBCategoryCheckListFragment extends WBAbstractFragment implements WBChecklistBottomItemCallBack {
    @BindView(R.id.tvExerciseTitle)
    TextView mTvExerciseTitle;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.ivArrow)
    ImageView mIvArrow;
    @BindView(R.id.rvListQuestion)
    RecyclerView mRvListQuestion;
    WBExerciseChecklistAdapter mAdapter;

    /**
     * Read from the arguments in initView and passed to the adapter.
     */
    private boolean mFirstStart = false;

    /**
     * The flag travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static WBCategoryCheckListFragment newInstance(boolean firstStart) {
        Bundle args = new Bundle();
        args.putBoolean("FIRST_START_CHECK_LIST", firstStart);
        WBCategoryCheckListFragment fragment = new WBCategoryCheckListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            mFirstStart = getArguments().getBoolean("FIRST_START_CHECK_LIST", false);
        }
        mTvExerciseTitle.setText(R.string.text_exercise_checklist);
        // INVISIBLE keeps the arrow's layout space while hiding it.
        mIvArrow.setVisibility(View.INVISIBLE);
        mTvExerciseTitle.setTypeface(null, Typeface.BOLD);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvListQuestion.setLayoutManager(layoutManager);
        // The adapter starts from the previously saved answers; the item animator is removed below
        // so row changes are not animated.
        mAdapter = new WBExerciseChecklistAdapter(mActivity, WBQuestionChecklistModel.getAnswerResult(mActivity), mFirstStart);
        mAdapter.setCallback(this);
        mRvListQuestion.setAdapter(mAdapter);
        mRvListQuestion.setItemAnimator(null);
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(
                WBTrackingGoogleManager.TRACK_SCREEN.CHECKLIST_SCREEN, mActivity);
    }


    @Override
    public void onOkClick() {
        // This loading indicator is hidden by the write callback in saveCategorySetting.
        showLoading(true);
        saveCategorySetting(mAdapter.getData(), null);
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(
                WBTrackingGoogleManager.TRACK_BUTTON.CHECKLIST_OK);
    }

    /**
     * Builds visible entities: local ones from the level that data yields, then server ones when
     * serverCategory is non-null; a null list adds none. Existing category status is cleared
     * first. The answers and the completion flag are stored before the database write starts.
     * Navigation happens in onFinish whatever isSuccess is.
     */
    public void saveCategorySetting(List<WBQuestionChecklistModel> data, List<WBCategoryModel> serverCategory) {
        WBGroupLVQuestion.Level lvTarget = WBQuestionChecklistModel.getLevelCategory(data);
        WBSettingCategoryControlModel control = new WBSettingCategoryControlModel();
        control.clearCategoryLocalStatus(null);
        ArrayList<Integer> ids = lvTarget.getListCategoryId();
        ArrayList<WBSettingCategoryDBEntity> categories = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            WBSettingCategoryDBEntity tmp = new WBSettingCategoryDBEntity(ids.get(i),
                    WBCategoryModel.TypeCategory.LOCAL.ordinal());
            tmp.setIsShow(true);
            categories.add(tmp);
        }

        if (serverCategory != null) {
            for (WBCategoryModel model : serverCategory) {
                WBSettingCategoryDBEntity tmp = new WBSettingCategoryDBEntity(model.getCategoryId(),
                        WBCategoryModel.TypeCategory.SEVER.ordinal());
                tmp.setIsShow(true);
                categories.add(tmp);
            }
        }

        WBQuestionChecklistModel.saveAnswerResult(data);
        CustomSharedPreferences.setPreferences("SETTING_QUESTION_SUCCESS", true);
        control.writeToDb(categories, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                showLoading(false);
                goToTopExerciseScreen();
            }
        });
    }

    /**
     * Inside the home activity, the exercise list is refreshed in place; any other host starts the
     * home activity with argument 0.
     */
    public void goToTopExerciseScreen() {
        if (getActivity() instanceof WBHomeActivity) {
            ((WBHomeActivity) getActivity()).refreshTopExercise(WBTopExerciseFragment.ExerciseView.EXERCISE_LIST);
        } else {
            mActivity.gotoHomeActivity(0);
        }
    }
    @Override
    public void onSkipClick() {
        WBYesNoDialog twoButtonDialog = new WBYesNoDialog(mActivity);
        twoButtonDialog.setTxtMessage(getString(R.string.text_exercise_checklist_skip_message));
        twoButtonDialog.setButtonLeftName(getString(R.string.text_exercise_checklist_skip_normal));
        twoButtonDialog.setButtonRightName(getString(R.string.text_cancel));

        twoButtonDialog.setCallBack(new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                getListCategoryFromServer();
            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
            }
        });

        twoButtonDialog.show();
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHECKLIST_SKIP);
    }

    public void getListCategoryFromServer() {
        // Offline, the network dialog is shown but the request still runs. A null response or null
        // category list saves nothing and only hides the overlay.
        mActivity.showLoadingProgress(true);
        if (!Utility.isConnected(getActivity())) mActivity.showDialogNetWork();
        WBGetListCategoryApi api = new WBGetListCategoryApi(new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse getListCategoryResponse) {
                if (getListCategoryResponse != null && getListCategoryResponse.getListCategory() != null) {
                    // Categories are cached through OffLineUtil before the selection is saved.
                    OffLineUtil.saveCategory(getListCategoryResponse);
                    saveCategorySetting(new ArrayList<WBQuestionChecklistModel>(),
                            getListCategoryResponse.getListCategory());
                }
                mActivity.showLoadingProgress(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                saveCategorySetting(new ArrayList<WBQuestionChecklistModel>(), null);
                mActivity.showLoadingProgress(false);
            }
        });
        api.onExecute();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_exercise_checklist;
    }

}
