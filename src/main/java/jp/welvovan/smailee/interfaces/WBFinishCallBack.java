package jp.welvovan.smailee.interfaces;

/**
 * Completion of a background task.
 */
public interface WBFinishCallBack {
    void onFinish(boolean isSuccess);
}
