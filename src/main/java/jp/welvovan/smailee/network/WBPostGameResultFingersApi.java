/*
 * Builds a JSON object from the values captured at construction and posts it through the service
 * interface; the answer reaches the callback on the main thread. The two constructors differ only
 * in the flag. The longer one delegates to the shorter one and then assigns mWishFlg, so the flag
 * stays null when the shorter one is used and getParams leaves wish_flg out.
 */
package jp.welvovan.smailee.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;

/**
 * Posts a new finger-game result as JSON: measured date (yyyy/MM/dd HH:mm:ss), time limit and hand
 * codes, distance and the drawn illustrations. Only the offline-sync constructor sends the
 * favourite flag. The answer carries the new game_result_id.
 */
public class WBPostGameResultFingersApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameBaseResponse> mCallBack;
    private String mMeasuredDate;
    /**
     * Boxed so that null can mean "not given"; a primitive would always send a value.
     */
    private Boolean mWishFlg;
    private WBGameEnum.TimeLimit mTimeLimit;
    private double mDistance;
    private WBGameEnum.UsedHand mUsedHand;
    private List<Integer> mIllustList;

    public WBPostGameResultFingersApi(String measuredDate, boolean wishFlg, WBGameEnum.TimeLimit timeLimit, double distance,
                                      WBGameEnum.UsedHand usedHand, List<Integer> illustList,
                                      WBCallBackObserverAPI<WBGameBaseResponse> callBack) {
        // Delegation runs first, so every other field is already set when the flag is assigned.
        this(measuredDate, timeLimit, distance, usedHand, illustList, callBack);
        mWishFlg = wishFlg;
    }

    public WBPostGameResultFingersApi(String measuredDate, WBGameEnum.TimeLimit timeLimit, double distance,
                                      WBGameEnum.UsedHand usedHand, List<Integer> illustList,
                                      WBCallBackObserverAPI<WBGameBaseResponse> callBack) {
        mMeasuredDate = measuredDate;
        mTimeLimit = timeLimit;
        mDistance = distance;
        mUsedHand = usedHand;
        mIllustList = illustList;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .postGameResultFingers(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private JsonObject getParams() {
        JsonObject params = new JsonObject();
        params.addProperty("measured_date", mMeasuredDate);
        if (mWishFlg != null)
            params.addProperty("wish_flg", mWishFlg);
        // Both enums are sent as their getValue codes, not their names.
        params.addProperty("time_limit", mTimeLimit.getValue());
        params.addProperty("distance", mDistance);
        params.addProperty("used_hand", mUsedHand.getValue());
        // Gson turns the list into a JSON array, so a list of 1, 4 and 7 becomes [1,4,7]; a null
        // list becomes JSON null.
        params.add("illustration", new Gson().toJsonTree(mIllustList));
        return params;
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/game_result/fingers/";
    }
}
