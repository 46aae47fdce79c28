/*
 * Logs error-level lines under one fixed tag for the whole app.
 */
package com.example.leon.todaycredit.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "todaycredit";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
