/*
 * Callback asking implementers to clear the session, with a boolean autherror flag.
 */
package com.brirevik.interfaces;

public interface sessionListener {

    void clearSession(boolean autherror);
}
