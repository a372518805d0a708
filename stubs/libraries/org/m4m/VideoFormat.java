/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. A video track's format.
 */
package org.m4m;

import org.m4m.domain.MediaFormat;
import org.m4m.domain.Resolution;

public abstract class VideoFormat extends MediaFormat {
    private final Resolution mFrameSize;
    private int mBitRateInKBytes;
    private int mFrameRate;
    private int mIFrameInterval;

    protected VideoFormat(String mimeType, int width, int height) {
        super(mimeType);
        mFrameSize = new Resolution(width, height);
    }

    public Resolution getVideoFrameSize() {
        return mFrameSize;
    }

    public void setVideoBitRateInKBytes(int bitRate) {
        mBitRateInKBytes = bitRate;
    }

    public void setVideoFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public void setVideoIFrameInterval(int interval) {
        mIFrameInterval = interval;
    }
}
