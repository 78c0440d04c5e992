/*
 * Stand-in for the game server, for tests only (test scope): one path's handler. Started by the
 * README's start command (through the test-scope launcher) and by the tests, with
 * GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonObject;

/**
 * Answers one POSTed path. A path group (e.g. AuthPaths) registers its handlers with
 * GameServer.register; each handler computes its reply from the request body and the state.
 */
public interface Handler {

    /**
     * @param body  the request's JSON body ({} when empty); for a multipart upload, the JSON of
     *              its text part, plus "upload_name" naming the stored file (State.uploads)
     * @param user  the user of the request's session-key header, or null (never null on a path
     *              registered as needing a user)
     * @param state the server's state
     * @return the reply envelope, made with Reply
     */
    JsonObject handle(JsonObject body, Data.User user, State state);
}
