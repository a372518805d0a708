/*
 * Sends a request for the user's status, with no parameters, through the shared service interface.
 * The call runs on the io scheduler, and the parsed answer is handed to the constructor's callback
 * on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;

/**
 * Fetches the user's settings: the three notification flags and the treatment start date.
 */
public class WBGetUserStatusApi extends WBApiBase {
    private WBCallBackObserverAPI<WBUserGetStatusResponseModel> mCallBack;

    public WBGetUserStatusApi(WBCallBackObserverAPI<WBUserGetStatusResponseModel> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        // subscribeOn keeps the network call off the main thread, and observeOn brings the result
        // back to it, so the callback may touch views directly.
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getUserStatus(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/user/status/";
    }
}
