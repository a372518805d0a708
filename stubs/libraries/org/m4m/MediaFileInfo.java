/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. Facts about a media file, read here through the
 * platform's MediaMetadataRetriever (a test supplies them through Robolectric's
 * ShadowMediaMetadataRetriever, as a device would from the file). A missing file throws
 * IOException. The video format is absent only when the file says it has no video, the audio
 * format only when it says it has no audio; a frame size or sample rate the file does not give is
 * taken as 1280x720 or 44100 Hz, and audio as stereo.
 */
package org.m4m;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.MediaFormat;

import java.io.File;
import java.io.IOException;

public class MediaFileInfo {
    private final IAndroidMediaObjectFactory mFactory;
    private VideoFormat mVideoFormat;
    private AudioFormat mAudioFormat;
    private int mRotation;
    private long mDurationInMicroSec;

    public MediaFileInfo(IAndroidMediaObjectFactory factory) {
        mFactory = factory;
    }

    public void setUri(Uri uri) throws IOException {
        File file = uri.toFile();
        if (!file.isFile()) {
            throw new IOException("Media file not found: " + uri.getString());
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            mDurationInMicroSec = readLong(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION, 0) * 1000;
            mRotation = (int) readLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
            mVideoFormat = "no".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)) ? null
                    : new VideoFormatAndroid("video/avc",
                    (int) readLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 1280),
                    (int) readLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 720));
            mAudioFormat = "no".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)) ? null
                    : new AudioFormatAndroid("audio/mp4a-latm",
                    (int) readLong(retriever, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, 44100), 2);
        } catch (RuntimeException e) {
            throw new IOException("Media file not readable: " + uri.getString(), e);
        } finally {
            retriever.release();
        }
    }

    private static long readLong(MediaMetadataRetriever retriever, int key, long fallback) {
        String value = retriever.extractMetadata(key);
        return TextUtils.isEmpty(value) ? fallback : Long.parseLong(value.trim());
    }

    public MediaFormat getVideoFormat() {
        return mVideoFormat;
    }

    public MediaFormat getAudioFormat() {
        return mAudioFormat;
    }

    public int getRotation() {
        return mRotation;
    }

    public long getDurationInMicroSec() {
        return mDurationInMicroSec;
    }
}
