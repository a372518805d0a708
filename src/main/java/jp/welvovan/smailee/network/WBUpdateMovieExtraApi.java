/*
 * Sends the app-side details of one video to the server, addressed by the video's id. Those
 * details are its description, wish flag, category, movie type and exercise check. The body mixes
 * fields of the WBVideoModel with fields of its extra-info object, and the request runs on the io
 * scheduler. The result reaches the caller's observer on the main thread as a
 * WBMovieExtraResponse.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Updates the app-side record of an uploaded video (comment, favourite, category, type, OK flag)
 * by its mid, after its metadata was edited on the video platform.
 */
public class WBUpdateMovieExtraApi extends WBApiBase {
    private WBCallBackObserverAPI<WBMovieExtraResponse> mCallBack;
    private WBVideoModel mVideoModel;

    public WBUpdateMovieExtraApi(WBVideoModel videoModel, WBCallBackObserverAPI<WBMovieExtraResponse> callBack) {
        mVideoModel = videoModel;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .updateMovieExtra(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        // getVideoExtraInfo must not return null, because three of the five fields are read from
        // it.
        WBExtraVideoModel extraInfo = mVideoModel.getVideoExtraInfo();
        Map<String, String> params = new HashMap<>();
        params.put("description", mVideoModel.getDescription());
        // The wish flag is sent in the String.valueOf form of whatever getWishFlog returns.
        params.put("wish_flg", String.valueOf(mVideoModel.getWishFlog()));
        params.put("category_name", extraInfo.getVideoCategoryLarge());
        params.put("movie_category", extraInfo.getVideoType());
        params.put("exercise_check", extraInfo.getVideoOK());
        return params;
    }

    @Override
    protected String getURL() {
        // The URL is built like the calendar call, for example id 7 gives base URL +
        // "/api/movie_extra/7/".
        return WBApiManager.get().getBaseURL() + "/api/movie_extra/" + mVideoModel.getId() + "/";
    }
}
