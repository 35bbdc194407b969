/*
 * Tells whether the configuration locale's language code is "zh".
 */
package com.calmeto.privacypolicylib;

import android.content.Context;

/**
 * 协议弹窗按界面语言决定链接的写法（中文用《》，其他语言用引号）
 */
public class PolicyUtils {

    /**
     * 当前界面语言是否中文
     */
    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
