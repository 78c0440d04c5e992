package com.brirevik.models;

import java.util.ArrayList;

/**
 * The whole reply of mycontest/get_my_teams, read with Gson: its "data" array holds the players
 * of the user's lineup.
 */
public class MyTeamParentModel {

    private ArrayList<MyTeamModel> data;

    public ArrayList<MyTeamModel> getData() {
        return data;
    }
}
