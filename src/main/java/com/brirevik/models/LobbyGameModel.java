/*
 * Maps one contest JSON object onto public fields, most read with optString and one read with
 * optInt, and getGames converts a JSON array into a list of these records.
 */
package com.brirevik.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LobbyGameModel implements Serializable {
    public String ContestUniqueID;
    public String ContestName;
    public String ContestEntryFee;
    public String ContestSize;
    public String ContestSeasonScheduledDate;
    public String ContestTotalUserJoined;
    public String ContestPrizePool;
    public String ContestDate;
    public String ContestUserJoin;
    public String ContestRate;
    public String vsName;
    public String vsImage;
    public String vsLatitude;
    public String vsLongitude;
    public int nearByOpponent;
    public String MasterContestDesc;
    public String FirstName;
    public String LastName;
    public String userID;
    /**
     * Given a null object, every String field stays null and nearByOpponent stays 0; with a real
     * object, a missing key yields "" from optString.
     */
    public LobbyGameModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.ContestUniqueID = jsonObject.optString("contest_unique_id");
            this.ContestName = jsonObject.optString("contest_name");
            this.ContestEntryFee = jsonObject.optString("entry_fee");
            this.ContestSize = jsonObject.optString("size");
            this.ContestSeasonScheduledDate = jsonObject.optString("season_scheduled_date");
            this.ContestTotalUserJoined = jsonObject.optString("total_user_joined");
            this.ContestPrizePool = jsonObject.optString("prize_pool");
            this.ContestDate = jsonObject.optString("contest_date");
            this.ContestUserJoin = jsonObject.optString("user_join");
            // Several fields read keys whose names differ from the field: ContestRate comes from
            // "rating", vsImage from "image", and MasterContestDesc from
            // "master_contest_type_desc".
            this.ContestRate = jsonObject.optString("rating");
            this.vsName = jsonObject.optString("vs_name");
            this.vsImage = jsonObject.optString("image");
            this.vsLatitude = jsonObject.optString("latitude");
            this.vsLongitude = jsonObject.optString("longitude");
            // optInt returns 0 when the key is missing or not convertible, and converts numeric
            // text, so "3" becomes 3.
            this.nearByOpponent = jsonObject.optInt("near_by_opponent");
            this.MasterContestDesc = jsonObject.optString("master_contest_type_desc");
            this.FirstName = jsonObject.optString("first_name");
            this.LastName = jsonObject.optString("last_name");
            this.userID = jsonObject.optString("user_id");
        }
    }
    /**
     * jsonArray must not be null, because length() is called on it with no check.
     */
    public static ArrayList<LobbyGameModel> getGames(JSONArray jsonArray) {
        ArrayList<LobbyGameModel> model = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                model.add(new LobbyGameModel(jsonArray.getJSONObject(i)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return model;
    }
}
