/*
 * Gson-mapped server reply that adds error and detail fields to CDBaseResponse. It covers two JSON
 * shapes: error_code with error_message, and a bad-request body with message, url and code. A
 * nested "detail" object arrives as DetailTokenModel. Any field missing from the JSON keeps its
 * Java default: 0 for ints, null for strings and detail.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;
import com.veldetec.jp.library.CDBaseResponse;

public class WBBaseResponse extends CDBaseResponse {

    /**
     * These page fields have no SerializedName, so they are matched only by their own names.
     */
    public int mPageNumber = 0;
    public int mPageSize = 0;
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("detail")
    private DetailTokenModel detailResponse;

    public DetailTokenModel getDetailResponse() {
        return detailResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    @SerializedName("message")
    String mMessage;
    @SerializedName("url")
    String mUrl;
    /**
     * Top-level "code" is read as an int here, while the "code" inside "detail" is read as a
     * String.
     */
    @SerializedName("code")
    int mCodeErrorFromBadRequest;
    public String getMessageBad() {
        return mMessage;
    }
    public String getUrlBad() {
        return mUrl;
    }
    public int getCodeErrorBad() {
        return mCodeErrorFromBadRequest;
    }

    @SerializedName("error_message")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String strErrorMessage) {
        this.errorMessage = strErrorMessage;
    }

    /**
     * Shape of the "detail" object; insertId is 0 when the key is absent.
     */
    public static class DetailTokenModel {
        @SerializedName("insertId")
        private int insertId;

        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getInsertId() {
            return insertId;
        }
    }
}
