// Stand-in for KLog (com.github.zhaokaiqiang.klog, not served): KLog.
package com.socks.library;

import android.util.Log;

/** Logs through android.util.Log, naming the calling class and line before the message. */
public final class KLog {

    private KLog() {
    }

    public static void e(String tag, Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(tag, "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] "
                + (msg == null ? "null" : msg.toString()));
    }
}
