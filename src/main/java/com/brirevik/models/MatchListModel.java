/*
 * Reads one match summary (game id, scheduled date, both teams with ids and scores) from JSON with
 * "" defaults, and getMatchList converts a JSON array into a list of these summaries.
 */
package com.brirevik.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchListModel implements Serializable {
    public String season_game_unique_id;
    public String season_scheduled_date;
    public String home_team;
    public String away_team;
    public String home_score;
    public String away_score;
    public String home_id;
    public String away_id;


    /**
     * jsonObj must be non-null; each missing key falls back to the explicit "" default rather than
     * to null.
     */
    public MatchListModel(JSONObject jsonObj) {
        this.season_game_unique_id = jsonObj.optString("season_game_unique_id", "");
        this.season_scheduled_date = jsonObj.optString("season_scheduled_date", "");

        // Scores are kept as text, so a missing score is "" rather than "0", and callers must
        // handle that before parsing.
        this.home_score = jsonObj.optString("home_score", "");
        this.away_score = jsonObj.optString("away_score", "");
        this.home_team = jsonObj.optString("home_team", "");
        this.away_team = jsonObj.optString("away_team", "");
        this.home_id = jsonObj.optString("home_id", "");
        this.away_id = jsonObj.optString("away_id", "");
    }

    /**
     * A null array yields an empty list; an element that is not an object makes getJSONObject
     * throw JSONException, which is logged, and that element is skipped.
     */
    public static ArrayList<MatchListModel> getMatchList(JSONArray jsonArray) {

        ArrayList<MatchListModel> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new MatchListModel(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
