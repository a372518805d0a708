/*
 * Gson reply holding one VersionDetail for each platform, under "android" and "ios". Each detail
 * gives a required version, an update URL and an update message as plain strings. No version
 * comparison happens here.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBVersionResponse extends WBBaseResponse {

    @SerializedName("android")
    private VersionDetail Android;

    @SerializedName("ios")
    private VersionDetail iOS;

    public VersionDetail getiOS() {
        return iOS;
    }

    public void setiOS(VersionDetail iOS) {
        this.iOS = iOS;
    }

    public VersionDetail getAndroid() {
        return Android;
    }

    public void setAndroid(VersionDetail android) {
        this.Android = android;
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing instance, as in
     * outer.new VersionDetail(). It also extends WBBaseResponse, so it carries the base fields
     * too.
     */
    public class VersionDetail extends WBBaseResponse {
        @SerializedName("required_version")
        private String requiredVersion;

        @SerializedName("update_url")
        private String updateUrl;

        @SerializedName("update_message")
        private String updateMessage;

        /**
         * Returned as the raw string from the reply; any parsing or comparison with the installed
         * version is left to the caller.
         */
        public String getRequiredVersion() {
            return requiredVersion;
        }

        public void setRequiredVersion(String requiredVersion) {
            this.requiredVersion = requiredVersion;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }

        public void setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
        }
    }
}
