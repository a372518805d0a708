package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Creates the app-side record of a video about to be uploaded (comment, favourite, category, type,
 * OK flag, merged or not). The answer's id is the eid that goes into the upload's callback URL.
 */
public class WBCreateMovieExtraApi extends WBApiBase {
    private WBCallBackObserverAPI<WBMovieExtraResponse> mCallBack;
    private WBVideoModel mVideoModel;

    public WBCreateMovieExtraApi(WBVideoModel videoModel, WBCallBackObserverAPI<WBMovieExtraResponse> callBack) {
        mVideoModel = videoModel;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .createMovieExtra(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    /**
     * A video saved from the merge screen counts as edited.
     */
    private Map<String, String> getParams() {
        WBExtraVideoModel extraInfo = mVideoModel.getVideoExtraInfo();
        Map<String, String> params = new HashMap<>();
        params.put("description", mVideoModel.getDescription());
        params.put("wish_flg", String.valueOf(mVideoModel.getWishFlog()));
        params.put("category_name", extraInfo.getVideoCategoryLarge());
        params.put("movie_category", extraInfo.getVideoType());
        params.put("exercise_check", extraInfo.getVideoOK());
        params.put("edited_flg", extraInfo.screenType == WBDialogEditVideoSave.ScreenType.CONNECTED_MOVIE ? "1" : "0");
        return params;
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/movie_extra/";
    }
}
