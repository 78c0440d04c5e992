/*
 * Builds simple game descriptors from JSON objects. Two fields fall back to a second key when the
 * first is empty. getGameModel turns a JSONArray into a list of these.
 */
package com.brirevik.models;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameModel {

	public String GameId;
	public String GameTitle;
	public String GameDescription;
	public String GameStatus;
    public String GameType;
	  

	  /**
	   * A null object leaves every field null. Otherwise optString yields an empty string for any
	   * missing key.
	   */
	  public GameModel(JSONObject jsonObject){
		  if(jsonObject != null){
			  GameId = jsonObject.optString("league_contest_type_id");
              // When league_contest_type_id is missing or empty, contest_access_type is used as
              // the id instead.
              if(TextUtils.isEmpty(GameId)){
                  GameId = jsonObject.optString("contest_access_type");
              }
			  GameTitle = jsonObject.optString("master_contest_type_desc");
              // Same fallback for the title: master_contest_type_desc first, then
              // contest_access_type_desc.
              if(TextUtils.isEmpty(GameTitle)){
                  GameTitle = jsonObject.optString("contest_access_type_desc");
              }
			  GameDescription = jsonObject.optString("long_desc");
			  GameStatus = jsonObject.optString("status");
              GameType = jsonObject.optString("game_type");
		  }
	  }

	  public static ArrayList<GameModel> getGameModel(JSONArray jsonArray){
		  ArrayList<GameModel> model = new ArrayList<>();
		  // A null array throws here. The try sits inside the loop, so an element that is not an
		  // object is skipped and the remaining elements are still parsed.
		  for(int i= 0 ;i< jsonArray.length();i++){
			  try{
				  model.add(new GameModel(jsonArray.getJSONObject(i)));
			  }catch(Exception e){
				  e.printStackTrace();
			  }
		  }
		  return model;
	  }
}
