/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. An audio track's format.
 */
package org.m4m;

import org.m4m.domain.MediaFormat;

public abstract class AudioFormat extends MediaFormat {
    private final int mSampleRate;
    private final int mChannelCount;

    protected AudioFormat(String mimeType, int sampleRate, int channelCount) {
        super(mimeType);
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
    }

    public int getAudioSampleRateInHz() {
        return mSampleRate;
    }

    public int getAudioChannelCount() {
        return mChannelCount;
    }
}
