package com.calmeto.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The file upload (NetDataUtils.getUploadFileUrl: POST /file/upload?token=…, multipart part
 * "file"). Stores the file in "uploads" and answers UploadBean {err, dat}: err 0 and dat = the
 * file's address on the server; err 1 for an unknown token or a request without a file.
 */
public class UploadRoutes {

    static final String FILE_URL = "http://img.upload.example/file/images/";

    private final Store store;

    public UploadRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("/file/upload", this::upload);
    }

    private Reply upload(Request req) {
        Store.Session session = store.session(req.query("token"));
        String contentType = req.header("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (session == null || b < 0) {
            return uploadReply(1, null);
        }
        // multipart parts, read byte for byte: --boundary CRLF headers CRLF CRLF content CRLF
        String body = new String(req.bodyBytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "");
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int f = headers.indexOf("filename=\"");
            String name = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            file.addProperty("size", content.length);
            file.addProperty("userId", session.userId());
            file.addProperty("content", Base64.getEncoder().encodeToString(content));
            store.insert("uploads", file);
            String url = FILE_URL + file.get("id").getAsInt() + "/" + name;
            file.addProperty("url", url);
            return uploadReply(0, url);
        }
        return uploadReply(1, null);
    }

    private static Reply uploadReply(int err, String dat) {
        JsonObject o = new JsonObject();
        o.addProperty("err", err);
        o.addProperty("dat", dat);
        return Reply.json(o);
    }
}
