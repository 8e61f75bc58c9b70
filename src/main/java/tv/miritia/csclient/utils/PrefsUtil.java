/*
 * Reads and writes single values in one private SharedPreferences file, choosing the typed getter
 * or putter from the runtime class of the default or the value. get returns the stored value or
 * the default, put writes through an editor applied in the background, and saveUserInfo stores
 * nickname and avatar URL under fixed keys through put with the application context.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import tv.miritia.csclient.application.MiritiaApplication;

/**
 * SharedPreferences 读写, 值的类型由默认值决定
 */
public class PrefsUtil {
    /**
     * Every caller's keys live in this one file, so a key name must mean the same type everywhere.
     */
    private static final String FILE_NAME = "share_data";

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // With a null or unsupported default nothing is read and the default is returned as is.
        Object value = defaultValue;
        if (defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException.
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            // For sets the passed default is cleared and refilled with the stored strings and then
            // returned, so the caller's set object is changed in place; it is left untouched when
            // the key is absent.
            Set<String> set = sp.getStringSet(key, null);
            if (set != null) {
                ((Set<String>) defaultValue).clear();
                ((Set<String>) defaultValue).addAll(set);
            }
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        editor.apply();
    }

    public static void saveUserInfo(String nickName, String headImgUrl) {
        // Null becomes an empty string so both keys are always written as Strings.
        put(MiritiaApplication.context, "USER_NICKNAME", nickName == null ? "" : nickName);
        put(MiritiaApplication.context, "USER_HEAD_URL", headImgUrl == null ? "" : headImgUrl);
    }
}
