package com.veldetec.jp.library;

/**
 * Error code and the message to show for it, as made by CDErrorApi.toEString(Throwable, int).
 */
public class CDErrorModel {
    private int mErrorCode;
    private String mErrorMessage;

    public CDErrorModel(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
