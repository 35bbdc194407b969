/*
 * Keeps the running Application and its application Context in static fields, set in onCreate, so
 * code without a Context of its own can reach them. Both fields stay null until onCreate has run.
 */
package com.calmeto.lamp.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {


    /**
     * A process-wide flag that only the instance method setDebug writes.
     */
    public static boolean sDebug;

    public void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static Context appContext;
    public static   Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
