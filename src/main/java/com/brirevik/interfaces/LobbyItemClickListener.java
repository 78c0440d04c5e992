/*
 * Callback contract: implementers receive an int position through updateGradient.
 */
package com.brirevik.interfaces;

public interface LobbyItemClickListener {
    void updateGradient(int position);
}
