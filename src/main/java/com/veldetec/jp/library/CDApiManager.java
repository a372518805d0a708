/*
 * Base for API clients that turn Retrofit service interfaces into working implementations against
 * the base URL a subclass supplies. Each getApiCall variant fills a CDApiConfig, then builds a
 * fresh OkHttp client and Retrofit instance whose network interceptor adds the shared headers and
 * basic-auth credentials as the config allows. The download and upload methods build their own
 * clients with progress tracking and enqueue the call at once on the callback they are given.
 * Subclasses set credentials, timeouts, logging and headers in intManager, which the constructor
 * calls; timeouts and the logging flag are read when a client is built, while headers and
 * credentials are read on every request.
 */
package com.veldetec.jp.library;

import android.text.TextUtils;

import com.veldetec.jp.library.file_action.CDDownloadCallBack;
import com.veldetec.jp.library.file_action.CDDownloadConfig;
import com.veldetec.jp.library.file_action.CDDownloadFile;
import com.veldetec.jp.library.file_action.CDDownloadProgressInterceptor;
import com.veldetec.jp.library.file_action.CDDownloadProgressListener;
import com.veldetec.jp.library.file_action.CDDownloadService;
import com.veldetec.jp.library.file_action.CDUploadConfig;
import com.veldetec.jp.library.file_action.CDUploadProgressRequestBody;
import com.veldetec.jp.library.file_action.CDUploadService;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class CDApiManager {
    /**
     * Basic-auth credentials; when either is empty, getApiCall and the builder form of
     * getApiCallJStreamServer leave the Authorization header off.
     */
    protected String AUTH_USERNAME = "";
    protected String AUTH_PASSWORD = "";
    /**
     * Timeouts in seconds, read when each client is built, so later changes only affect clients
     * built afterward.
     */
    protected int TIMEOUT_CONNECTION = 30;
    protected int TIMEOUT_READ_CONNECTION = 30;
    protected int TIMEOUT_WRITE_TIMEOUT_CONNECTION = 30;
    protected boolean SHOW_LOG_REQUEST = false;
    /**
     * Shared headers for requests whose config allows them; the interceptor reads this field on
     * every request, so editing or replacing the map changes requests of services already created.
     */
    protected HashMap<String, String> mHeader = new HashMap<>();

    protected abstract String getBaseURL();

    /**
     * Called from the base constructor after this class's field defaults are set but before any
     * subclass field initializers run, so it can override the defaults above but cannot rely on
     * subclass fields assigned in their declarations.
     */
    protected abstract void intManager();

    public CDApiManager() {
        intManager();
    }

    /**
     * No auth, no shared headers, no body buffering and the Gson converter, whatever the
     * credentials hold.
     */
    public <T> T getApiCallJStreamServer(final Class<T> clazz) {
        CDApiConfig.Builder builder = new CDApiConfig.Builder();
        builder.setAuth(false)
                .setIsNeedHeader(false)
                .setIsSpecialExtension(false)
                .setResponseFormat(CDApiConfig.ResponseFormat.JSON);
        return getApiCall(clazz, builder.build());
    }

    /**
     * Takes the caller's format and special-extension flag but always turns headers off and sets
     * auth from the credentials, changing the passed builder itself. For example, a builder with
     * only setResponseFormat(STRING) and both credentials non-empty yields auth on, headers off,
     * no buffering and the scalars converter.
     */
    public <T> T getApiCallJStreamServer(final Class<T> clazz, final CDApiConfig.Builder builder) {
        builder.setIsNeedHeader(false);

        if (TextUtils.isEmpty(AUTH_USERNAME) || TextUtils.isEmpty(AUTH_PASSWORD)) {
            builder.setAuth(false);
        } else {
            builder.setAuth(true);
        }

        return getApiCall(clazz, builder.build());
    }

    /**
     * Headers always on, buffering off and Gson; only auth depends on whether both credentials are
     * non-empty.
     */
    public <T> T getApiCall(final Class<T> clazz) {

        CDApiConfig.Builder builder = new CDApiConfig.Builder();

        if (TextUtils.isEmpty(AUTH_USERNAME) || TextUtils.isEmpty(AUTH_PASSWORD)) {
            builder.setAuth(false)
                    .setIsNeedHeader(true)
                    .setIsSpecialExtension(false)
                    .setResponseFormat(CDApiConfig.ResponseFormat.JSON);
        } else {
            builder.setAuth(true)
                    .setIsNeedHeader(true)
                    .setIsSpecialExtension(false)
                    .setResponseFormat(CDApiConfig.ResponseFormat.JSON);
        }
        return getApiCall(clazz, builder.build());
    }

    /**
     * Creates a new OkHttpClient and Retrofit each time, so the returned service is meant to be
     * kept and reused rather than requested per call.
     */
    public <T> T getApiCall(final Class<T> clazz, final CDApiConfig config) {

        Interceptor apiInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.method(original.method(), original.body());

                // header() replaces any value the request already has under the same name, so the
                // shared map overrides a per-method header of that name.
                if (mHeader.size() > 0 && config.isIsNeedHeader()) {
                    for (Map.Entry<String, String> entry : mHeader.entrySet()) {
                        requestBuilder.header(entry.getKey(), entry.getValue());
                    }
                }

                // Credentials are read at request time, so a change to AUTH_USERNAME or
                // AUTH_PASSWORD applies to later requests of existing services.
                if (config.isIsNeedAuthentication()) {
                    requestBuilder.header("Authorization",
                            Credentials.basic(AUTH_USERNAME, AUTH_PASSWORD));
                    Request request = requestBuilder.build();
                }

                // Reads the whole body into memory as a string and hands on a new body with the
                // same content type, so the whole response is held in memory at once.
                if (config.isIsJStreamServer()) {
                    Response originalResponse = chain.proceed(requestBuilder.build());
                    String bodyStr = originalResponse.body().string();
                    return originalResponse.newBuilder()
                            .body(ResponseBody.create(originalResponse.body().contentType(), bodyStr))
                            .build();
                } else {
                    return chain.proceed(requestBuilder.build());
                }
            }
        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The API interceptor is a network interceptor and logging an application interceptor, so
        // BODY logs show each request before the shared headers and Authorization are added.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        httpClient.readTimeout(TIMEOUT_READ_CONNECTION, TimeUnit.SECONDS);
        httpClient.writeTimeout(TIMEOUT_WRITE_TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        // Add interceptor
        httpClient.addNetworkInterceptor(apiInterceptor);
        if (SHOW_LOG_REQUEST) {
            // Log requests and responses when enabled
            httpClient.addInterceptor(logging);
        }
        addStethoInterceptor(httpClient);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseURL())
                .client(httpClient.build())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        // Only STRING selects the scalars converter; JSON and a null format both get Gson.
        if (config.getResponseFormat() == CDApiConfig.ResponseFormat.STRING) {
            builder.addConverterFactory(ScalarsConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(clazz);
    }

    /**
     * Sets only the connect timeout, leaving read and write at OkHttp's defaults, and attaches no
     * header or auth interceptor.
     */
    public Call<ResponseBody> getFileDownload(CDDownloadFile file, CDDownloadProgressListener
            progressListener, CDDownloadCallBack callBack) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Set before enqueue, since the callback may run as soon as the response arrives and needs
        // to know where to write.
        callBack.setOutputPath(file.getOutPutPath());

        CDDownloadProgressInterceptor progressInterceptor = new CDDownloadProgressInterceptor
                (progressListener, file);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        // As a network interceptor it sees the response coming from the network, which is where
        // download progress is measured.
        httpClient.addNetworkInterceptor(progressInterceptor);
        if (SHOW_LOG_REQUEST) {
            httpClient.addInterceptor(logging);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseURL())
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CDDownloadService downloadService = retrofit.create(CDDownloadService.class);
        Call<ResponseBody> call = downloadService.download(file.getUrlDownload());
        // enqueue runs asynchronously; the returned call lets the caller cancel the download.
        call.enqueue(callBack);
        return call;
    }

    /**
     * Downloads the configured file, reporting progress to its listener.
     */
    public Call<ResponseBody> getFileDownload(CDDownloadConfig downloadConfig) {

        // Same flow as the overload above, but the client also gets read and write timeouts and
        // its logging follows getHttpClientBuilder with disableLog true.
        Interceptor downloadInterceptor = new CDDownloadProgressInterceptor(downloadConfig
                .getProgressListener(), downloadConfig.getFileDownload());

        OkHttpClient.Builder okHttpBuilder = getHttpClientBuilder
                (downloadInterceptor, true);

        downloadConfig.getListenerCallBack()
                .setOutputPath(downloadConfig.getFileDownload()
                        .getOutPutPath());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseURL())
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CDDownloadService downloadService = retrofit.create(CDDownloadService.class);
        Call<ResponseBody> call = downloadService.download(downloadConfig.getFileDownload()
                .getUrlDownload());
        call.enqueue(downloadConfig.getListenerCallBack());
        return call;
    }

    /**
     * Uploads the configured file as a multipart request.
     *
     * @return the enqueued call, or null if the file does not exist
     */
    public Call<WBUploadResponse> uploadFile(CDUploadConfig uploadConfig) {
        OkHttpClient.Builder okHttpClientBuilder = getHttpClientBuilder(null, true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseURL())
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // getFileURL is used as a local filesystem path, not a URL.
        File file = new File(uploadConfig.getFileURL());
        if (!file.exists()) {
            return null;
        }
        CDUploadProgressRequestBody fileBody = new CDUploadProgressRequestBody(
                file, uploadConfig.getProgressListener());
        // The multipart field name comes from getFileKey and the file name sent is only the last
        // path segment; a path ending in /photos/a.jpg is sent as a.jpg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(uploadConfig
                .getFileKey(), file.getName(), fileBody);
        Call<WBUploadResponse> call;
        // A non-null parameter picks the service overload that also sends it; null picks the
        // two-argument one.
        if (uploadConfig.getParameter() != null) {
            call = retrofit.create(CDUploadService.class).uploadFile(filePart, uploadConfig.getUploadUrl(),
                    uploadConfig.getParameter());
        } else {
            call = retrofit.create(CDUploadService.class).uploadFile(filePart, uploadConfig.getUploadUrl());
        }
        call.enqueue(uploadConfig.getListenerCallBack());
        return call;
    }

    /**
     * Uses nothing from the config but the upload URL and the listener callback, which receives
     * the result.
     */
    public Call<WBUploadResponse> uploadData(CDUploadConfig uploadConfig) {
        OkHttpClient.Builder okHttpClientBuilder = getHttpClientBuilder(null, true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseURL())
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CDUploadService uploadService = retrofit.create(CDUploadService.class);

        Call<WBUploadResponse> call = uploadService.uploadData(uploadConfig.getUploadUrl());

        call.enqueue(uploadConfig.getListenerCallBack());

        return call;
    }

    /**
     * Builds an HTTP client with the configured timeouts and an optional network interceptor.
     * When disableLog is true, logging is only attached if SHOW_LOG_REQUEST is set, and at level NONE.
     */
    private OkHttpClient.Builder getHttpClientBuilder(Interceptor interceptor, boolean
            disableLog) {
        // No header or auth interceptor is added here, so shared headers and credentials are not
        // sent on download and upload requests.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(TIMEOUT_READ_CONNECTION, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(TIMEOUT_WRITE_TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        if (interceptor != null) {
            okHttpClientBuilder.addNetworkInterceptor(interceptor);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With disableLog false, BODY logging is attached whether or not SHOW_LOG_REQUEST is set.
        if (!disableLog) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        if (SHOW_LOG_REQUEST || !disableLog) {
            okHttpClientBuilder.addInterceptor(logging);
        }
        return okHttpClientBuilder;
    }

    /**
     * Passes disableLog false, so clients from this form always log at BODY level.
     */
    private OkHttpClient.Builder getHttpClientBuilder(Interceptor interceptor) {
        return getHttpClientBuilder(interceptor, false);
    }

    /**
     * Returns the live map, so put and remove here change headers on later requests of every
     * service from getApiCall.
     */
    public HashMap<String, String> getHeader() {
        return mHeader;
    }

    /**
     * The map must not be null: the interceptor calls size() on it for every request.
     */
    public void setHeader(HashMap<String, String> mHeader) {
        this.mHeader = mHeader;
    }

    private void addStethoInterceptor(OkHttpClient.Builder builder) {
    }
}
