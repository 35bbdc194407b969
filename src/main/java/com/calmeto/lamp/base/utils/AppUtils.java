/*
 * Holds stateless Android helpers, each working on its own: dimming the current window, reading
 * the app label and version name, finding a process name from /proc, testing whether the app's
 * main process is in the foreground, and styling only the hint text of an EditText. Nothing is
 * shared between the methods, and each reads what it needs from the Context or Activity it is
 * given.
 */
package com.calmeto.lamp.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppUtils {

    /**
     * 设置界面背景透明度（弹窗遮罩），1.0f 为恢复
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha fades the whole activity window. A caller dims with a value below 1 and
        // must pass 1f later to undo it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 版本名称，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据进程号取进程名，取不到时为 null
     */
    public static String getProcessName(int pid) {
        // The try-with-resources block closes the reader whether the read succeeds or fails.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String processName = reader.readLine();
            if (processName != null) {
                // trim strips surrounding characters at or below a space, which includes the NUL
                // byte that /proc writes after the command line.
                processName = processName.trim();
            }
            return processName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, for example when no process has this pid.
        return null;
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The system can return null instead of an empty list, and that is treated as not in the
        // foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package counts, so other processes of the app,
            // such as one named package:remote, never make this true.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置输入框提示文字及其字号（sp），不影响输入文字的字号
     */
    public static void setEditTextHintSize(EditText editText, String hintText, int size) {
        SpannableString hint = new SpannableString(hintText);
        // The size span covers the whole hint and is attached only to the hint text, so text the
        // user types keeps the EditText's own size.
        hint.setSpan(new AbsoluteSizeSpan(size, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(hint);
    }
}
