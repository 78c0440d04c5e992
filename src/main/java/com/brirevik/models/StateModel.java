/*
 * Reads the "state" array of a JSON response into StateModel rows holding a state id, country id,
 * name and abbreviation.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateModel {

	public String master_state_id;
	public String master_country_id;
	public String name;
	public String abbrev;

	/**
	 * The object must be non-null. abbrev uses the one-argument optString, which gives "" when the
	 * key is missing.
	 */
	public StateModel(JSONObject jsonObj) {
		
			master_state_id = jsonObj.optString("master_state_id", "");
			master_country_id = jsonObj.optString("master_country_id", "");
			name = jsonObj.optString("name", "");
			abbrev = jsonObj.optString("abbrev");

	}

	/**
	 * @param jsonObj
	 * @return state list
	 */
	public static ArrayList<StateModel> getStateModel(JSONObject jsonObj) {
		ArrayList<StateModel> arrList = new ArrayList<StateModel>();

		// A missing "state" key or a non-object entry throws JSONException, which ends parsing and
		// returns the rows read so far. A null jsonObj throws NullPointerException, which is not
		// caught.
		try {
			JSONArray jsonArr = jsonObj.getJSONArray("state");
			for (int i = 0; i < jsonArr.length(); i++) {
				arrList.add(new StateModel(jsonArr.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrList;
	}

}
