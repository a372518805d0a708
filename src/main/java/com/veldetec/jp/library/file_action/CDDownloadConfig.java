/*
 * Holds the settings for one download: request parameters, a progress listener, the result
 * callback and the CDDownloadFile being downloaded. Instances come only from Builder.build, which
 * copies the builder's current fields into a fresh object, so a built config has no setters and
 * later builder changes do not affect it.
 */
package com.veldetec.jp.library.file_action;

import android.content.Context;

import java.util.Map;

public class CDDownloadConfig {
    private Map<String, String> mParameter;
    private CDDownloadProgressListener mListenerProgress;
    private CDDownloadCallBack mListenerCallBack;
    private CDDownloadFile mFile;

    /**
     * Private so that Builder.build is the only way to create a config.
     */
    private CDDownloadConfig() {
    }

    public CDDownloadProgressListener getProgressListener() {
        return mListenerProgress;
    }

    public CDDownloadCallBack getListenerCallBack() {
        return mListenerCallBack;
    }

    public CDDownloadFile getFileDownload() {
        return mFile;
    }

    public Map<String, String> getParameter() {
        return mParameter;
    }

    public static class Builder {
        /**
         * Initialize with necessary parameter
         *
         * @param context Android context
         */
        public Builder(Context context) {
            mContext = context;
        }

        private Context mContext;
        private Map<String, String> mParameter;
        private CDDownloadProgressListener mListenerProgress;
        private CDDownloadCallBack mListenerCallBack;
        private CDDownloadFile mFile;

        public Builder setCallBackListener(CDDownloadCallBack callBackListener) {
            mListenerCallBack = callBackListener;
            return this;
        }

        public Builder setParameter(Map<String, String> parameter) {
            mParameter = parameter;
            return this;
        }

        public Builder setDownloadFile(CDDownloadFile file) {
            mFile = file;
            return this;
        }

        public Builder setProgressListener(CDDownloadProgressListener listenerProgress) {
            mListenerProgress = listenerProgress;
            return this;
        }

        /**
         * Assigns references, so the parameter map, file and listeners are shared with the caller
         * rather than copied; any field never set stays null.
         */
        private void applyConfig(CDDownloadConfig config) {
            config.mListenerProgress = mListenerProgress;
            config.mListenerCallBack = mListenerCallBack;
            config.mFile = mFile;
            config.mParameter = mParameter;
        }

        public CDDownloadConfig build() {
            CDDownloadConfig config = new CDDownloadConfig();
            applyConfig(config);
            return config;
        }
    }
}
