package jp.welvovan.smailee.interfaces;

/**
 * Result of a file copy run in the background.
 */
public interface CopyCallBack {
    void callback(Boolean isSuccess, String error);
}
