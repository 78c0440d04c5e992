/*
 * Parses a schedule response into match rows with home and away players, teams, ids, scores and
 * timing, each defaulting to "" when missing. getScheduleLiveMatchList also stores the response's
 * "today" value in a static field shared by all callers. getTodayDate returns that field, so it
 * reflects the last parsed response.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreGameTab2MatchModel {
	
	public String home_player;
	public String away_player;
    public String season_game_unique_id;
	public String season_scheduled_date;
    public String home_score;
    public String away_score;
    public String home_team;
    public String away_team;
	public String home_id;
	public String  away_id;
	public String match_duration;
	public String match_time;
	/**
	 * Null until the first non-null response is parsed; each later call overwrites it.
	 */
	public static String today;

	/**
	 * Expects a non-null object; a null throws NullPointerException.
	 */
	public PreGameTab2MatchModel(JSONObject jsonObj) {
		
			 home_player = jsonObj.optString("home_player", "");
			 away_player = jsonObj.optString("away_player", "");
			 season_game_unique_id = jsonObj.optString("season_game_unique_id", "");
			 season_scheduled_date = jsonObj.optString("season_scheduled_date", "");
			 home_score = jsonObj.optString("home_score", "");
			 away_score = jsonObj.optString("away_score", "");
			 home_team = jsonObj.optString("home_team", "");
			 away_team = jsonObj.optString("away_team", "");
			 home_id = jsonObj.optString("home_id", "");
			 away_id = jsonObj.optString("away_id", "");
			 match_time = jsonObj.optString("match_time", "");
			 match_duration = jsonObj.optString("match_duration", "");
			 
	}

	/**
	 * @param jsonObject
	 * @return match list; also stores the "today" value
	 */
	public static ArrayList<PreGameTab2MatchModel> getScheduleLiveMatchList(JSONObject jsonObject) {
		ArrayList<PreGameTab2MatchModel> list = new ArrayList<PreGameTab2MatchModel>();
		if (jsonObject != null) {
			// Set before the array is read, so it is kept even when "match_list" is missing and
			// the list comes back empty.
			today = jsonObject.optString("today", "");
			// A missing array or a non-object entry throws JSONException and stops the loop;
			// entries already added stay in the returned list.
			try {
				if (jsonObject.getJSONArray("match_list") != null) {
					for (int i = 0; i < jsonObject.getJSONArray("match_list").length(); i++) {
						list.add(new PreGameTab2MatchModel(jsonObject.getJSONArray("match_list").getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static String getTodayDate() {

		return today;
	}

}
