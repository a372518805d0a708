package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBEditCategoryAdapter;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.database_model.WBSettingCategoryControlModel;
import jp.welvovan.smailee.database_model.WBSettingCategoryDBEntity;
import jp.welvovan.smailee.holders.WBExerciseExpandableGroup;
import jp.welvovan.smailee.interfaces.WBEditCategoryItemCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.response_models.WBBaseParcelableModel;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

/**
 * Exercise edit screen: three expandable groups, in WBEnum.EditCategoryType order. CHECK_LIST
 * redoes the check-list; CREATE_CATEGORY has the create button and the user's own categories (a
 * tap edits one in WBExerciseCreateActivity); SELECT_CATEGORY lists every category (own, then
 * built-in) with a check for "shown in the exercise list", and an OK button that saves the checks
 * and returns to the exercise list. The LIST_CATEGORY extra (the timeline filter) is passed on
 * to the edit screen. WBExerciseCreateActivity comes back through onNewIntent with REFRESH_DATA,
 * which reloads the groups; REFRESH_DATA_INCLUDE_FILTER (a filtered category was deleted) makes
 * the return to the home screen also clear the timeline filter.
 */
public class WBExerciseEditActivity extends WBAbstractActivity implements WBEditCategoryItemCallBack {

    @BindView(R.id.rv_edit_category)
    RecyclerView mRvEditCategory;

    private WBEditCategoryAdapter mAdapter;
    private ArrayList<WBCategoryModel> mListCategoryFilter = new ArrayList<>();
    private boolean mRefreshIncludeFilter = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_exercise_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ArrayList<WBCategoryModel> filter = getIntent().getParcelableArrayListExtra("LIST_CATEGORY");
        if (filter != null) {
            mListCategoryFilter = filter;
        }
        mRvEditCategory.setLayoutManager(new LinearLayoutManager(this));
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_EDIT_SCREEN, this);
        loadCategories();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getBoolean("REFRESH_DATA", false)) {
            if (extras.getBoolean("REFRESH_DATA_INCLUDE_FILTER", false)) {
                mRefreshIncludeFilter = true;
            }
            loadCategories();
        }
    }

    /**
     * User-made categories come from the server (the cached list when offline; none on failure,
     * after the server's message).
     */
    private void loadCategories() {
        if (!Utility.isConnected(this)) {
            showGroups(OffLineUtil.localCategory().getListCategory());
            return;
        }
        showLoadingProgress(true);
        new WBGetListCategoryApi(new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse response) {
                showLoadingProgress(false);
                OffLineUtil.saveCategory(response);
                showGroups(response.getListCategory());
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadingProgress(false);
                FileUtils.showDialogMessageInfo(WBExerciseEditActivity.this, message, null);
                showGroups(new ArrayList<WBCategoryModel>());
            }
        }).onExecute();
    }

    private void showGroups(List<WBCategoryModel> serverCategories) {
        ArrayList<WBCategoryModel> own = new ArrayList<>();
        if (serverCategories != null) {
            own.addAll(serverCategories);
            // Newest first, as in the exercise list.
            Collections.reverse(own);
        }

        List<WBBaseParcelableModel> checkListItems = new ArrayList<>();
        checkListItems.add(new WBBaseParcelableModel());

        // The first row is the create button row.
        List<WBBaseParcelableModel> createItems = new ArrayList<>();
        createItems.add(new WBBaseParcelableModel());
        createItems.addAll(own);

        // Heading row, every category with its shown setting, then the OK row.
        WBSettingCategoryControlModel setting = new WBSettingCategoryControlModel();
        List<WBBaseParcelableModel> selectItems = new ArrayList<>();
        selectItems.add(new WBBaseParcelableModel(WBBaseParcelableModel.OK_TOP));
        ArrayList<WBCategoryModel> all = new ArrayList<>(own);
        all.addAll(Utility.getListCategory(this));
        for (WBCategoryModel category : all) {
            category.setSettingForShow(setting.isShowCategory(category));
            selectItems.add(category);
        }
        selectItems.add(new WBBaseParcelableModel(WBBaseParcelableModel.OK_BOTTOM));

        List<WBExerciseExpandableGroup> groups = new ArrayList<>();
        groups.add(new WBExerciseExpandableGroup(getString(WBEnum.EditCategoryType.CHECK_LIST.getTitleID()),
                WBEnum.EditCategoryType.CHECK_LIST, checkListItems));
        groups.add(new WBExerciseExpandableGroup(getString(WBEnum.EditCategoryType.CREATE_CATEGORY.getTitleID()),
                WBEnum.EditCategoryType.CREATE_CATEGORY, createItems));
        groups.add(new WBExerciseExpandableGroup(getString(WBEnum.EditCategoryType.SELECT_CATEGORY.getTitleID()),
                WBEnum.EditCategoryType.SELECT_CATEGORY, selectItems));

        mAdapter = new WBEditCategoryAdapter(groups, this, this);
        mRvEditCategory.setAdapter(mAdapter);
    }

    /**
     * OK of the SELECT_CATEGORY group: stores each category's shown setting.
     */
    @Override
    public void onSaveClick() {
        List<WBSettingCategoryDBEntity> entities = new ArrayList<>();
        for (Object item : mAdapter.getGroupData().get(WBEnum.EditCategoryType.SELECT_CATEGORY.ordinal()).getItems()) {
            if (item instanceof WBCategoryModel) {
                WBCategoryModel category = (WBCategoryModel) item;
                WBSettingCategoryDBEntity entity = new WBSettingCategoryDBEntity(category.getCategoryId(), category.getCategoryIdType());
                entity.setIsShow(category.isSettingForShow());
                entities.add(entity);
            }
        }
        showLoadingProgress(true);
        WBSettingCategoryControlModel.getIns().writeToDb(entities, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                showLoadingProgress(false);
                backToExerciseList();
            }
        });
    }

    @Override
    public void onEditCategory(WBCategoryModel category) {
        Intent intent = new Intent(this, WBExerciseCreateActivity.class);
        Bundle data = new Bundle();
        data.putInt("START_ANIMATION", 0);
        data.putBoolean("CREATE_EXERCISE", false);
        data.putParcelable("CATEGORY_MODEL", category);
        data.putParcelableArrayList("LIST_CATEGORY", mListCategoryFilter);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Returns to the home screen's exercise list, which reloads (REFRESH_DATA).
     */
    private void backToExerciseList() {
        Intent intent = new Intent(this, WBHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("REFRESH_DATA", true);
        intent.putExtra("REFRESH_DATA_INCLUDE_FILTER", mRefreshIncludeFilter);
        startActivity(intent);
        backActivity();
    }

    /**
     * Leaves without saving the checks; after a filtered category was deleted the home screen
     * must still hear of it.
     */
    @OnClick(R.id.fb_back)
    void onBackClick() {
        if (mRefreshIncludeFilter) {
            backToExerciseList();
        } else {
            backActivity();
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }
}
