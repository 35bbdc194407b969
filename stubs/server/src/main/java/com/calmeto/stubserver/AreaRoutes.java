package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Country / province / city / county lists for the area picker (AreaApiService), from the seed's
 * "countries", "provinces" (countryId), "cities" (provinceId) and "counties" (cityId).
 * AreaApiService sends no token headers, so these are registered by their full path, which the
 * router serves without the token check.
 */
public class AreaRoutes {

    private final Store store;

    public AreaRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("/api/api/auth/app/countrys", req -> Reply.ok(children("countries", null, null)));
        router.get("/api/api/auth/app/provinces", req -> Reply.ok(children("provinces", "countryId", req.query("countryId"))));
        router.get("/api/api/auth/app/cities", req -> Reply.ok(children("cities", "provinceId", req.query("provinceId"))));
        router.get("/api/api/auth/app/areas", req -> Reply.ok(children("counties", "cityId", req.query("cityId"))));
    }

    /** {id, name} of the records whose parent field equals parentId (all records when field is null). */
    private JsonArray children(String collection, String field, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || o.get(field).getAsString().equals(parentId)) {
                JsonObject area = new JsonObject();
                area.add("id", o.get("id"));
                area.add("name", o.get("name"));
                out.add(area);
            }
        }
        return out;
    }
}
