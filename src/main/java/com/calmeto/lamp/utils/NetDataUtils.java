/*
 * Builds the headers for authenticated calls from the token and secret saved at login. The id
 * overload folds the id into the path before signing, and the upload URL carries the token as a
 * query parameter.
 */
package com.calmeto.lamp.utils;

import android.content.Context;

import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.network.CalmetoUploadApi;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求头：登录保存的 token，以及用 secret 对 "路径+时间戳" 做的 HmacSHA256 签名
 */
public class NetDataUtils {

    /**
     * 鉴权接口的请求头
     *
     * @param path 接口路径，如 "api/auth/app/projects"
     */
    public static Map<String, String> addHeader(Context context, String path) {
        String token = SharedPreferencesUtils.getData(context, "AC_TOKEN");
        String secret = SharedPreferencesUtils.getData(context, "AC_SECRET");
        // Milliseconds since the epoch. The same string is signed and sent, so the signed text can
        // be rebuilt from the path and timestamp headers.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = null;
        try {
            // A missing secret signs with an empty key, and a missing HMAC algorithm leaves the
            // sign header empty rather than failing the call.
            sign = EncryptUtils.hmacSha256(path + timestamp, secret == null ? "" : secret);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>(4);
        headers.put("token", token == null ? "" : token);
        headers.put("path", path);
        headers.put("timestamp", timestamp);
        headers.put("sign", sign == null ? "" : sign);
        return headers;
    }

    /**
     * 带 id 的接口，签名路径为 path + id
     */
    public static Map<String, String> addHeader(Context context, String path, int id) {
        // With id 12 and path "api/auth/app/project/", both the signed path and the sent path are
        // "api/auth/app/project/12".
        return addHeader(context, path + id);
    }

    /**
     * 文件上传地址（带 token）
     */
    public static String getUploadFileUrl(Context context) {
        return CalmetoUploadApi.UPLOAD_FILE_URL.trim() + "upload?token=" + SharedPreferencesUtils.getData(context, "AC_TOKEN");
    }
}
