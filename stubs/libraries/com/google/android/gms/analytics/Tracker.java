/*
 * Stand-in for Google Analytics v4's Tracker (not served here; hits need Google's servers). It
 * keeps the hits it is sent, each with the screen name set at that time.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> stored = new HashMap<>(hit);
        stored.put("&cd", mScreenName);
        mHits.add(stored);
    }
}
