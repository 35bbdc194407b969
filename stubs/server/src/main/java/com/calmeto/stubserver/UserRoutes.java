package com.calmeto.stubserver;

import com.google.gson.JsonObject;

/**
 * The signed-in user's account (UserApiService): the Me header and account info, the details
 * edit and the password change.
 */
public class UserRoutes {

    /** Fields the account screen may change. */
    private static final String[] EDITABLE = {"name", "phone", "email", "address", "note"};

    private final Store store;

    public UserRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/user/", this::userInfo);
        router.put("api/auth/app/user/{id}", this::update);
    }

    /** The session's user as UserBean: id, loginId, name, email, phone, address, note, icon, originalIcon, roleName. */
    private Reply userInfo(Request req) {
        JsonObject user = req.session.user;
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "loginId", "name", "email", "phone", "address", "note", "icon", "originalIcon"}) {
            if (user.has(key)) {
                bean.add(key, user.get(key));
            }
        }
        JsonObject role = store.find("roles", user.get("roleId").getAsInt());
        bean.add("roleName", role != null ? role.get("name") : user.get("roleName"));
        return Reply.ok(bean);
    }

    /**
     * Body: any of name, phone, email, address, note, icon (an uploaded file's address), and/or
     * password + oldPassword (SHA-256 hex). Only the session's own account; a wrong oldPassword is
     * code 13 and changes nothing. Done answers code 0 without data.
     */
    private Reply update(Request req) {
        JsonObject user = req.session.user;
        if (req.pathInt("id") != req.session.userId()) {
            return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        }
        JsonObject body = req.json();
        if (body.has("password")) {
            String old = body.has("oldPassword") ? body.get("oldPassword").getAsString() : "";
            if (!user.get("password").getAsString().equalsIgnoreCase(old)) {
                return Reply.fail(Reply.WRONG_OLD_PASSWORD, "原密码错误");
            }
            user.addProperty("password", body.get("password").getAsString().toLowerCase());
        }
        for (String key : EDITABLE) {
            if (body.has(key)) {
                user.add(key, body.get(key));
            }
        }
        if (body.has("icon")) {
            user.add("icon", body.get("icon"));
            user.add("originalIcon", body.get("icon"));
        }
        return Reply.done("修改成功");
    }
}
