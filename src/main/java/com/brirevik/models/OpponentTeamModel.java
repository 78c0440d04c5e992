/*
 * Builds opponent entries from a JSON array, one OpponentTeamModel per element, each copying seven
 * text fields.
 */
package com.brirevik.models;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpponentTeamModel implements Serializable {

	public String first_name;
	public String last_name;
	public String image;
	public String rating;
	public String user_id;
    public String user_unique_id;
    public String is_join;

	/**
	 * Every field becomes text: a missing key gives "", and a number or boolean is converted to
	 * its string form.
	 */
	public OpponentTeamModel(JSONObject jsonObj) {
		first_name=jsonObj.optString("first_name", "");
		last_name=jsonObj.optString("last_name", "");
		image=jsonObj.optString("image", "");
		rating=jsonObj.optString("rating", "");
		user_id=jsonObj.optString("user_id", "");
        user_unique_id=jsonObj.optString("user_unique_id", "");
        is_join=jsonObj.optString("is_join", "");
	}
	/**
	 * A null array gives an empty list. An element that is not a JSON object is skipped after its
	 * exception is printed, so the list can be shorter than the array.
	 */
	public static ArrayList<OpponentTeamModel> getOpponentTeamList(
			JSONArray jsonObj) {
		ArrayList<OpponentTeamModel> list=new ArrayList<OpponentTeamModel>();
		if(jsonObj!=null){
			for(int i=0;i<jsonObj.length();i++){
				try {
					list.add(new OpponentTeamModel(jsonObj.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Log.v("list", "list: "+list.size());
		return list;
	}

}
