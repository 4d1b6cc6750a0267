package cn.obvitia.qmsq.tools;

import android.util.Log;

/**
 * Error-level logging under one tag.
 */
public class LogUtil {

    private static final String TAG = "qmsq";

    public static void e(String msg) {
        // String.valueOf logs a null message as "null", because Log.e fails on a null message.
        Log.e(TAG, String.valueOf(msg));
    }
}
