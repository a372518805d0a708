/*
 * Sends a request for the category list, with no parameters, through the shared service interface.
 * The network call runs on the RxJava io scheduler, and the parsed answer reaches the callback
 * given at construction on the Android main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;

/**
 * Lists the exercise categories the user made on the server.
 */
public class WBGetListCategoryApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGetListCategoryResponse> mCallBack;

    public WBGetListCategoryApi(WBCallBackObserverAPI<WBGetListCategoryResponse> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getListCategory(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The address is built each time this runs, so it follows whatever base URL the manager
        // holds when the request is made.
        return WBApiManager.get().getBaseURL() + "/api/categories/";
    }
}
