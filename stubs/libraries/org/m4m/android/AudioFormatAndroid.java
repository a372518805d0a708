/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. The Android audio format.
 */
package org.m4m.android;

import org.m4m.AudioFormat;

public class AudioFormatAndroid extends AudioFormat {
    private int mBitrateInBytes;
    private int mProfile;

    public AudioFormatAndroid(String mimeType, int sampleRate, int channelCount) {
        super(mimeType, sampleRate, channelCount);
    }

    public void setAudioBitrateInBytes(int bitrate) {
        mBitrateInBytes = bitrate;
    }

    public void setAudioProfile(int profile) {
        mProfile = profile;
    }
}
