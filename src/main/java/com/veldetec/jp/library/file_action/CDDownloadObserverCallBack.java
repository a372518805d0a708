/*
 * Consumes a ResponseBody from an RxJava Observable and writes it synchronously to mOutputPath on
 * whichever thread delivers onNext. A finished write calls onSuccess with the path and a null
 * message; an IOException during the write also calls onSuccess, with a null path and the
 * exception message. Upstream errors go to onFailure as a code and message from CDErrorApi.
 */
package com.veldetec.jp.library.file_action;

import android.util.Log;

import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.CDErrorModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public abstract class CDDownloadObserverCallBack implements Observer<ResponseBody> {
    public void setOutputPath(String mOutputPath) {
        this.mOutputPath = mOutputPath;
    }

    /**
     * Must be set before onNext, because new File throws NullPointerException for a null path.
     */
    String mOutputPath;

    private final String TAG = CDDownloadObserverCallBack.class.getSimpleName();

    @Override
    public void onSubscribe(Disposable d) {

    }

    private String saveToFile(final ResponseBody response) throws IOException {
        File fileTemp = new File(mOutputPath);
        BufferedSink sink = Okio.buffer(Okio.sink(fileTemp));
        try {
            sink.writeAll(response.source());
        } finally {
            // The sink and the body are both closed even when writeAll throws; the exception still
            // propagates to onNext afterwards.
            sink.close();
            response.close();
        }
        return mOutputPath;
    }

    @Override
    public void onNext(ResponseBody value) {
        String outPutPath = "";
        try {
            outPutPath = saveToFile(value);
        } catch (IOException e) {
            onSuccess(null, e.getMessage());
            return;
        }
        onSuccess(outPutPath, null);
    }

    @Override
    public void onError(Throwable e) {
        CDErrorModel errorModel = CDErrorApi.get().toEString(e, CDErrorApi.ERROR);
        onFailure(errorModel.getErrorCode(), errorModel.getErrorMessage());
    }

    @Override
    public void onComplete() {
        Log.d("onComplete", "complete");
    }

    public abstract void onSuccess(String outPutPath, String message);

    public abstract void onFailure(int errorCode, String errorMessage);
}
