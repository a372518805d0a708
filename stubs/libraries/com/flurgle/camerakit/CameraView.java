/*
 * Stand-in for the library com.flurgle:camerakit (not served here; no camera can be had here
 * either), with only the members the app calls. It plays the device's part plainly: start and
 * stop open and close the "camera"; startRecordingVideo begins writing video.mp4 in the app's
 * external files folder, as CameraKit does; stopRecordingVideo finishes that file and hands it to
 * the listener's onVideoTaken, at once and on the calling thread, as the device would. The file
 * holds placeholder bytes, not a playable video: a test gives it a duration through Robolectric's
 * ShadowMediaMetadataRetriever.
 */
package com.flurgle.camerakit;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CameraView extends FrameLayout {
    /** Placeholder bytes written per second of recording. */
    private static final int BYTES_PER_SECOND = 1024;

    private CameraListener mCameraListener;
    private boolean mStarted;
    private File mVideoFile;
    private FileOutputStream mVideoOut;
    private long mRecordStart;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (mCameraListener != null) {
            mCameraListener.onCameraOpened();
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        closeFile();
        if (mCameraListener != null) {
            mCameraListener.onCameraClosed();
        }
    }

    /**
     * Starts a new video.mp4, replacing an earlier one.
     */
    public void startRecordingVideo() {
        File folder = getContext().getExternalFilesDir(null);
        if (folder == null) {
            folder = getContext().getFilesDir();
        }
        folder.mkdirs();
        mVideoFile = new File(folder, "video.mp4");
        try {
            mVideoOut = new FileOutputStream(mVideoFile);
            // An MP4 file-type box, so the file starts as a recorder's would.
            mVideoOut.write(new byte[]{0, 0, 0, 24});
            mVideoOut.write("ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + mVideoFile, e);
        }
        mRecordStart = SystemClock.uptimeMillis();
    }

    /**
     * Finishes the video being recorded and reports it; does nothing when nothing is recording.
     */
    public void stopRecordingVideo() {
        if (mVideoOut == null) {
            return;
        }
        long seconds = Math.max(1, (SystemClock.uptimeMillis() - mRecordStart) / 1000);
        try {
            mVideoOut.write(new byte[(int) (seconds * BYTES_PER_SECOND)]);
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + mVideoFile, e);
        } finally {
            closeFile();
        }
        if (mCameraListener != null) {
            mCameraListener.onVideoTaken(mVideoFile);
        }
    }

    private void closeFile() {
        if (mVideoOut != null) {
            try {
                mVideoOut.close();
            } catch (IOException ignored) {
            }
            mVideoOut = null;
        }
    }
}
