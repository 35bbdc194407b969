/*
 * A lazily created singleton wraps one SharedPreferences file named by SHARED_NAME and offers
 * typed getters and setters for int, String and boolean. Every setter writes through the single
 * shared Editor and commits immediately, so each value is persisted before the setter returns.
 */
package com.calmeto.lamp.base.utils;

import android.content.SharedPreferences;

import com.calmeto.lamp.base.BaseApplication;

public class SharedPreferencesUtil {

    /**
     * Never assigned, so it stays 0, the value of Context.MODE_PRIVATE.
     */
    private static int MODE;
    private String SHARED_NAME = "spname";// 文件名
    private SharedPreferences share;
    /**
     * Created once in the constructor and reused by every setter.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferencesUtil(){
        // Runs once, on the first getInstance call, so the application context must be available
        // by then.
        share = BaseApplication.getAppContext().getSharedPreferences(SHARED_NAME, MODE);
        editor = share.edit();
    }
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile SharedPreferencesUtil instance=null;
    public static SharedPreferencesUtil getInstance(){
        if(instance == null){
            synchronized (SharedPreferencesUtil.class){
                if(instance == null){
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }
    /**
     * 存储int
     *
     * @param key
     * @param value
     */
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread; its success flag is not passed back
        // to the caller.
        editor.commit();
    }

    /**
     * 获取int
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue) {
        return share.getInt(key, defValue);
    }
    /**
     * 存储String
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * 获取String
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String key, String defValue) {
        return share.getString(key, defValue);
    }
    public String getString(String key) {
        // A missing key gives "" rather than null.
        return share.getString(key, "");
    }
    /**
     * 存储Boolean
     *
     * @param key
     * @param value
     */
    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * 获取boolean
     *
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String key,boolean defValue){
        return share.getBoolean(key,defValue);
    }

}
