/*
 * Parses opponents for the live game screen from JSON. getLiveOpponentsList builds one entry for
 * each array element until it hits an element that fails.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opponent entry used on tab two of the live game screen
 */
public class LiveGameTab2Model {
	public String user_id;
	public String first_name;
	public String last_name;
	public String total_score;
	public String lineup_master_id;
	public String remaining_player;
	public String player_name;
	public String prize;


	/**
	 * Every field defaults to an empty string, so none is left null. A null jsonObj throws a
	 * NullPointerException on the first optString.
	 */
	public LiveGameTab2Model(JSONObject jsonObj){
		user_id =  jsonObj.optString("user_id","");
		first_name =  jsonObj.optString("first_name","");
		last_name = jsonObj.optString("last_name","");
		total_score = jsonObj.optString("total_score","");
		lineup_master_id = jsonObj.optString("lineup_master_id","");
		remaining_player = jsonObj.optString("remaining_player","");
		player_name = jsonObj.optString("player_name","");
		prize = jsonObj.optString("prize","");

	}

	public static ArrayList<LiveGameTab2Model> getLiveOpponentsList(JSONArray jsonArr){
		ArrayList<LiveGameTab2Model> list = new ArrayList<>();
		// The try wraps the whole loop, so the first bad element stops parsing. With three
		// elements where the second is not an object, the list holds only the first. A null array
		// returns an empty list.
		try{

			for(int loop = 0 ; loop < jsonArr.length() ; loop++){
				list.add(new LiveGameTab2Model(jsonArr.getJSONObject(loop)));
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		return list;
	}
}
