/*
 * Callback that reports a selected menu entry as an int position.
 */
package com.brirevik.interfaces;

public interface menuSelectionListener {
    void selectedMenu(int position);
}
