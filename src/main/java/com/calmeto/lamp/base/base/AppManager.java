/*
 * Tracks open activities in a static stack so other code can find the top one, look one up by
 * class, finish several or exit the app. BaseActivity pushes itself in onCreate and removes itself
 * in onDestroy. Removing an entry from the stack does not finish that activity, while the finish
 * methods call finish without removing the entries themselves.
 */
package com.calmeto.lamp.base.base;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 多页面管理堆栈 控制类
 */

public class AppManager {
    private static final String TAG = "AppManager log》》";
    /**
     * Static, so every caller shares one stack regardless of the instance used.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

    private static AppManager instance;


    private AppManager() {
    }

    public static AppManager getInstance() {
        // The single instance is created on the first call.
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        if (null != activity) {
            // Removing first, then adding, moves an activity already present to the top instead of
            // storing it twice.
            activityStack.remove(activity);
            Log.e(TAG, "入栈》》》》》》：" + activity.getClass().getSimpleName());
            activityStack.add(activity);
        }
    }

    public void removeFromStack(Activity activity) {
        if (activity != null) {
            Log.e(TAG, "出栈》》》》" + activity.getClass().getSimpleName());
            activityStack.remove(activity);
        }
    }

    public Activity getCurrentActivity() {
        try {
            // lastElement throws on an empty stack; the catch turns that into a null return.
            Activity activity = activityStack.lastElement();
            Log.e(TAG, "无可用更新当前Activity" + activity.getLocalClassName());
            return activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        try {
            if (activityStack == null || cls == null) {
                return null;
            }

            for (Activity activity : activityStack) {
                // Matches the exact class only, not subclasses, and returns the earliest pushed
                // match.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void finishOthersActivity(Class<?> cls) {
        if (activityStack == null || cls == null) {
            return;
        }

        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                // finish does not change the stack here; each entry leaves later through its own
                // onDestroy, which is why iterating the live stack does not throw at this point.
                activity.finish();
            }
        }
    }


    /**
     * 从堆栈中移除指定activity
     */
    public void removeActivity(Activity activity) {
        try {
            if (activity != null) {
                activityStack.remove(activity);
                Log.e(TAG, "移除activity，name:" + activity.getLocalClassName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }
        // 遍历副本，避免移除时修改正在遍历的堆栈
        for (Activity activity : new ArrayList<>(activityStack)) {

            if (activity.getClass().equals(cls)) {
                Log.e(TAG, "移除activity，name:" + activity.getLocalClassName());
                removeActivity(activity);
            }
        }
    }

    public void removeAllActivity() {
        // Every entry is finished first, then the stack is cleared in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            Activity activity = activityStack.get(i);
            if (null != activity) {
                Log.e(TAG, "移除activity****************:" + activity.getLocalClassName());
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public void AppExit() {
        try {
            removeAllActivity();
            // The process is ended only after every tracked activity has been told to finish.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
