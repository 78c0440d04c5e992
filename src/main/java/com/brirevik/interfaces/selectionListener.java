/*
 * Two callbacks, each receiving an int group: one for a group, one for a group item.
 */
package com.brirevik.interfaces;

public interface selectionListener {
    void groupSelected(int group);

    void groupItemSelected(int group);
}
