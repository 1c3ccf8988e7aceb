/*
 * Stores and reads single values in one private SharedPreferences file. The runtime class of the
 * value or default chooses the typed put or get, and only Integer, Boolean, String, Float and Long
 * are handled.
 */
package com.galnovan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储简单的数据，如 Boolean, string, float, int
 */
public class SharedPreferencesUtil {

    private final static String FILE_NAME = "save_file_name";

    //存储
    public static String saveData(Context context, String key, Object obj) {
        // obj must be non-null; another class such as Double matches no branch, so nothing is put,
        // yet commit runs and its name is returned.
        String simpleName = obj.getClass().getSimpleName();
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if ("Integer".equals(simpleName)) {
            edit.putInt(key, (int) obj);
        } else if ("Boolean".equals(simpleName)) {
            edit.putBoolean(key, (Boolean) obj);
        } else if ("String".equals(simpleName)) {
            edit.putString(key, (String) obj);
        } else if ("Float".equals(simpleName)) {
            edit.putFloat(key, (Float) obj);
        } else if ("Long".equals(simpleName)) {
            edit.putLong(key, (Long) obj);
        }
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        edit.commit();
        return simpleName;
    }

    //获取
    public static Object getData(Context context, String key, Object dataDefault) {
        Object object = null;
        // The default's class picks the getter, so it must be non-null and match the stored type;
        // an unsupported class returns null.
        String simpleName = dataDefault.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("Integer".equals(simpleName)) {
            object = sp.getInt(key, (Integer) dataDefault);
        } else if ("Boolean".equals(simpleName)) {
            object = sp.getBoolean(key, (Boolean) dataDefault);
        } else if ("String".equals(simpleName)) {
            object = sp.getString(key, (String) dataDefault);
        } else if ("Float".equals(simpleName)) {
            object = sp.getFloat(key, (Float) dataDefault);
        } else if ("Long".equals(simpleName)) {
            object = sp.getLong(key, (Long) dataDefault);
        }
        return object;
    }
}
