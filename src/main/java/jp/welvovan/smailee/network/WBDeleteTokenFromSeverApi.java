/*
 * Builds one URL that carries the package name as a query parameter and sends deleteToken to it.
 * The call runs on the io scheduler, and the result reaches mCallBack on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBBaseResponse;

/**
 * Removes the user's push token for this app's package from the server, as part of logging out.
 */
public class WBDeleteTokenFromSeverApi extends WBApiBase {
    private WBCallBackObserverAPI<WBBaseResponse> mCallBack;
    private String mPackageName;

    public WBDeleteTokenFromSeverApi(WBCallBackObserverAPI<WBBaseResponse> callBack, String packageName) {
        mCallBack = callBack;
        mPackageName = packageName;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .deleteToken(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The package name is joined as given, e.g. "a.b" gives base +
        // /api/push_token/?package_name=a.b.
        return WBApiManager.get().getBaseURL() + "/api/push_token/?package_name=" + mPackageName;
    }
}
