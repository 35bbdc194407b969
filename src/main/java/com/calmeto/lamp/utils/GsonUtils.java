/*
 * Serializes any object to indented JSON, using a new pretty-printing Gson built on every call.
 */
package com.calmeto.lamp.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    public static String toJson(Object src) {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        return gson.toJson(src);
    }
}
