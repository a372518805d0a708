/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. The GL helper that video effects draw with.
 */
package org.m4m.domain.graphics;

public interface IEglUtil {
}
