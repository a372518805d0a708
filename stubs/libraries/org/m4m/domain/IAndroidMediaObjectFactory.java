/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. Makes the platform objects the composer works with.
 */
package org.m4m.domain;

public interface IAndroidMediaObjectFactory {
}
