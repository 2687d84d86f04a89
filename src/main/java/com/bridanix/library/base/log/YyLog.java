/*
 * Writes error-level messages to logcat under the fixed tag YyLog.
 */
package com.bridanix.library.base.log;

import android.util.Log;

public class YyLog {
    public static void e(String msg) {
        Log.e("YyLog", msg);
    }
}
