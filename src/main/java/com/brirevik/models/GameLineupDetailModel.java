/*
 * Gson target for a contest's lineup screen: whether the user has already joined, the lineup id,
 * the contest details, the position limits and the player lineup.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GameLineupDetailModel implements Serializable{

    @SerializedName("user_already_joined")
    public boolean IsUserJoined;

    @SerializedName("lineup_master_id")
    public String lineupMasterID;

    @SerializedName("contest_detail")
    public ContestDetail mContestDetail;

    @SerializedName("allowed_position")
    public ArrayList<AllowedPosition> allowedPositions;

    public ArrayList<PlayerProfileModel> lineup;

}
