/*
 * Plain record of one league: abbreviation, name, active flag, sport id, update date, ordering
 * value, per-team player limit, time zone and a URL name. It has only accessors and no logic. All
 * values except the URL name are strings.
 */
package com.brirevik.models;

public class LeagueModel {

	private String league_abbr;
	private String league_name;
	/**
	 * The active flag is a string, so callers test its text rather than a boolean.
	 */
	private String active;
	private String master_sports_id;
	private String updated_date;
	private String league_id;
	/**
	 * The ordering value is a string. Sorting on it directly compares text, not numbers, so "10"
	 * sorts before "9".
	 */
	private String order;
	/**
	 * The per-team limit is a string and must be parsed before use as a number.
	 */
	private String max_player_per_team;
	/**
	 * Exposed through getLeague_time_zone and setLeague_time_zone, whose names differ from the
	 * field name.
	 */
	private String time_zone;

	public String getLeague_time_zone() {
		return time_zone;
	}

	public void setLeague_time_zone(String league_time_zone) {
		this.time_zone = league_time_zone;
	}

	public String getMax_player_per_team() {
		return max_player_per_team;
	}

	public void setMax_player_per_team(String max_player_per_team) {
		this.max_player_per_team = max_player_per_team;
	}

	public Object getLeague_url_name() {
		return league_url_name;
	}

	public void setLeague_url_name(Object league_url_name) {
		this.league_url_name = league_url_name;
	}

	/**
	 * Typed Object, so callers must check its runtime type before using it.
	 */
	private Object league_url_name;

	public String getLeague_abbr() {
		return league_abbr;
	}

	public void setLeague_abbr(String league_abbr) {
		this.league_abbr = league_abbr;
	}

	public String getLeague_name() {
		return league_name;
	}

	public void setLeague_name(String league_name) {
		this.league_name = league_name;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getMaster_sports_id() {
		return master_sports_id;
	}

	public void setMaster_sports_id(String master_sports_id) {
		this.master_sports_id = master_sports_id;
	}

	public String getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(String updated_date) {
		this.updated_date = updated_date;
	}

	public String getLeague_id() {
		return league_id;
	}

	public void setLeague_id(String league_id) {
		this.league_id = league_id;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
