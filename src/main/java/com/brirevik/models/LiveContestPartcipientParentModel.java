/*
 * Top-level wrapper for a live participants response, holding one entry per contest under the key
 * data.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveContestPartcipientParentModel {
    /**
     * Initialized empty, so the getter returns an empty list rather than null before parsing.
     */
    @SerializedName("data")
    ArrayList<LiveContestPartcipientModel> liveContestPartcipientModelArrayList = new ArrayList<>();

    public ArrayList<LiveContestPartcipientModel> getLiveContestPartcipientModelArrayList() {
        return liveContestPartcipientModelArrayList;
    }

    public void setLiveContestPartcipientModelArrayList(ArrayList<LiveContestPartcipientModel> liveContestPartcipientModelArrayList) {
        this.liveContestPartcipientModelArrayList = liveContestPartcipientModelArrayList;
    }
}
