/*
 * Timber debug tree that appends the source file and line of the stack frame five levels above
 * log, as in "loaded  (Foo.java:42)" with a double space. Shallower stacks log the message
 * unchanged.
 */
package jp.welvovan.smailee.utils;

import android.util.Log;

import timber.log.Timber;

public class WBDebugTree extends Timber.DebugTree{

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String methodAndLine = "";

        StackTraceElement[] arr = new Throwable().getStackTrace();
        if(arr != null && arr.length > 5) {
            StackTraceElement e = arr[5];
            String methodName = e.getClassName();
            methodName = methodName.substring(0, methodName.lastIndexOf("."));
            methodAndLine = " ("+ e.getFileName() +":"+e.getLineNumber()+")";
            Log.println(priority, tag, message + " " + methodAndLine);
        } else {
            Log.println(priority, tag, message);
        }
    }

}
