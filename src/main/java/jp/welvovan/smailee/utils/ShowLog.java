package jp.welvovan.smailee.utils;

import timber.log.Timber;

/**
 * Log output through Timber, which the app plants with WBDebugTree.
 */
public class ShowLog {

    public static void showLogDebug(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    public static void showLogError(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }
}
