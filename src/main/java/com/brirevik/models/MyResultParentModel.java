package com.brirevik.models;

import java.util.ArrayList;

/**
 * The data of mycontest/get_my_result, read with Gson: one page of finished contests and the
 * paging tags.
 */
public class MyResultParentModel {

    private ArrayList<MyResultModel> mycontest_list;
    /**
     * True while more pages exist; offset is where the next page starts.
     */
    private boolean is_loadmore;
    private int offset;

    public ArrayList<MyResultModel> getMycontest_list() {
        return mycontest_list;
    }

    public boolean getIs_loadmore() {
        return is_loadmore;
    }

    public int getOffset() {
        return offset;
    }
}
