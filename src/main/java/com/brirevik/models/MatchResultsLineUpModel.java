/*
 * Reads one player's line-up entry for a match result (player, team, league, game, date, and
 * figures such as avg, form and owned) from JSON with "" defaults, and getMatchLineUpList converts
 * a JSON array into a list of these entries.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchResultsLineUpModel {
    public String player_unique_id;
    public String team_id;
    public String team_abbreviation;
    public String team_name;
    public String full_name;
    public String image;
    public String position;
    public String league_id;
    public String season_game_unique_id;
    public String home_team_name;
    public String away_team_name;
    public String season_scheduled_date;
    public String avg;
    public String is_captain;
    public String form;
    public String owned;


    /**
     * jsonObj must be non-null; every absent key becomes "", so a missing value is visible as an
     * empty string rather than a null reference.
     */
    public MatchResultsLineUpModel(JSONObject jsonObj) {
        this.player_unique_id = jsonObj.optString("player_unique_id", "");
        this.team_id = jsonObj.optString("team_id", "");
        this.team_abbreviation = jsonObj.optString("team_abbreviation", "");
        this.team_name = jsonObj.optString("team_name", "");
        this.full_name = jsonObj.optString("full_name", "");
        this.image = jsonObj.optString("image", "");
        this.position = jsonObj.optString("position", "");
        this.league_id = jsonObj.optString("league_id", "");
        this.season_game_unique_id = jsonObj.optString("season_game_unique_id", "");
        this.home_team_name = jsonObj.optString("home_team_name", "");
        this.away_team_name = jsonObj.optString("away_team_name", "");
        this.season_scheduled_date = jsonObj.optString("season_scheduled_date", "");
        // avg, form and owned remain text with no numeric conversion, so "" stands for a missing
        // figure and callers must parse before doing arithmetic.
        this.avg = jsonObj.optString("avg", "");
        // is_captain is a text flag, not a boolean; its meaning depends on the string the server
        // sends.
        this.is_captain = jsonObj.optString("is_captain", "");
        this.form = jsonObj.optString("form", "");
        this.owned = jsonObj.optString("owned", "");


    }


    /**
     * Returns an empty list for a null array and preserves element order; any element that is not
     * an object is logged and skipped, so the list can be shorter than the array.
     */
    public static ArrayList<MatchResultsLineUpModel> getMatchLineUpList(JSONArray jsonArray) {

        ArrayList<MatchResultsLineUpModel> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new MatchResultsLineUpModel(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
