/*
 * Holds one lineup position rule for a league: an id, a position name, and the minimum and maximum
 * player counts for that position. GameLineupDetailModel carries a list of these under
 * allowed_position. It is Serializable so it can travel with that model.
 */
package com.brirevik.models;

import java.io.Serializable;

public class AllowedPosition implements Serializable {


	private static final long serialVersionUID = -1420045090731626614L;
	private String league_lineup_position_id;
	/**
	 * Both counts are kept as strings, so a caller must parse them before comparing them as
	 * limits.
	 */
	private String max_player;
	private String position_name;
	private String min_player;

	public String getLeague_lineup_position_id() {
		return league_lineup_position_id;
	}

	public void setLeague_lineup_position_id(String league_lineup_position_id) {
		this.league_lineup_position_id = league_lineup_position_id;
	}

	public String getMax_player() {
		return max_player;
	}

	public void setMax_player(String max_player) {
		this.max_player = max_player;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getMin_player() {
		return min_player;
	}

	public void setMin_player(String min_player) {
		this.min_player = min_player;
	}
	
}
