package com.calmeto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * One answer. JSON answers follow the shared reply rule {code, msg, data}: code 0 with data is a
 * success; code 0 without data means "done" (msg may carry a result such as "true"); any other code
 * is an error with msg. Raw answers (text files) are sent as they are.
 */
public class Reply {

    /** Known codes. */
    public static final int OK = 0;
    public static final int LOGIN_FAILED = 1;
    public static final int SYSTEM_EXCEPTION = 3;
    public static final int TOKEN_INVALID = 4;
    public static final int NOT_FOUND = 5;
    public static final int OUT_OF_RANGE = 8;
    public static final int PROJECT_EXISTS = 12;
    public static final int WRONG_OLD_PASSWORD = 13;
    public static final int DEVICE_OFFLINE = 16;

    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** code 0 with data (any Gson-serialisable value; must not be null). */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** code 0 without data: "done"; msg may carry a result the app reads (e.g. "true"). */
    public static Reply done(String msg) {
        return fail(OK, msg);
    }

    /** Any code with a message and no data. */
    public static Reply fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(o);
    }

    /** A JSON body sent as it is (for replies whose bean is not BaseResponse, e.g. {code, data}). */
    public static Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String contentType, String text) {
        return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", SYSTEM_EXCEPTION);
        o.addProperty("msg", msg);
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
