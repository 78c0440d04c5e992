/*
 * Parses user rows with names, ids, rating and image from JSON, each field defaulting to "" when
 * its key is missing. getList maps a whole array into a list.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreGameTab2ListModel {
	
	public String first_name;
	public String last_name;
    public String user_id;
	public String user_unique_id;
    public String rating;
    public String image;

	/**
	 * A null object leaves every field null instead of "".
	 */
	public PreGameTab2ListModel(JSONObject jsonObj) {
		
		if (jsonObj != null) {
			
			 first_name = jsonObj.optString("first_name", "");
			 last_name = jsonObj.optString("last_name", "");
			 image = jsonObj.optString("image", "");
			 rating = jsonObj.optString("rating", "");
			 user_id = jsonObj.optString("user_id", "");
			 user_unique_id = jsonObj.optString("user_unique_id", "");

		}
	}


	/**
	 * @param jsonArr
	 * @return the list of entries parsed from the array.
	 */
	public static ArrayList<PreGameTab2ListModel> getList(JSONArray jsonArr) {
		ArrayList<PreGameTab2ListModel> list = new ArrayList<PreGameTab2ListModel>();
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				// A non-object entry throws JSONException, is logged and skipped, so the list can
				// be shorter than the array.
				try {
					list.add(new PreGameTab2ListModel(jsonArr.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

}
