package com.brirevik.utility.server;

/**
 * Result of a server call, delivered on the main thread. getResponse gets the whole JSON reply
 * (its toString() is the reply text), whatever its status; getError gets a failed call (no
 * connection, HTTP error) with a readable message.
 */
public interface CallBackResponse {

    void getResponse(Object response);

    void getError(Object error, String message);
}
