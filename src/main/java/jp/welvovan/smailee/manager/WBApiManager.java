package jp.welvovan.smailee.manager;

import com.veldetec.jp.library.CDApiManager;

import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * The app's API client factory: the backend's base URL, and the signed-in user's access token as
 * a header on every backend request.
 */
public class WBApiManager extends CDApiManager {
    private static final String BASE_URL = "https://app.example";
    private static WBApiManager sInstance;

    public static WBApiManager get() {
        if (sInstance == null) {
            sInstance = new WBApiManager();
        }
        // The token changes at log-in and log-out, so the header is taken fresh for each request.
        sInstance.mHeader.put("access_token", CustomSharedPreferences.getPreferences("ACCESS_TOKEN", ""));
        return sInstance;
    }

    @Override
    public String getBaseURL() {
        return BASE_URL;
    }

    @Override
    protected void intManager() {
        SHOW_LOG_REQUEST = false;
    }
}
