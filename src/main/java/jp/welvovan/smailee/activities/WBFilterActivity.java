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
import jp.welvovan.smailee.adapters.WBFilterAdapter;
import jp.welvovan.smailee.interfaces.WBOnClickCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

/**
 * Timeline filter screen. It lists the special filters (all, free videos, edited videos, visit
 * days, favourites; each excludes the others) and the exercise categories (the user's own from
 * the server, then the built-in ones), with the categories of the LIST_CATEGORY extra checked.
 * OK returns the checked categories as LIST_CATEGORY with RESULT_OK; back closes without a result.
 */
public class WBFilterActivity extends WBAbstractActivity implements WBOnClickCallBack {

    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;

    private WBFilterAdapter mAdapter;
    /**
     * The filter in use when the screen opened.
     */
    private ArrayList<WBCategoryModel> mListFiltered = new ArrayList<>();

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ArrayList<WBCategoryModel> filtered = getIntent().getParcelableArrayListExtra("LIST_CATEGORY");
        if (filtered != null) {
            mListFiltered = filtered;
        }
        mRvFilter.setLayoutManager(new LinearLayoutManager(this));
        mRvFilter.setItemAnimator(null);
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_FILTER, this);
        loadCategories();
    }

    /**
     * User-made categories come from the server (the cached list when offline or on failure).
     */
    private void loadCategories() {
        if (!Utility.isConnected(this)) {
            showFilter(OffLineUtil.localCategory().getListCategory());
            return;
        }
        showLoadingProgress(true);
        new WBGetListCategoryApi(new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse response) {
                showLoadingProgress(false);
                OffLineUtil.saveCategory(response);
                showFilter(response.getListCategory());
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadingProgress(false);
                showFilter(OffLineUtil.localCategory().getListCategory());
            }
        }).onExecute();
    }

    private void showFilter(List<WBCategoryModel> serverCategories) {
        ArrayList<WBCategoryModel> models = new ArrayList<>();
        // Special filters carry a negative exercise type, which the adapter uses to keep them
        // enabled while one of them is checked.
        for (WBCategoryModel.SettingFilterCategory filter : WBCategoryModel.SettingFilterCategory.values()) {
            WBCategoryModel model = new WBCategoryModel(filter.getId(), getString(filter.getNameStringId()));
            model.setExerciseType(-1);
            models.add(model);
        }
        int specialCount = models.size();
        if (serverCategories != null) {
            // Newest first, as in the exercise list.
            ArrayList<WBCategoryModel> own = new ArrayList<>(serverCategories);
            Collections.reverse(own);
            models.addAll(own);
        }
        models.addAll(Utility.getListCategory(this));

        // Check the filter in use; a checked special filter disables what it excludes.
        WBCategoryModel checkedSpecial = null;
        for (WBCategoryModel model : models) {
            model.setSettingFilter(isFiltered(model));
            if (model.isSettingFilter() && model.getExerciseType() < 0 && checkedSpecial == null) {
                checkedSpecial = model;
            }
        }
        if (checkedSpecial != null) {
            boolean all = checkedSpecial.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_ALL.getId();
            for (WBCategoryModel model : models) {
                model.setIsEnable(all ? model == checkedSpecial : model.getExerciseType() < 0);
            }
        }

        ArrayList<WBBaseObject> data = new ArrayList<>();
        data.add(new WBBaseObject(WBFilterAdapter.TYPE_TITLE, getString(R.string.text_filter_type_title)));
        for (int i = 0; i < models.size(); i++) {
            if (i == specialCount) {
                data.add(new WBBaseObject(WBFilterAdapter.TYPE_TITLE, getString(R.string.text_filter_title_exercise)));
            }
            data.add(new WBBaseObject(WBFilterAdapter.TYPE_CHECKBOX_ITEM, models.get(i)));
        }
        data.add(new WBBaseObject(WBFilterAdapter.TYPE_OK_BUTTON, getString(R.string.text_ok)));

        mAdapter = new WBFilterAdapter(this, data);
        mAdapter.setCallback(this);
        mRvFilter.setAdapter(mAdapter);
    }

    /**
     * Same id and same kind (built-in or server), since the two kinds may share ids.
     */
    private boolean isFiltered(WBCategoryModel model) {
        for (WBCategoryModel filtered : mListFiltered) {
            if (filtered.getCategoryId() == model.getCategoryId()
                    && filtered.getCategoryIdType() == model.getCategoryIdType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * OK button of the list.
     */
    @Override
    public void onClick() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("LIST_CATEGORY", mAdapter.getListSelectedCategory());
        setResult(RESULT_OK, data);
        backActivity();
    }

    @OnClick(R.id.fb_back)
    void onBackClick() {
        backActivity();
    }
}
