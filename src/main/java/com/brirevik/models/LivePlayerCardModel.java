/*
 * Serializable detail for one player card on the live screen: the player profile, form, substitute
 * count, graph data and stats. Gson maps the keys player_detail, graph_data and player_stats onto
 * the m-prefixed fields.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LivePlayerCardModel implements Serializable {

    @SerializedName("player_detail")
    private PlayerProfileModel mPlayerProfile;


    private String form;
    /**
     * A string here, while GameCenterModel keeps total_substitute as an int, so callers parse this
     * one before any arithmetic.
     */
    private String total_substitute;

    public PlayerProfileModel getmPlayerProfile() {
        return mPlayerProfile;
    }

    public void setmPlayerProfile(PlayerProfileModel mPlayerProfile) {
        this.mPlayerProfile = mPlayerProfile;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTotal_substitute() {
        return total_substitute;
    }

    public void setTotal_substitute(String total_substitute) {
        this.total_substitute = total_substitute;
    }

    /**
     * Filled from graph_data. It stays null when the key is absent, so callers check for null
     * before iterating.
     */
    @SerializedName("graph_data")
    private ArrayList<LivePlayerGraph> mGraphContent;

    public ArrayList<LivePlayerGraph> getmGraphContent() {
        return mGraphContent;
    }

    public void setmGraphContent(ArrayList<LivePlayerGraph> mGraphContent) {
        this.mGraphContent = mGraphContent;
    }

    public ArrayList<LivePlayerStats> getmPlayerStats() {
        return mPlayerStats;
    }

    public void setmPlayerStats(ArrayList<LivePlayerStats> mPlayerStats) {
        this.mPlayerStats = mPlayerStats;
    }

    /**
     * Filled from player_stats. Like the graph list, it has no initializer and stays null until
     * set.
     */
    @SerializedName("player_stats")
    private ArrayList<LivePlayerStats> mPlayerStats;

}
