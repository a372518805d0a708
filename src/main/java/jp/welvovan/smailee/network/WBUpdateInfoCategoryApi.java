/*
 * Sends the new name and description as form fields to the path of the category with the given id.
 * The category response is delivered to the callback on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBCreateCategoryResponse;

/**
 * Changes the name and description of a user exercise category.
 */
public class WBUpdateInfoCategoryApi extends WBApiBase {
    private WBCallBackObserverAPI<WBCreateCategoryResponse> mCallBack;
    private String mName;
    private String mDescription;
    /**
     * Kept as a string and placed into the path exactly as given.
     */
    private String mCategoryId;

    public WBUpdateInfoCategoryApi(String name, String description, String categoryId,
                                   WBCallBackObserverAPI<WBCreateCategoryResponse> callBack) {
        mName = name;
        mDescription = description;
        mCategoryId = categoryId;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .updateCategory(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("category_name", mName);
        // Both fields are put on every request, so the name and description are sent together even
        // when only one of them changed.
        params.put("description", mDescription);
        return params;
    }

    @Override
    protected String getURL() {
        // Id "12", for example, gives .../api/categories/12/ under the current base URL.
        return WBApiManager.get().getBaseURL() + "/api/categories/" + mCategoryId + "/";
    }
}
