/*
 * Sends an update for the voice-game result whose id is in the path, carrying the favourite flag
 * and the delete value as form fields. The server's answer is delivered to the constructor's
 * callback on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;

/**
 * Updates one voice-game result: its favourite flag, and deleted 1 for a (soft) delete.
 */
public class WBPutGameResultVoiceApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameBaseResponse> mCallBack;
    private int mId;
    private boolean mWishFlg;
    private int mDeleteFlg;

    public WBPutGameResultVoiceApi(int id, boolean wishFlg, int deleteFlg, WBCallBackObserverAPI<WBGameBaseResponse> callBack) {
        mId = id;
        mWishFlg = wishFlg;
        mDeleteFlg = deleteFlg;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        // This uses the same service method as the finger update, so only the path from getURL
        // tells the two kinds of result apart.
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .putGameResult(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The flag is sent as "true" or "false", and the delete value as plain digits, such as "0"
        // or "1".
        params.put("wish_flg", String.valueOf(mWishFlg));
        params.put("deleted", String.valueOf(mDeleteFlg));
        return params;
    }

    @Override
    protected String getURL() {
        // Id 7, for example, gives .../api/game_result/voice/7/.
        return WBApiManager.get().getBaseURL() + "/api/game_result/voice/" + mId + "/";
    }
}
