/*
 * Keeps one static SharedPreferences handle, opened in private mode under PREFS_NAME, and offers
 * static helpers that store and read strings, booleans, ints, Gson-encoded lists and typed maps.
 * Every static helper first passes its context to setContext, which reopens the file from that
 * context when it is non-null and otherwise keeps the handle opened at class load. Writes use a
 * fresh Editor and commit, so they reach storage before the call returns. Single-key methods log
 * and return early on a null or empty key, giving null, false or -1 to readers.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.calmeto.lamp.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "com.calmeto.lamp";
    private static int MODE = Context.MODE_PRIVATE;
    /**
     * Shared by every helper and replaced by setContext, so a swap made during one call is seen by
     * all later calls.
     */
    private static SharedPreferences preferences;
    private static String TAG = SharedPreferencesUtils.class.getSimpleName();

    static {
        // Runs once when the class is first used, so BaseApplication.getAppContext() must already
        // return a context by then; calls with a null context keep using this handle.
        preferences = BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, MODE);
    }

    public SharedPreferencesUtils(Context context) {

    }
    
    /**
     * 保存单个数据到preference
     */
    public static void save(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "save =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // A null value passed to putString acts as a removal of the key on Android.
        editor.commit();
    }

    /**
     * 通过key获取对应值
     */
    public static String get(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "get =>  key is empty");
            return null;
        }
        setContext(context);
        // A missing key yields an empty string rather than null, so an absent entry looks the same
        // as a stored empty one.
        return preferences.getString(key, "");
    }

    public static boolean getSplash(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "getSplash =>  key is empty");
            return false;
        }
        setContext(context);
        // A missing key gives false; a key holding a non-boolean value makes getBoolean throw
        // ClassCastException.
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, false);
        }
        return false;
    }

    public static void setSplash(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "setSplash =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存数据
     */
    public static void setData(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "save =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存泛型数据
     */
    public static <T> void setList(Context context, String key, List<T> list) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "save =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // The whole list becomes one JSON string, and a null list is stored as the text null.
        editor.putString(key, gson.toJson(list));
        editor.commit();
    }

    /**
     * 保存java原生类型数据
     */
    public static void setData(Context context, Map<String, Object> data) {
        if (data == null || data.size() <= 0) {
            Log.e(TAG, "setData =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        Object object;
        String key;
        // All entries share one editor and one commit; values that are not String, Boolean,
        // Integer, Long or Float, such as null or Double, are skipped without a log.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            object = entry.getValue();
            key = entry.getKey();
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            }
        }
        editor.commit();
    }

    /**
     * 获取数据
     */
    public static String getData(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "getData =>  key is empty");
            return null;
        }
        setContext(context);
        return preferences.getString(key, "");
    }

    /**
     * 获取泛型数据
     */
    public static <T> List<T> getList(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "getList =>  key is empty");
            return null;
        }
        setContext(context);
        // A missing key leaves res null, and Gson returns null for null input, so the caller gets
        // null rather than an empty list.
        String res = preferences.getString(key, null);
        Gson gson = new Gson();
        // T is erased at runtime, so the token fixes only the List shape; Gson builds elements
        // with its default JSON mapping, such as maps for objects and Double for numbers.
        return gson.fromJson(res, new TypeToken<List<T>>() {
        }.getType());
    }

    /**
     * 根据key集合获取数据
     */
    public static List<String> getData(Context context, List<String> keys) {
        if (keys == null || keys.size() <= 0) {
            Log.e(TAG, "getData => list is empty");
            return null;
        }
        // The result has the size and order of keys; an empty key or missing entry adds an empty
        // string, e.g. keys ["a", ""] with only "a" stored gives [value of a, ""].
        List<String> values = new ArrayList<>();
        setContext(context);
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                values.add(preferences.getString(key, ""));
            } else {
                values.add("");
            }
        }
        return values;
    }

    /**
     * 保存int类型的数据
     */
    public static void setsum(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "setsum =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getsum(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "getsum =>  key is empty");
            return -1;
        }
        setContext(context);
        // -1 comes back both for an empty key and for a missing entry, so a stored -1 cannot be
        // told apart from either.
        return preferences.getInt(key, -1);
    }


    /**
     * 清空数据
     */
    public static void clearData(Context context) {
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 根据key删除数据
     */
    public static void removeData(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "removeData =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getWithClear(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "getWithClear =>  context is null or key is empty");
            return null;
        }
        setContext(context);
        // Reads first, then deletes through removeData, which commits on its own; a missing key
        // returns an empty string and the removal changes nothing.
        String result = preferences.getString(key, "");
        removeData(context, key);
        return result;
    }

    /**
     * 根据key集合删除数据
     */
    public static void removeData(Context context, List<String> keys) {
        if (keys == null || keys.size() <= 0) {
            Log.e(TAG, "removeData =>  key is empty");
            return;
        }
        setContext(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    private static void setContext(Context context) {
        // A null context keeps the current handle; a non-null one reopens the same name and mode,
        // which Android maps to the same file within one app.
        if (context != null) {
            preferences = context.getSharedPreferences(PREFS_NAME, MODE);
        }
    }
}
