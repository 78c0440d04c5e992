/*
 * Reads a contest's opponent list and five contest_detail strings from one response object.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpponentsModel {
    public String contest_unique_id;
    public String contest_name;
    public  String contest_date;
    public  String season_scheduled_date;
    public String prize_pool;
    public ArrayList<OpponentTeamModel> mOpponentTeamList;

    /**
     * The opponent list is read first. If "opponent_team" is missing, the exception skips every
     * assignment and all fields stay null. If only "contest_detail" is missing, the list is set
     * but the five strings stay null. Keys missing inside contest_detail give "".
     */
    public OpponentsModel(JSONObject jsonObject) {
        try {
            mOpponentTeamList = OpponentTeamModel.getOpponentTeamList(jsonObject.getJSONArray("opponent_team"));
            contest_unique_id = jsonObject.getJSONObject("contest_detail").optString("contest_unique_id", "");
            contest_name=jsonObject.getJSONObject("contest_detail").optString("contest_name", "");
            contest_date = jsonObject.getJSONObject("contest_detail").optString("contest_date", "");
            season_scheduled_date = jsonObject.getJSONObject("contest_detail").optString("season_scheduled_date", "");
            prize_pool = jsonObject.getJSONObject("contest_detail").optString("prize_pool", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
