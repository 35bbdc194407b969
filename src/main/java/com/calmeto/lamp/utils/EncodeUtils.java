/*
 * URL-encodes text in form style with UTF-8, so "a b&c" becomes "a+b%26c". The input comes back
 * unchanged if the charset is rejected.
 */
package com.calmeto.lamp.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /**
     * UTF-8 URL 编码
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
