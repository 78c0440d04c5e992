package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses per-user result rows (names, score, winner flag, rating, image, player name) from JSON,
 * each defaulting to "" when its key is missing. getPreGameModel maps a whole array into a list.
 */
public class PreGameTab2Model {
	
	public String first_name;
	public String last_name;
    public String total_score;
	public String user_id;
    public String is_winner;
    public String rating;
    public String image;
    public String player_name;
    
    public ArrayList<PreGameTab2Model> mPreGameList;

	public PreGameTab2Model(JSONObject jsonObj) {
		
		// A null object leaves every field null.
		if (jsonObj != null) {
			 first_name = jsonObj.optString("first_name", "");
			 last_name = jsonObj.optString("last_name", "");
			 total_score = jsonObj.optString("total_score", "");
			 user_id = jsonObj.optString("user_id", "");
			 is_winner = jsonObj.optString("is_winner", "");
			 rating = jsonObj.optString("rating", "");
			 image = jsonObj.optString("image", "");
			 player_name = jsonObj.optString("player_name", "");

		}
	}

	/**
	 * @param jsonArr
	 * @return the list of entries parsed from the array
	 */
	public static ArrayList<PreGameTab2Model> getPreGameModel(JSONArray jsonArr) {
		ArrayList<PreGameTab2Model> list = new ArrayList<PreGameTab2Model>();
		if (jsonArr != null) {

			for (int i = 0; i < jsonArr.length(); i++) {
				// Non-object entries throw JSONException and are skipped after logging, so the
				// result may be shorter than the array; a null array yields an empty list.
				try {
					list.add(new PreGameTab2Model(jsonArr.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		return list;		
	}

}
