/*
 * Receives a trim job's start, progress, retry count, failure message and code, and output path.
 */
package jp.welvovan.smailee.interfaces;

/**
 * Progress of trimming and joining videos.
 */
public interface TrimCallBack {
    void onStartTrim();

    void onProgress(int progress, String videoDirectory);

    void onFail(String errorMessage, String errorCode);

    void onRetry(int retryCount);

    void onSuccess(String outputPath);
}
