/*
 * Callback contract for file operations: success with an output path, failure with a code, or
 * cancellation.
 */
package com.veldetec.jp.library.file_action;

public interface CDFileNetWorkCallBack {
    void onSuccess(String outputPath, String error);

    void onFailure(int code, String error);

    void onCancel(boolean cancel);
}
