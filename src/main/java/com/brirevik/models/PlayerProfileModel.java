/*
 * Describes one player in a profile or lineup row, with team, game, schedule and stat values kept
 * as strings. The @SerializedName annotations give Gson the JSON key for each field, while the
 * JSONObject constructor fills most of the same fields by hand. getPlayers turns a JSONArray into
 * a list through that constructor. equals treats two rows as the same when team, position, game,
 * player and league ids all match.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerProfileModel implements Serializable {

    @SerializedName("player_unique_id")
    public String playerUID;
    @SerializedName("team_id")
    public String teamID;
    @SerializedName("team_abbreviation")
    public String teamAbbreviation;
    @SerializedName("home_team_abbr")
    public String  homeTeamAbbr;
    @SerializedName("away_team_abbr")
    public String awayTeamAbbr;
    @SerializedName("team_name")
    public String teamName;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("first_name")
    public String first_name;
    @SerializedName("last_name")
    public String last_name;
    @SerializedName("position")
    public String position;
    @SerializedName("league_id")
    public String leagueID;
    @SerializedName("season_game_unique_id")
    public String seasonGameUniqueID;
    @SerializedName("home_team_name")
    public String homeTeamName;
    @SerializedName("away_team_name")
    public String awayTeamName;
    @SerializedName("season_scheduled_date")
    public String seasonScheduledDate;
    @SerializedName("scheduled_date")
    public String scheduledDate;
    @SerializedName("avg")
    public String avg;
    /**
     * The JSONObject constructor does not read this field, so it stays null on that path.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("form")
    public String form;
    @SerializedName("owned")
    public String owned;
    /**
     * Numeric, unlike most fields, and also skipped by the JSONObject constructor, so it stays 0
     * there.
     */
    @SerializedName("status")
    public int playerStatus;
    @SerializedName("image")
    public String Image;
    /**
     * Defaults to "0", but the JSONObject constructor overwrites it with optString, which yields
     * "" when the key is missing.
     */
    @SerializedName("is_captain")
    public String isCaptain="0";
    @SerializedName("league_lineup_position_id")
    public String leagueLineupPositionID;
    /** "1" on a live lineup's row of a player substituted off. */
    @SerializedName("is_substitute")
    public String isSubstitute;

    /**
     * Neither constructor reads these from JSON; they start as false and 0.
     */
    public boolean isSelected=false;
    public int playerType=0;

    /**
     * Leaves every field at its default, so equals on such an instance throws NullPointerException
     * until the five compared ids are set.
     */
    public PlayerProfileModel(){

    }

    /**
     * A null obj leaves all strings null. Otherwise optString returns "" for missing keys, so the
     * five ids used by equals are non-null after this path.
     */
    public PlayerProfileModel(JSONObject obj) {
        if(obj!=null){
            this.playerUID=obj.optString("player_unique_id");
            this.teamID=obj.optString("team_id");
            this.teamAbbreviation=obj.optString("team_abbreviation");
            this.homeTeamAbbr=obj.optString("home_team_abbr");
            this.awayTeamAbbr=obj.optString("away_team_abbr");
            this.teamName=obj.optString("team_name");
            this.fullName=obj.optString("full_name");
            this.first_name=obj.optString("first_name");
            this.last_name=obj.optString("last_name");
            this.position=obj.optString("position");
            this.leagueID=obj.optString("league_id");
            this.seasonGameUniqueID=obj.optString("season_game_unique_id");
            this.homeTeamName=obj.optString("home_team_name");
            this.awayTeamName=obj.optString("away_team_name");
            this.seasonScheduledDate=obj.optString("season_scheduled_date");
            this.scheduledDate=obj.optString("scheduled_date");
            this.avg=obj.optString("avg");
            this.form=obj.optString("form");
            this.owned=obj.optString("owned");
            this.Image=obj.optString("image");
            this.isCaptain=obj.optString("is_captain");
            this.leagueLineupPositionID=obj.optString("league_lineup_position_id");
            this.isSubstitute=obj.optString("is_substitute");

        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerProfileModel that = (PlayerProfileModel) o;

        // Only this object's fields are dereferenced; a null field on the other object makes
        // String.equals return false.
        return teamID.equals(that.teamID)
                && position.equals(that.position)
                && seasonGameUniqueID.equals(that.seasonGameUniqueID)
                && playerUID.equals(that.playerUID)
                && leagueID.equals(that.leagueID);

    }

    /**
     * A null array gives an empty list. optJSONObject returns null for a non-object entry, and the
     * constructor then adds a row with all-null fields, so the list stays as long as the array.
     */
    public static ArrayList<PlayerProfileModel> getPlayers(JSONArray jsonArray){
        ArrayList<PlayerProfileModel> profileModelsList=new ArrayList<>();
        if(jsonArray!=null){
            for(int i=0;i<jsonArray.length();i++){
                profileModelsList.add(new PlayerProfileModel(jsonArray.optJSONObject(i)));
            }
        }
        return  profileModelsList;
    }

}
