/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. Audio sample rates.
 */
package org.m4m.domain;

public enum SampleRate {
    SAMPLE_RATE_44100(44100);

    private final int mValue;

    SampleRate(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
