/*
 * Requests one page of movie information from the server. A constructor fixes the paging values
 * and optional query terms and copies the paging values onto the callback. onExecute then sends
 * the URL from getURL and the map from getParameter through the API manager. Each getParameter
 * call makes a fresh random key, AES-encrypts a fixed token and the keyword string with it, and
 * sends the key beside them. The request runs on an io scheduler, and its result is delivered to
 * the callback on the Android main thread.
 */
package jp.welvovan.smailee.network;

import android.text.TextUtils;
import android.util.Base64;

import com.veldetec.jp.library.CDApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.FileUtils;

public class WBApiGetWelvovanMovieInfo extends WBApiBase {
    private int mPageNumber;
    private int mPageSize;
    private WBCallBackObserverAPI<WBWelvovanGetInfoModel> mCallBack;
    /**
     * When non-empty, each element is joined with the user id into apiKeywords. When null or
     * empty, only the user id is sent.
     */
    public ArrayList<String> mApiQuerys = null;
    private int mMid;
    private int mActive_flg;

    public WBApiGetWelvovanMovieInfo(final WBCallBackObserverAPI<WBWelvovanGetInfoModel> callBack) {
        mCallBack = callBack;
        mMid = 0;
        mActive_flg = 1;
        // A page number of -1 makes getParameter leave pageNumber out. The default page size of
        // Integer.MAX_VALUE is still sent.
        mPageNumber = -1;
        mPageSize = Integer.MAX_VALUE;
        // Every constructor copies the paging values onto the callback before any request is made.
        mCallBack.mPageNumber = mPageNumber;
        mCallBack.mPageSize = mPageSize;
    }

    public WBApiGetWelvovanMovieInfo(final WBCallBackObserverAPI<WBWelvovanGetInfoModel> callBack, int pageSize) {
        mCallBack = callBack;
        mMid = 0;
        mActive_flg = 1;
        mPageNumber = -1;
        mPageSize = pageSize;
        mCallBack.mPageNumber = mPageNumber;
        mCallBack.mPageSize = mPageSize;
    }

    public WBApiGetWelvovanMovieInfo(final WBCallBackObserverAPI<WBWelvovanGetInfoModel> callBack, int pageSize, int pageNumber) {
        mCallBack = callBack;
        mMid = 0;
        mPageNumber = pageNumber;
        mPageSize = pageSize;
        mActive_flg = 1;
        mCallBack.mPageNumber = mPageNumber;
        mCallBack.mPageSize = mPageSize;
    }

    public WBApiGetWelvovanMovieInfo(final WBCallBackObserverAPI<WBWelvovanGetInfoModel> callBack, int mid, int pageSize, int pageNumber) {
        mCallBack = callBack;
        mMid = mid;
        mPageNumber = pageNumber;
        mPageSize = pageSize;
        mActive_flg = 1;
        mCallBack.mPageNumber = mPageNumber;
        mCallBack.mPageSize = mPageSize;
    }

    public WBApiGetWelvovanMovieInfo(final WBCallBackObserverAPI<WBWelvovanGetInfoModel> callBack, int pageNumber, ArrayList<String> apiQuerys) {
        mCallBack = callBack;
        mMid = 0;
        mActive_flg = 1;
        mPageNumber = pageNumber;
        // This constructor fixes the page size at 20 whatever page is asked for.
        mPageSize = 20;
        mApiQuerys = apiQuerys;
        mCallBack.mPageNumber = mPageNumber;
        mCallBack.mPageSize = mPageSize;
    }

    @Override
    public void onExecute() {
        CDApiConfig.Builder builder = new CDApiConfig.Builder();
        builder.setResponseFormat(CDApiConfig.ResponseFormat.JSON);
        builder.setIsSpecialExtension(false);
        // The builder asks for a JSON response format from the service the manager returns.
        WBAppServiceApi appServiceApi = WBApiManager.get().getApiCallJStreamServer(WBAppServiceApi.class, builder);
        appServiceApi
                .getWelvovanVideoInfo(getURL(), getParameter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    public String getURL() {
        return "https://app.example/" + "/api/movies";
    }

    /**
     * AES in CBC mode with PKCS7 padding. The key is the UTF-8 bytes of the key string, so it must
     * be 16, 24 or 32 bytes long or init throws InvalidKeyException. The cipher bytes are
     * Base64-encoded with NO_WRAP, so the result has no line breaks. Any caught checked exception
     * is printed and the method returns null, which then goes into the parameter map as the value.
     */
    private String encrypt(String plainText, String key) {
        try {
            // all-zero IV
            byte[] IV = new byte[16];
            IvParameterSpec iv = new IvParameterSpec(IV);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encryptedText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            String base64 = Base64.encodeToString(encryptedText, Base64.NO_WRAP);
            return base64;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Map<String, String> getParameter() {
        Map<String, String> parameter = new HashMap<>();
        // A UUID string has 36 characters with hyphens at indexes 8, 13, 18 and 23. The first 32
        // characters keep all four hyphens and give 32 ASCII bytes, an AES-256 key.
        String key = UUID.randomUUID().toString().substring(0,32);
        parameter.put("token", encrypt("RUNERkE4REYzRUNGQTcxOTQ4QjdEOEYzM0QxNkIyNDE=", key));
        if (mApiQuerys != null && mApiQuerys.size() > 0) {
            // The copy keeps the appended user id out of mApiQuerys, so repeated calls do not pile
            // up ids.
            ArrayList<String> querys = new ArrayList<>(mApiQuerys);
            querys.add(FileUtils.getAppUserIdFormat());
            // For example, the queries "cat" and "dog" become "cat;dog;" followed by the user id
            // before encryption.
            parameter.put("apiKeywords", encrypt(TextUtils.join(";", querys), key));
        } else {
            parameter.put("apiKeywords", encrypt(FileUtils.getAppUserIdFormat(), key));
        }

        // The key goes in clear text as its own parameter, next to the values it encrypted.
        parameter.put("key", key);
        if (mPageNumber != -1)
            parameter.put("pageNumber", String.valueOf(mPageNumber));

        // The page size is sent unless it is -1, so the default goes out as "2147483647".
        if (mPageSize != -1)
            parameter.put("pageSize", String.valueOf(mPageSize));

        return parameter;
    }
}
