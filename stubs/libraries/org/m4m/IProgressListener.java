/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. The composer's progress callbacks; they arrive on the composer's own thread.
 */
package org.m4m;

public interface IProgressListener {
    void onMediaStart();

    /**
     * @param progress the part done, from 0 to 1
     */
    void onMediaProgress(float progress);

    void onMediaDone();

    void onMediaPause();

    void onMediaStop();

    void onError(Exception exception);
}
