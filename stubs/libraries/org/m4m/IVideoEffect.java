/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. An effect applied to each video frame.
 */
package org.m4m;

public interface IVideoEffect {
}
