/*
 * Parses the contest screen's JSON into three lists (private games, public games and matches) plus
 * the server's today string. It delegates each list to the static parser on the item class.
 */
package com.brirevik.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestDetailModel implements Serializable{

	 public ArrayList<PrivateGameModel> mPrivateGameList;
	 public ArrayList<PublicGameModel> mPublicGameList;
	 public ArrayList<MatchListModel> mMatchList;
	 public String mTodayDate;

	public ContestDetailModel(JSONObject jsonObj){
		// The lists are created before any parsing, so they are never null, even when jsonObj is
		// null or a JSONException stops parsing partway.
		mPrivateGameList = new ArrayList<>();
		mPublicGameList = new ArrayList<>();
		mMatchList = new ArrayList<>();
		if(jsonObj != null){
			try{
                // Falls back to an empty string when today is absent.
                mTodayDate = jsonObj.optString("today","");
				// getJSONObject and getJSONArray throw when a key is missing. Any list not yet
				// reassigned at that point stays empty. For example, if public is absent, the
				// private list is filled but the public and match lists stay empty.
				JSONObject contentJson = jsonObj.getJSONObject("contest_detail");

				mPrivateGameList = PrivateGameModel.getPrivateGame(contentJson.getJSONArray("private"));
				mPublicGameList = PublicGameModel.getPublicGame(contentJson.getJSONArray("public"));
				// match_list is read from the top-level object, not from contest_detail.
				mMatchList =  MatchListModel.getMatchList(jsonObj.getJSONArray("match_list"));
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
}
