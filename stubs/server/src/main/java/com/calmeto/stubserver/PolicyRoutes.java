package com.calmeto.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The privacy policy and user agreement texts (MyPolicyActivity.getPolicyUrl):
 * GET /bin/PrivacyPolicy/SmartLamp/SmartLamp_Privacy_Policy[_Agreement]_{zh|en}.txt, served from
 * the resource folder policy/; an unknown file is 404.
 */
public class PolicyRoutes {

    public void register(Router router) {
        router.get("/bin/PrivacyPolicy/SmartLamp/{file}", this::text);
    }

    private Reply text(Request req) throws Exception {
        String file = req.path("file");
        InputStream in = file.matches("SmartLamp_Privacy_Policy_(Agreement_)?[a-z]+\\.txt")
                ? PolicyRoutes.class.getResourceAsStream("/policy/" + file) : null;
        if (in == null) {
            return Reply.status(404, "no policy text: " + file);
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return Reply.text("text/plain; charset=utf-8", new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
