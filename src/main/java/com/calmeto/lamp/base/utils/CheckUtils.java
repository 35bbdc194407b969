/*
 * Validates user input against three precompiled patterns for PN codes, email addresses and phone
 * numbers. Each check is false for null and otherwise needs a full match of the whole string.
 */
package com.calmeto.lamp.base.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验：设备 PN（序列号）、邮箱、电话
 */
public class CheckUtils {
    /** PN：6~32 位字母或数字，扫码得到的网址等其他内容不是 PN */
    private static final Pattern PN = Pattern.compile("^[A-Za-z0-9]{6,32}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 电话：可带 + 国际区号，数字之间可用 - 分隔（如 0755-12345678），共 6~20 位 */
    private static final Pattern PHONE = Pattern.compile("^(?=(?:\\D*\\d){6,20}\\D*$)\\+?\\d+(-\\d+)*$");

    /**
     * matches() must cover the whole string, so a PN embedded in longer scanned text is rejected.
     */
    public static boolean checkPnFormat(String pn) {
        return pn != null && PN.matcher(pn).matches();
    }

    public static boolean checkEmailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * The lookahead counts digits anywhere in the string, and the body allows an optional leading
     * + followed by digit runs joined by single hyphens. "+86-755-1234" passes with 9 digits,
     * "12345" fails with 5, and "0755--123456" fails on the double hyphen.
     */
    public static boolean checkPhoneFormat(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
