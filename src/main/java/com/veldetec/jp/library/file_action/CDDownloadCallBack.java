/*
 * Receives the result of a streaming Retrofit download and writes the body to a file chosen
 * through setOutputPath, which must be called before the response arrives. onResponse sends
 * cancelled calls to onCancel, HTTP error statuses to onFailure with the raw code and message, and
 * successful bodies to saveToFile. saveToFile copies the body on an RxJava IO thread and delivers
 * the outcome to onSuccess or onFailure on the Android main thread. Transport failures arrive
 * through the Retrofit onFailure, which deletes the partial file when the call was cancelled.
 */
package com.veldetec.jp.library.file_action;

import android.text.TextUtils;
import android.util.Log;

import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.CDErrorModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CDDownloadCallBack implements Callback<ResponseBody> {
    private String mOutputPath;
    /**
     * Only read in the cancel branch of the Retrofit onFailure; nothing in this class changes it
     * from true.
     */
    private boolean mDeleteOutPutError = true;

    /**
     * Message of the marker exception that saveToFile emits after a finished copy; the subscriber
     * compares against it to tell success from a real IOException.
     */
    private final String TEXT_OK = "RESULT_OK";

    public void setOutputPath(String outputPath) {
        mOutputPath = outputPath;
    }

    @Override
    final public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A cancelled call is reported only through onCancel; the body is neither saved nor closed
        // here.
        if (call.isCanceled()) {
            Log.d("DevX-Download", "oncancel thread1 :" + Thread.currentThread().getName());
            onCancel(true);
            return;
        }
        // The URL is read before branching so both the success and the error outcome can report
        // which download they belong to.
        String urlDownload = call.request().url().toString();
        if (response.isSuccessful()) {
            saveToFile(call, response.body(), urlDownload);
        } else {
            onFailure(urlDownload, response.raw().code(), response.raw().message());
        }
    }

    /**
     * Returns mOutputPath at once while the copy is still running on the IO thread, so the return
     * value says nothing about whether the file was written; onResponse does not use it.
     */
    private String saveToFile(final Call<ResponseBody> call, final ResponseBody response, final String urlDownload) {
        Log.d("Download", "percentage saveToFile :" + Thread.currentThread().getName());
        Observable.just(response)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, IOException>() {
                    @Override
                    public IOException apply(ResponseBody response) {
                        Log.d("percentage Download", "thread :" + Thread.currentThread().getName());
                        // Without a path the body is closed and an IOException is emitted instead
                        // of writing, which reaches onFailure(call, e) on the main thread.
                        if (TextUtils.isEmpty(mOutputPath)) {
                            response.close();
                            return new IOException("No output");
                        }
                        File fileTemp = new File(mOutputPath);
                        BufferedSink sink = null;
                        try {
                            sink = Okio.buffer(Okio.sink(fileTemp));
                            sink.writeAll(response.source());
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (sink != null) {
                                try {
                                    sink.close();
                                } catch (IOException ignored) {
                                }
                            }
                            return e;
                        } finally {
                            // Runs on both the success and the error path of the write, so the
                            // response body is closed whatever writeAll does.
                            response.close();
                        }
                        // A marker exception signals success, since map() cannot emit null
                        return new IOException(TEXT_OK);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IOException>() {
                    @Override
                    public void accept(IOException e) throws Exception {
                        if (e == null || TextUtils.equals(e.getMessage(), TEXT_OK)) {
                            // The marker text RESULT_OK is passed as the third argument, so
                            // subclasses receive it rather than null on success.
                            onSuccess(urlDownload, mOutputPath, e.getMessage());
                        } else {
                            // Goes through the Retrofit onFailure below, so a cancelled call ends
                            // in onCancel and any other call has the IOException turned into a
                            // code and message by CDErrorApi.
                            onFailure(call, e);
                        }
                        Log.d("Download OKKKKKK", "thread2 :" + Thread.currentThread().getName());
                    }
                });
        return mOutputPath;
    }

    @Override
    final public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On cancellation any partly written file at mOutputPath is removed, unlike the cancel
        // branch in onResponse, which leaves the file alone.
        if (call.isCanceled()) {
            if (mDeleteOutPutError && !TextUtils.isEmpty(mOutputPath)) {
                File fileTemp = new File(mOutputPath);
                if (fileTemp.exists()) {
                    fileTemp.delete();
                }
            }
            onCancel(true);
            return;
        }
        String urlDownload = call.request().url().toString();
        // toEString receives the throwable and CDErrorApi.ERROR; only the resulting error code and
        // message are forwarded, together with the request URL.
        CDErrorModel errorModel = CDErrorApi.get().toEString(t, CDErrorApi.ERROR);
        onFailure(urlDownload, errorModel.getErrorCode(), errorModel.getErrorMessage());
    }

    public abstract void onSuccess(String urlDownload, String outputPath, String errorMessage);

    public abstract void onFailure(String urlDownload, int errorCode, String errorMessage);

    public abstract void onCancel(boolean cancel);

    public abstract void onProgress(long currentSize, int percentage);
}
