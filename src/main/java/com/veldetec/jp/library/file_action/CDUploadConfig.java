/*
 * Collects everything an upload needs: target URL, local file location, multipart field key and
 * description, extra multipart parameters, a progress listener and the result callback. Builder
 * starts the key at "file" and the description at "file description", and build copies the
 * builder's current values into a new config that has no setters.
 */
package com.veldetec.jp.library.file_action;

import android.content.Context;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * This class customize a CDUploadConfig which use for upload api
 */
public class CDUploadConfig {
    private String mUploadUrl;
    private String mFileUrl;
    /**
     * Name of the multipart field for the file; "file" unless setFileKey changed it in the
     * builder.
     */
    private String mFileKey;
    /**
     * Builder offers no setter for it, so every built config carries "file description".
     */
    private String mDescriptionString;
    private Map<String, RequestBody> mParameter;
    private CDUploadProgressListener mListenerProgress;
    private CDUploadCallBack mListenerCallBack;

    /**
     * Private so that Builder.build is the only way to create a config.
     */
    private CDUploadConfig() {
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public String getFileKey() {
        return mFileKey;
    }

    public String getDescriptionString() {
        return mDescriptionString;
    }

    public String getFileURL() {
        return mFileUrl;
    }

    public CDUploadProgressListener getProgressListener() {
        return mListenerProgress;
    }

    public CDUploadCallBack getListenerCallBack() {
        return mListenerCallBack;
    }

    public Map<String, RequestBody> getParameter() {
        return mParameter;
    }

    public static class Builder {
        private final static String DEFAULT_FILE_KEY = "file";
        private final static String DEFAULT_DESCRIPTION = "file description";

        /**
         * Initialize with necessary parameter
         *
         * @param context Android context
         */
        public Builder(Context context) {
            mContext = context;
        }

        private Context mContext;
        private String mUploadUrl;
        private String mFileUrl;
        /**
         * Defaults hold only until a setter is called; setFileKey(null) replaces the default with
         * null.
         */
        private String mFileKey = DEFAULT_FILE_KEY;
        private String mDescriptionString = DEFAULT_DESCRIPTION;
        private Map<String, RequestBody> mParameter;
        private CDUploadProgressListener mListenerProgress;
        private CDUploadCallBack mListenerCallBack;

        public Builder setFileUrl(String fileUrl) {
            mFileUrl = fileUrl;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            mUploadUrl = uploadUrl;
            return this;
        }

        public Builder setFileKey(String fileKey) {
            mFileKey = fileKey;
            return this;
        }

        public Builder setCallBackListener(CDUploadCallBack callBackListener) {
            mListenerCallBack = callBackListener;
            return this;
        }

        public Builder setParameter(Map<String, RequestBody> parameter) {
            mParameter = parameter;
            return this;
        }

        public Builder setProgressListener(CDUploadProgressListener listenerProgress) {
            mListenerProgress = listenerProgress;
            return this;
        }

        /**
         * Copies references, so the parameter map and listeners are shared with the caller; the
         * context stays in the builder.
         */
        private void applyConfig(CDUploadConfig config) {
            config.mUploadUrl = mUploadUrl;
            config.mFileKey = mFileKey;
            config.mDescriptionString = mDescriptionString;
            config.mFileUrl = mFileUrl;
            config.mListenerProgress = mListenerProgress;
            config.mListenerCallBack = mListenerCallBack;
            config.mParameter = mParameter;
        }

        public CDUploadConfig build() {
            CDUploadConfig config = new CDUploadConfig();
            applyConfig(config);
            return config;
        }
    }
}
