/*
 * Parses contest-type rows with an id, description and access type from JSON, defaulting each to
 * "" when its key is missing. getPublicGame builds the list from an array.
 */
package com.brirevik.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicGameModel implements Serializable {
	
	public String league_contest_type_id;
	public String description;
	public String contest_access_type;

	/**
	 * Expects a non-null object; a null throws NullPointerException.
	 */
	public PublicGameModel(JSONObject jsonObj) {
		
			 league_contest_type_id = jsonObj.optString("league_contest_type_id", "");
			 description = jsonObj.optString("description", "");
			 contest_access_type = jsonObj.optString("contest_access_type", "");
			 
	}

	/**
	 * @param jsonArr
	 * @return get the list of publicgame .
	 */
	public static ArrayList<PublicGameModel> getPublicGame(JSONArray jsonArr) {
		ArrayList<PublicGameModel> list = new ArrayList<PublicGameModel>();
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				// Entries that are not objects throw JSONException, are logged and left out; a
				// null array gives an empty list.
				try {
					list.add(new PublicGameModel(jsonArr.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

}
