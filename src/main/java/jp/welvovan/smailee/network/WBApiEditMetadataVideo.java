/*
 * Chains two requests. WBApiVideoGetAuthKey runs first, and only its success stores the key and
 * starts the edit, so getURL has a key only after that step. The edit goes through the JStream
 * server client with JSON responses, runs on the io scheduler and is observed on the main thread,
 * where mCallBack gets the result. The form fields are read from the video model at the moment the
 * edit is sent.
 */
package jp.welvovan.smailee.network;

import android.content.Context;
import android.text.TextUtils;

import com.veldetec.jp.library.CDApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Edits a video's metadata on the video platform in two steps: fetch an auth key as the upload
 * does, then post the edit under that key. The active flag decides between saving (1) and
 * deleting the video (0). A failure of either step reaches the callback's onFailure.
 */
public class WBApiEditMetadataVideo extends WBApiBase {
    private Context mContext;
    private WBVideoModel mVideoModel;
    private WBCallBackObserverAPI<WBEditMetadataResponse> mCallBack;
    /**
     * Filled only by the auth-key step; the edit URL is built from it.
     */
    private String mAuthKey;

    public WBApiEditMetadataVideo(Context context, WBVideoModel videoModel, WBCallBackObserverAPI<WBEditMetadataResponse> callBack) {
        mContext = context;
        mVideoModel = videoModel;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        new WBApiVideoGetAuthKey(new WBCallBackStringApi() {
            @Override
            public void onSuccess(String result) {
                // The key is stored before editMetadata runs because getURL reads it while the
                // request is built.
                mAuthKey = result;
                editMetadata();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed key request ends the chain here; no edit request is sent.
                mCallBack.onFailure(errorCode, errorMessage);
            }
        }).onExecute();
    }

    private void editMetadata() {
        CDApiConfig.Builder builder = new CDApiConfig.Builder();
        builder.setResponseFormat(CDApiConfig.ResponseFormat.JSON);
        builder.setIsSpecialExtension(false);
        WBApiManager.get().getApiCallJStreamServer(WBAppServiceApi.class, builder)
                .editMetadata(getURL(), getParameter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    /**
     * The custom metadata fields are sent only when the model has them.
     */
    private Map<String, String> getParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("mid", mVideoModel.getId());
        params.put("title", mVideoModel.getTitle());
        params.put("description", mVideoModel.getDescription());
        // The flag goes as its decimal string, e.g. getActiveFlg() of 0 becomes "0".
        params.put("active_flg", String.valueOf(mVideoModel.getActiveFlg()));
        params.put("api_keywords", mVideoModel.getApiKeyWord());
        // custom_metadata1 is left out only when null, so an empty string is still sent; metadata2
        // and 3 are also left out when empty.
        if (mVideoModel.getmMetadata1() != null)
            params.put("custom_metadata1", mVideoModel.getmMetadata1());
        // Both merge fields are skipped when the custom metadata object is null.
        if (mVideoModel.getCustomMetadata() != null) {
            if (!TextUtils.isEmpty(mVideoModel.getCustomMetadata().getMergeTimestampId()))
                params.put("custom_metadata2", mVideoModel.getCustomMetadata().getMergeTimestampId());
            if (!TextUtils.isEmpty(mVideoModel.getCustomMetadata().getMergeVideoTimestamp()))
                params.put("custom_metadata3", mVideoModel.getCustomMetadata().getMergeVideoTimestamp());
        }
        return params;
    }

    @Override
    protected String getURL() {
        // The auth key is the last path segment, e.g. key "abc" gives .../writeapi/edit/abc.
        return String.format("https://file-platform.stream.co.jp/writeapi/edit/%s", mAuthKey);
    }
}
