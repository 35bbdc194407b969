/*
 * Reads a text file from the app's assets into one string, and getJsonObject parses that string
 * into a JSONObject.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * 功能：从应用目录中assets获取json文件内容
     */
    public static String getAssetsJson(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and nothing is added back, so lines are joined
                // directly; JSON tolerates this because its line breaks may only be whitespace
                // between tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure partial content is discarded, so the method returns an empty
            // string rather than null.
            builder.delete(0, builder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString().trim();
    }

    /**
     * 功能：获取json文件对应的json对象
     */
    public static JSONObject getJsonObject(Context context, String fileName) {
        JSONObject json = null;

        String jsonString = getAssetsJson(context, fileName);
        // This is null only for a missing context or name. An empty string from a failed read
        // still reaches the parser, fails there, and gives null.
        if (jsonString == null) {
            return null;
        }

        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
