/*
 * Click callback carrying a position, an int id and an arbitrary object.
 */
package com.brirevik.interfaces;

public interface OnItemClickLitener {
    void onClick(int position, int id, Object obj);
}
