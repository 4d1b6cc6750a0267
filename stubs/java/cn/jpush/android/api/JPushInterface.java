// Stand-in for JPush's JPushInterface (remote push SDK, not on Maven Central): keeps only the stopped state.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Whether push is stopped, kept in preferences so it holds across restarts. Push starts running.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "stopped";

    /**
     * Only a flag; real JPush stops receiving push messages.
     */
    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, stopped).apply();
    }
}
