/*
 * Writes info-level lines to logcat under one fixed tag.
 */
package com.valmelia.util;

import android.util.Log;

public class MyLog {

    private static final String TAG = "valmelia";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
