/*
 * Produces lowercase hexadecimal digests: HMAC-SHA256 of text under a key, plain SHA-256, and MD5.
 * The first two share bytes2String for hex encoding, while getMD5 pads each byte by hand. Failures
 * come back as null from hmacSha256 and sha256 and as "" from getMD5. The one exception that
 * escapes is a missing HmacSHA256 algorithm, which propagates from hmacSha256 because
 * Mac.getInstance sits outside the try.
 */
package com.calmeto.lamp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {


    public static String hmacSha256(String text, String key) throws NoSuchAlgorithmException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        try {
            // Both key and text use the platform default charset, whereas getMD5 fixes UTF-8. A
            // null key or text throws inside the try and yields null.
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] bytes = sha256_HMAC.doFinal(text.getBytes());
            return bytes2String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sha256(String encryptKey) {
        String encryptResult = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = messageDigest.digest(encryptKey.getBytes());
            encryptResult = bytes2String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptResult;
    }

    private static String bytes2String(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces a three-digit hex number, so substring(1) always keeps two
            // digits with any leading zero. For example, byte 0x0a becomes 0x10a, then "10a", then
            // "0a".
            builder.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }

    /**
     * 计算 MD5 摘要，返回小写十六进制字符串；内容为空时返回空串
     */
    public static String getMD5(String content) {
        // Null or empty content returns "" without hashing.
        if (content == null || content.length() <= 0) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest) {

                int i = b & 0xff;
                // Single-digit values are padded so each byte takes two characters, for example
                // 0x5 becomes "05".
                if (Integer.toHexString(i).length() == 1) {
                    hexString.append("0");
                    hexString.append(Integer.toHexString(i));
                } else {
                    hexString.append(Integer.toHexString(i));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
