package cn.obvitia.qmsq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * All app settings and caches live in one SharedPreferences file. Lists are stored as JSON text.
 */
public class Preference {

    /**
     * Every value of the app is under this file name; changing it leaves the stored values unread.
     */
    private static final String NAME = "qmsq";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "".
     */
    public static String get(Context context, String key) {
        // An absent key and a stored empty string read the same, which getListObject relies on.
        return sp(context).getString(key, "");
    }

    public static int get(Context context, String key, int def) {
        // A key stored with another type makes SharedPreferences throw ClassCastException here.
        return sp(context).getInt(key, def);
    }

    public static boolean get(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads back what saveListObject stored as a new mutable list, or null when nothing is stored.
     */
    public static <T> List<T> getListObject(Context context, String key, Class<T> clazz) {
        String json = get(context, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Each element is built as clazz, so the class must match what saveListObject was given.
        return JSON.parseArray(json, clazz);
    }

    public static void saveListObject(Context context, String key, List<?> list) {
        save(context, key, JSON.toJSONString(list));
    }
}
