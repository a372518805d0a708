/*
 * Network interceptor that passes the request on unchanged and swaps the response body for a
 * progress-reporting body tied to the given listener and file. Progress is reported only as the
 * caller reads that body.
 */
package com.veldetec.jp.library.file_action;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that makes each download report its progress while the body is read.
 */
public class CDDownloadProgressInterceptor implements Interceptor {
    private CDDownloadProgressListener mListener;
    private CDDownloadFile mFile;

    public CDDownloadProgressInterceptor(CDDownloadProgressListener listener, CDDownloadFile file) {
        mListener = listener;
        mFile = file;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new CDDownloadProgressResponseBody(original.body(), mListener, mFile))
                .build();
    }
}
