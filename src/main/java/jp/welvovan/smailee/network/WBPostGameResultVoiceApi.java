/*
 * Builds a multipart request from the values captured at construction. The date and each number
 * become a text part, and the recording becomes the file part created in onExecute. The call runs
 * on the io scheduler, and the answer reaches the callback on the main thread. The longer
 * constructor delegates to the shorter one and then sets the boxed flag, which otherwise stays
 * null and is left out of the parts.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Posts a new voice-game result as multipart: measured date (yyyy/MM/dd HH:mm:ss), duration,
 * loudest, average and environment levels, and the recording as the file part "voice". Only the
 * offline-sync constructor sends the favourite flag. The answer carries the new game_result_id.
 */
public class WBPostGameResultVoiceApi extends WBApiBase {
    private WBCallBackObserverAPI<WBGameBaseResponse> mCallBack;
    private String mMeasuredDate;
    private Boolean mWishFlg;
    private double mTimeCount;
    private double mMax;
    private double mAve;
    private double mEnvironmentSound;
    private File mVoiceFile;

    public WBPostGameResultVoiceApi(String measuredDate, boolean wishFlg, double timeCount, double max, double ave,
                                    double environmentSound, File voiceFile,
                                    WBCallBackObserverAPI<WBGameBaseResponse> callBack) {
        this(measuredDate, timeCount, max, ave, environmentSound, voiceFile, callBack);
        mWishFlg = wishFlg;
    }

    public WBPostGameResultVoiceApi(String measuredDate, double timeCount, double max, double ave,
                                    double environmentSound, File voiceFile,
                                    WBCallBackObserverAPI<WBGameBaseResponse> callBack) {
        mMeasuredDate = measuredDate;
        mTimeCount = timeCount;
        mMax = max;
        mAve = ave;
        mEnvironmentSound = environmentSound;
        mVoiceFile = voiceFile;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        // The part is sent under the file's own name with the audio/mp4 media type; OkHttp reads
        // the file when the body is written, so the file must still exist when the request is
        // sent.
        MultipartBody.Part voicePart = MultipartBody.Part.createFormData("voice", mVoiceFile.getName(),
                RequestBody.create(MediaType.parse("audio/mp4"), mVoiceFile));
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .postGameResultVoice(getURL(), getParams(), voicePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, RequestBody> getParams() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("measured_date", createRequestBody(mMeasuredDate));
        // String.valueOf on the Boolean gives the text "true" or "false".
        if (mWishFlg != null)
            params.put("wish_flg", createRequestBody(String.valueOf(mWishFlg)));
        // Doubles are converted with String.valueOf, so a duration of 3 goes out as "3.0", and a
        // whole number always carries a decimal point.
        params.put("duration", createRequestBody(String.valueOf(mTimeCount)));
        params.put("max_db", createRequestBody(String.valueOf(mMax)));
        params.put("average_db", createRequestBody(String.valueOf(mAve)));
        params.put("environment_db", createRequestBody(String.valueOf(mEnvironmentSound)));
        return params;
    }

    private RequestBody createRequestBody(String value) {
        // Each text value becomes its own part with the multipart/form-data type and is written as
        // UTF-8 text.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/game_result/voice/";
    }
}
