/*
 * Maps the current locale's language code to one of four supported codes, falling back to English.
 * The two-argument form narrows the result to zh or en, and isShowAmap is true only when the
 * mapped language is Chinese. Every method reads the locale through getLocale, which uses the
 * Context's resource configuration or, for a null Context, the JVM default locale.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 当前界面语言：请求头 i18n、协议文件名、参数标题的语言，以及选择高德(中文)或谷歌(国际版)地图
 */
public class LanguageUtils {
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_FR = "fr";

    /**
     * @return zh / es / fr，其余语言一律 en
     */
    public static String getLanguage(Context context) {
        String language = getLocale(context).getLanguage();
        // Unsupported languages fall back to English, so a German locale yields "en".
        if (LANGUAGE_ZH.equals(language) || LANGUAGE_ES.equals(language) || LANGUAGE_FR.equals(language)) {
            return language;
        }
        return LANGUAGE_EN;
    }

    /**
     * @param onlyZhEn true 时只分中文和英文（隐私政策只有这两种文本）
     */
    public static String getLanguage(Context context, boolean onlyZhEn) {
        String language = getLanguage(context);
        // Spanish and French collapse to English here, so a French device with onlyZhEn true gets
        // "en".
        if (onlyZhEn && !LANGUAGE_ZH.equals(language)) {
            return LANGUAGE_EN;
        }
        return language;
    }

    /**
     * 中文用高德地图，国际版用谷歌地图
     */
    public static boolean isShowAmap(Context context) {
        return LANGUAGE_ZH.equals(getLanguage(context));
    }

    private static Locale getLocale(Context context) {
        // A null Context is handled by reading the process-wide default locale instead of
        // resources.
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().locale;
    }
}
