/*
 * Stand-in for the game server, for tests only (test scope): the reply envelope. Started by the
 * README's start command (through the test-scope launcher) and by the tests, with
 * GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * {"status": true|false, "response_code": 200|500, "message": "...", "data": {...} or [...]}.
 * Extra top-level tags (new_user, is_loadmore, offset, ...) go on the returned object with
 * addProperty.
 */
public class Reply {

    public static JsonObject ok(JsonElement data) {
        return ok(data, "Success");
    }

    public static JsonObject ok(JsonElement data, String message) {
        return envelope(true, 200, message, data);
    }

    public static JsonObject fail(String message) {
        return fail(message, new JsonObject());
    }

    public static JsonObject fail(String message, JsonElement data) {
        return envelope(false, 500, message, data);
    }

    /** A request key's text: "" when it is missing or null. */
    public static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject envelope(boolean status, int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("response_code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }
}
