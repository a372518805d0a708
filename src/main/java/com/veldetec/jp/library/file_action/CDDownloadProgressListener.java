/*
 * Receives the shared CDDownloadFile after each counted read of a download.
 */
package com.veldetec.jp.library.file_action;

public interface CDDownloadProgressListener {
    void updateProgress(CDDownloadFile cdDownloadFile);
}
