package com.brirevik.utility.dialogutil.listdialog;

import java.io.Serializable;

/**
 * One row of a DialogListFragment: its text and an optional icon drawable id (0 for none).
 */
public class DialogListModel implements Serializable {

    private String mTitle;
    private int mIconId;

    public DialogListModel(String title, int iconId) {
        mTitle = title;
        mIconId = iconId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIconId() {
        return mIconId;
    }
}
