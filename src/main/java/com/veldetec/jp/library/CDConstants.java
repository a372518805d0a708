/*
 * Holds REQUEST_ERROR, a negative code outside CDErrorApi's 9000 to 9008 range.
 */
package com.veldetec.jp.library;

public class CDConstants {

    public static final int REQUEST_ERROR = -999;

    public CDConstants() {
    }
}
