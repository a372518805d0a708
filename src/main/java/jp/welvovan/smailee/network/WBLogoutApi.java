/*
 * Sends a logout request with no parameters. The call runs on the io scheduler, and the server's
 * answer goes to the callback given at construction on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBLogoutResponseModel;

/**
 * Logs the user out on the server; the access token header identifies the session to revoke.
 */
public class WBLogoutApi extends WBApiBase {
    private WBCallBackObserverAPI<WBLogoutResponseModel> mCallBack;

    public WBLogoutApi(WBCallBackObserverAPI<WBLogoutResponseModel> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .logout(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // Unlike the paths built from the manager's base URL, this address is fixed and does not
        // change with it.
        return "https://api.example/v1/user/logout";
    }
}
