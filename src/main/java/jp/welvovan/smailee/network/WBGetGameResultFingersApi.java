/*
 * Builds the result's path from the int id and sends getGameResultFingers on the io scheduler. The
 * parsed result is handed to mCallBack on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameFingersResponse;

/**
 * Fetches one finger-game result by its server id.
 */
public class WBGetGameResultFingersApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameFingersResponse> mCallBack;
    private int mId;

    public WBGetGameResultFingersApi(int id, WBCallBackObserverAPI<WBGameFingersResponse> callBack) {
        mId = id;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getGameResultFingers(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The id becomes a path segment, e.g. id 5 gives base + /api/game_result/fingers/5/.
        return WBApiManager.get().getBaseURL() + "/api/game_result/fingers/" + mId + "/";
    }
}
