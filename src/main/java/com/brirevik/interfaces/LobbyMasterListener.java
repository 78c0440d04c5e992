/*
 * Callback contract whose single method, selectPos, receives an int oldPosition.
 */
package com.brirevik.interfaces;

public interface LobbyMasterListener {
    void selectPos(int oldPosition);
}
