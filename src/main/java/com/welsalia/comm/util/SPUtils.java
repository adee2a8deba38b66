/*
 * Both methods branch on runtime type. put picks the editor method from the value and get picks
 * the getter from the default, so a key must be read with a default of the type it was written
 * with.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalia.common.common.AhzySpHelper;

/**
 * Reads and writes the preferences file of AhzySpHelper; the value's type picks the stored type.
 */
public class SPUtils {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = AhzySpHelper.INSTANCE.getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, including null, is stored as its String.valueOf text, so null
            // becomes the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but get sees the new value in memory at once.
        editor.apply();
    }

    /** Returns the stored value, typed like defaultValue, or defaultValue when the key is absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = AhzySpHelper.INSTANCE.getSp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A non-String default makes this cast throw ClassCastException; a null default returns
        // null for an absent key.
        return sp.getString(key, (String) defaultValue);
    }
}
