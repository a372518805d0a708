package jp.welvovan.smailee.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * Asks which of this device's uploads are still being processed. The parameters are the stored
 * (upkey, identifierkey) pairs that WBApiUploadVideo records, sent as {"upkeys": [...]}.
 */
public class WBProgressApi extends WBApiBase {
    private WBCallBackObserverAPI<WBProgressResponse> mCallBack;
    private List<HashMap<String, String>> mUploadKeys;

    public WBProgressApi(WBCallBackObserverAPI<WBProgressResponse> callBack) {
        mCallBack = callBack;
        mUploadKeys = CustomSharedPreferences.getHashMapListPreferences(Constant.MY_UPLOAD_KEYPATH);
    }

    /**
     * False when no upload key is stored, in which case there is nothing to ask.
     */
    public boolean haveParameters() {
        return mUploadKeys != null && mUploadKeys.size() > 0;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getProgress(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private JsonObject getParams() {
        JsonObject params = new JsonObject();
        params.add("upkeys", new Gson().toJsonTree(mUploadKeys));
        return params;
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/progress/";
    }
}
