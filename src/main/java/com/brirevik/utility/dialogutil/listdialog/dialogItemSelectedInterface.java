/*
 * Callback through which a list dialog reports the chosen item's position.
 */
package com.brirevik.utility.dialogutil.listdialog;

public interface dialogItemSelectedInterface {
    void dialogItem(int pos);
}
