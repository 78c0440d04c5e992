/*
 * Turns a schedule response into match rows for home and away sides, with ids, scores and timing,
 * using "" for any missing key. Parsing also records the response's "today" value in a static
 * field shared by every instance and caller. getTodayDate returns whatever the most recent parse
 * stored.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleLiveMatchModel {
	
	public String home_player;
	public String away_player;
	public String season_game_unique_id;
	public String season_scheduled_date;
	public String home_score;
	public String away_score;
	public String home_team;
	public String away_team;
	public String home_id;
	public String away_id;
	public String match_duration;
	public String match_time;
	/**
	 * Stays null until getScheduleLiveMatchList runs on a non-null response.
	 */
	public static String today;

	/**
	 * The object must be non-null, as nothing here checks for null.
	 */
	public ScheduleLiveMatchModel(JSONObject jsonObj) {
		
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
		match_duration = jsonObj.optString("match_duration", "");
		match_time = jsonObj.optString("match_time", "");

	}

	/**
	 * @param jsonObject
	 * @return match list; also stores the "today" value
	 */
	public static ArrayList<ScheduleLiveMatchModel> getScheduleLiveMatchList(JSONObject jsonObject) {
		ArrayList<ScheduleLiveMatchModel> list = new ArrayList<ScheduleLiveMatchModel>();
		if (jsonObject != null) {
			try {
				// optString does not throw, so this assignment happens before any failure below,
				// even when "match_list" is absent.
				today = jsonObject.optString("today", "");
				// A missing "match_list" or a bad entry throws JSONException and ends the loop
				// early; rows parsed so far are still returned.
				if (jsonObject.getJSONArray("match_list") != null) {
					for (int i = 0; i < jsonObject.getJSONArray("match_list").length(); i++) {
						list.add(new ScheduleLiveMatchModel(jsonObject.getJSONArray("match_list").getJSONObject(i)));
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
