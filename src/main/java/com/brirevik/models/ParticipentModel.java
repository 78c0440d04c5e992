/*
 * Participant row that Gson can fill through the field annotations and that sorts by score; the
 * "total_score" key is stored in points as text.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParticipentModel implements Serializable, Comparable<ParticipentModel> {

	@SerializedName("prize")
	public float prize;
	@SerializedName("last_name")
	public String last_name;
	@SerializedName("first_name")
	public String first_name;
	@SerializedName("rating")
	public float rating;
	@SerializedName("image")
	public String image;
	@SerializedName("is_winner")
	public String is_winner;
	@SerializedName("user_id")
	public String user_id;
	@SerializedName("total_score")
	public String points;


	/**
	 * Leaves rating and image at their defaults, 0 and null.
	 */
	public ParticipentModel(String user_id, float prize, String last_name, String first_name, String points) {
		this.user_id = user_id;
		this.prize = prize;
		this.last_name = last_name;
		this.first_name = first_name;
		this.points = points;
	}

	/**
	 * Null, empty or the text "null" give 0; "12.5" gives 12.5. Any other non-numeric text throws
	 * NumberFormatException.
	 */
	public float getPoints() {
		float val = 0f;
		if (points != null && points.length() > 0 && !points.equalsIgnoreCase("null"))
			val = Float.parseFloat(points);
		return val;
	}

	@Override
	public int compareTo(ParticipentModel another) {
		// Orders by points in ascending order: a model with 12.5 compared against one with 3
		// returns 1, so a plain sort puts the lowest score first.
		return (this.getPoints() > another.getPoints()) ? 1 : (this.getPoints() < another.getPoints()) ? -1 : 0;
	}

}
