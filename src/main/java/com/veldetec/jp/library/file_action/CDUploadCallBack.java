/*
 * Turns the Retrofit result of an upload call into three outcomes: cancellation, success with the
 * parsed WBUploadResponse, or failure with a code and message. HTTP error statuses use the raw
 * response code and message, while transport errors are converted by CDErrorApi.
 */
package com.veldetec.jp.library.file_action;

import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.CDErrorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CDUploadCallBack implements Callback<WBUploadResponse> {
    @Override
    public void onResponse(Call<WBUploadResponse> call, Response<WBUploadResponse> response) {
        if (call.isCanceled()) {
            onCancel(true);
            return;
        }
        if (response.isSuccessful()) {
            // The second argument is always null on success.
            onSuccess(response.body(), null);
        } else {
            onFailure(response.raw().code(), response.raw().message());

        }
    }

    @Override
    public void onFailure(Call<WBUploadResponse> call, Throwable t) {
        if (call.isCanceled()) {
            onCancel(true);
            return;
        }
        CDErrorModel errorModel = CDErrorApi.get().toEString(t, CDErrorApi.ERROR);
        onFailure(errorModel.getErrorCode(), errorModel.getErrorMessage());
    }

    public abstract void onSuccess(WBUploadResponse response, String errorMessage);

    public abstract void onFailure(int errorCode, String errorMessage);

    public abstract void onCancel(boolean cancel);
}
