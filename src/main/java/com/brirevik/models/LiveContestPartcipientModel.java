/*
 * Groups the participants of one live contest with that contest's unique id. Gson fills it, and
 * the parent model collects a list of these.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveContestPartcipientModel {

    /**
     * Filled from the JSON key participants. Starts empty, so the getter does not return null
     * before parsing.
     */
    @SerializedName("participants")
    ArrayList<ParticipentModel> participentModelArrayList = new ArrayList<>();

    /**
     * Package-private, with no annotation, so it is bound to the key contest_unique_id by its
     * field name.
     */
    String contest_unique_id;


    public ArrayList<ParticipentModel> getParticipentModelArrayList() {
        return participentModelArrayList;
    }

    public void setParticipentModelArrayList(ArrayList<ParticipentModel> participentModelArrayList) {
        this.participentModelArrayList = participentModelArrayList;
    }

    public String getContest_unique_id() {
        return contest_unique_id;
    }

    public void setContest_unique_id(String contest_unique_id) {
        this.contest_unique_id = contest_unique_id;
    }
}
