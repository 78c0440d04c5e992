/*
 * Parses contest-type rows with a description and access type from JSON. getPrivateGame maps an
 * array into a list and skips entries that are not objects.
 */
package com.brirevik.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateGameModel implements Serializable {

	public String league_duration_id;
	public String description;
	public String contest_access_type;
	public String league_contest_type_id;

	/**
	 * Expects a non-null object. league_contest_type_id uses the one-argument optString, which
	 * also yields "" for a missing key.
	 */
	public PrivateGameModel(JSONObject jsonObj) {
		
			 league_duration_id = jsonObj.optString("league_contest_type_id", "");
			 description = jsonObj.optString("description", "");
			 contest_access_type = jsonObj.optString("contest_access_type", "");
			 league_contest_type_id = jsonObj.optString("league_contest_type_id");
			 
	}

	/**
	 * @param jsonArr
	 * @return get the list of private games.
	 */
	public static ArrayList<PrivateGameModel> getPrivateGame(JSONArray jsonArr) {
		ArrayList<PrivateGameModel> list = new ArrayList<PrivateGameModel>();
		// A null array returns an empty list.
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					list.add(new PrivateGameModel(jsonArr.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

}
