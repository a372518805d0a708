/*
 * Sends deleteCategory to the category's own path on the io scheduler. The answer, typed as the
 * create response, reaches mCallBack on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBCreateCategoryResponse;

/**
 * Deletes a user exercise category by its id.
 */
public class WBDeleteCategoryApi extends WBApiBase {
    private WBCallBackObserverAPI<WBCreateCategoryResponse> mCallBack;
    private String mCategoryId;

    public WBDeleteCategoryApi(String categoryId, WBCallBackObserverAPI<WBCreateCategoryResponse> callBack) {
        mCategoryId = categoryId;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .deleteCategory(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The id is appended as given, e.g. "7" gives base + /api/categories/7/.
        return WBApiManager.get().getBaseURL() + "/api/categories/" + mCategoryId + "/";
    }
}
