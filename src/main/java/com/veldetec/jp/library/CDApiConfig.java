/*
 * Holds the per-service options that CDApiManager reads when it builds a Retrofit service: whether
 * to send basic-auth credentials, whether to add the shared headers, whether to buffer the
 * response body, and which converter to use. Instances come only from Builder, which collects the
 * values and copies them in on build; a config has no setters, so it does not change afterward.
 */
package com.veldetec.jp.library;

public class CDApiConfig {
    public enum ResponseFormat {
        STRING, JSON
    }

    private boolean mIsNeedAuthentication;
    private boolean mIsNeedHeader;
    private boolean mIsSpecialExtension;
    private ResponseFormat mResponseFormat;

    /**
     * Private so that Builder.build is the only way to create a config.
     */
    private CDApiConfig() {
    }

    public boolean isIsNeedAuthentication() {
        return mIsNeedAuthentication;
    }

    public boolean isIsNeedHeader() {
        return mIsNeedHeader;
    }

    /**
     * Returns the special-extension flag; CDApiManager uses it to decide whether the response body
     * is read fully and rebuilt.
     */
    public boolean isIsJStreamServer() {
        return mIsSpecialExtension;
    }

    public ResponseFormat getResponseFormat() {
        return mResponseFormat;
    }


    public static class Builder {
        private boolean mIsNeedAuthentication;
        private boolean mIsNeedHeader;
        private boolean mIsSpecialExtension;
        private ResponseFormat mResponseFormat;

        public Builder setAuth(boolean isNeedAuthentication) {
            mIsNeedAuthentication = isNeedAuthentication;
            return this;
        }

        public Builder setIsNeedHeader(boolean isNeedHeader) {
            mIsNeedHeader = isNeedHeader;
            return this;
        }

        public Builder setIsSpecialExtension(boolean isSpecialExtension) {
            mIsSpecialExtension = isSpecialExtension;
            return this;
        }

        public Builder setResponseFormat(ResponseFormat responseFormat) {
            mResponseFormat = responseFormat;
            return this;
        }

        private void applyConfig(CDApiConfig apiConfig) {
            apiConfig.mIsNeedAuthentication = this.mIsNeedAuthentication;
            apiConfig.mIsNeedHeader = this.mIsNeedHeader;
            apiConfig.mIsSpecialExtension = this.mIsSpecialExtension;
            apiConfig.mResponseFormat = this.mResponseFormat;
        }

        /**
         * Each call makes a new config, so one Builder can produce several; a format never set
         * stays null, which CDApiManager treats the same as JSON.
         */
        public CDApiConfig build() {
            CDApiConfig apiConfig = new CDApiConfig();
            applyConfig(apiConfig);
            return apiConfig;
        }
    }
}
