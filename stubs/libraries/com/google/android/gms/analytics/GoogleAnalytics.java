/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics), whose classes no served
 * version has and whose hits need Google's servers. Only the members the app calls; trackers
 * keep their hits on the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
