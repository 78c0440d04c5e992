/*
 * Wraps a list of player profiles read from a JSON data key, used as a lineup template.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LineupTemplate{

	/**
	 * The data array fills mPlayerProfileModels. It stays null when the key is absent.
	 */
	@SerializedName("data")
	private ArrayList<PlayerProfileModel> mPlayerProfileModels;

	public ArrayList<PlayerProfileModel> getmPlayerProfileModels() {
		return mPlayerProfileModels;
	}

	public void setmPlayerProfileModels(ArrayList<PlayerProfileModel> mPlayerProfileModels) {
		this.mPlayerProfileModels = mPlayerProfileModels;
	}
}
