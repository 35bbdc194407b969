package com.calmeto.stubserver;

import com.google.gson.JsonObject;

/**
 * The account's push setting and the device token (PushApiService). The setting travels as the
 * "msg" text of a code-0 answer without data ("true"/"false"), as the app reads it. A user who never
 * chose has push on.
 */
public class PushRoutes {

    public void register(Router router) {
        router.get("api/auth/app/userPushSet", this::pushSet);
        router.put("api/auth/app/userPushSet", this::updatePushSet);
        router.put("api/auth/app/userPushToken", this::updatePushToken);
    }

    private Reply pushSet(Request req) {
        JsonObject user = req.session.user;
        return Reply.done(String.valueOf(!user.has("pushOpen") || user.get("pushOpen").getAsBoolean()));
    }

    /** Body {openFlag}; answers "true" once saved. */
    private Reply updatePushSet(Request req) {
        JsonObject body = req.json();
        if (!body.has("openFlag")) {
            return Reply.fail(Reply.OUT_OF_RANGE, "缺少 openFlag");
        }
        req.session.user.addProperty("pushOpen", body.get("openFlag").getAsBoolean());
        return Reply.done("true");
    }

    /** Body {deviceToken, channel}: where the account's pushes go. */
    private Reply updatePushToken(Request req) {
        JsonObject body = req.json();
        if (!body.has("deviceToken")) {
            return Reply.fail(Reply.OUT_OF_RANGE, "缺少 deviceToken");
        }
        req.session.user.add("deviceToken", body.get("deviceToken"));
        req.session.user.add("pushChannel", body.get("channel"));
        return Reply.done("true");
    }
}
