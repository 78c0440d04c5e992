package com.brirevik.models;

import java.util.ArrayList;

/**
 * The whole reply of mycontest/get_my_opponents, read with Gson: its "data" array holds the
 * contest's participants.
 */
public class OpponentModel {

    private ArrayList<OpponentModelData> data;

    public ArrayList<OpponentModelData> getData() {
        return data;
    }
}
