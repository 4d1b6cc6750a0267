// Stand-in for Umeng share's ContextUtil (remote share SDK, not on Maven Central).
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Reads the running app's package name without being handed a Context.
 */
public class ContextUtil {

    public static String getPackageName() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
