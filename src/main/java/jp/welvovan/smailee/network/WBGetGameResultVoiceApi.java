/*
 * Builds the result's path from the int id and sends getGameResultVoice on the io scheduler. The
 * parsed result is handed to mCallBack on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameVoiceResponse;

/**
 * Fetches one voice-game result by its server id.
 */
public class WBGetGameResultVoiceApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameVoiceResponse> mCallBack;
    private int mId;

    public WBGetGameResultVoiceApi(int id, WBCallBackObserverAPI<WBGameVoiceResponse> callBack) {
        mId = id;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getGameResultVoice(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The id becomes a path segment, e.g. id 5 gives base + /api/game_result/voice/5/.
        return WBApiManager.get().getBaseURL() + "/api/game_result/voice/" + mId + "/";
    }
}
