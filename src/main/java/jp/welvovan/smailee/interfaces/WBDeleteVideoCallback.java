package jp.welvovan.smailee.interfaces;

/**
 * Whether a video was deleted on the server.
 */
public interface WBDeleteVideoCallback {
    void onDeleteSuccess(boolean isSuccess);
}
