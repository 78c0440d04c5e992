/*
 * Callback through which a list reports a chosen game type and position.
 */
package com.brirevik.createnewgame;

public interface gameSelectListener {

    void selectGamePos(String id,int position);
}
