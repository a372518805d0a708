/*
 * Sends getGameResults to /api/game_result/ with one form field that names the game type. The call
 * runs on the io scheduler, and mCallBack receives the list on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameResultsResponse;

/**
 * Lists the user's game results of one type ("all", "voice" or "fingers"), newest first.
 */
public class WBGetGameResultsApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameResultsResponse> mCallBack;
    private WBGameEnum.GameType mGameType;

    public WBGetGameResultsApi(WBGameEnum.GameType gameType, WBCallBackObserverAPI<WBGameResultsResponse> callBack) {
        mGameType = gameType;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getGameResults(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The enum's toString supplies the value, and whatever it returns is sent unchanged as
        // game_type.
        params.put("game_type", mGameType.toString());
        return params;
    }

    @Override
    protected String getURL() {
        // The type travels in the parameters, not the path, so every game type uses this one URL.
        return WBApiManager.get().getBaseURL() + "/api/game_result/";
    }
}
