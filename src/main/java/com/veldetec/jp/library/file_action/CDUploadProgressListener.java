/*
 * Receives upload progress reported as a single int value.
 */
package com.veldetec.jp.library.file_action;

public interface CDUploadProgressListener {
    void updateProgress(int progress);
}
