/*
 * Handles login, logout and the password re-check against the Store. Login looks up the user by
 * loginId and compares the stored password hash with the submitted one. On a match it may record a
 * deviceToken on the user record, opens a session through store.login, and answers with the
 * session's token and secret plus the menus and permissions of the user's role. Logout ends the
 * request's session and drops that deviceToken again.
 */
package com.calmeto.stubserver;

import com.google.gson.JsonObject;

/**
 * Login, logout and the password re-check (LoginApiService).
 */
public class AuthRoutes {

    private final Store store;

    public AuthRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/pub/appLogin", this::login);
        router.delete("api/auth/logout", this::logout);
        router.get("api/auth/app/checkPassword", this::checkPassword);
    }

    /**
     * Body {loginId, password (SHA-256 hex), deviceToken?}. Answers LoginBean: jwt, the menus and
     * the permissions of the user's role.
     */
    private Reply login(Request req) {
        JsonObject body = req.json();
        // Missing fields become empty strings rather than null, so a body without them fails the
        // comparison below instead of throwing here.
        String loginId = body.has("loginId") ? body.get("loginId").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        JsonObject user = store.findBy("users", "loginId", loginId);
        // The comparison ignores case, so hex in either case matches; "AB12" equals "ab12".
        if (user == null || !user.get("password").getAsString().equalsIgnoreCase(password)) {
            return Reply.fail(Reply.LOGIN_FAILED, "账号或密码错误");
        }
        if (body.has("deviceToken")) {
            // Kept on the user record until logout removes it.
            user.add("deviceToken", body.get("deviceToken"));
        }
        Store.Session session = store.login(user);
        JsonObject role = store.find("roles", user.get("roleId").getAsInt());

        JsonObject jwt = new JsonObject();
        jwt.addProperty("token", session.token);
        jwt.addProperty("secret", session.secret);
        jwt.addProperty("userId", session.userId());
        jwt.add("roleId", user.get("roleId"));
        jwt.add("loginId", user.get("loginId"));
        jwt.add("companyId", user.get("companyId"));
        JsonObject data = new JsonObject();
        data.add("jwt", jwt);
        data.add("menus", role.get("menus"));
        data.add("permissions", role.get("permissions"));
        return Reply.ok(data);
    }

    private Reply logout(Request req) {
        store.logout(req.session);
        req.session.user.remove("deviceToken");
        return Reply.done("true");
    }

    /** ?password= SHA-256 hex; the answer travels in msg: "true" or "false". */
    private Reply checkPassword(Request req) {
        String password = req.query("password");
        // A missing password answers "false" rather than an error.
        boolean right = password != null && req.session.user.get("password").getAsString().equalsIgnoreCase(password);
        return Reply.done(String.valueOf(right));
    }
}
