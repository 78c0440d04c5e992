/*
 * Flat, Serializable record for one contest: ids, name, size, entry fee, join count, cancel and
 * prize flags, and scheduling values. It exposes only getters and setters and has no logic.
 * GameLineupDetailModel embeds it under contest_detail. Most values are strings exactly as
 * received. The only numeric fields are the start countdown, the current time and the day count,
 * so any arithmetic on fees, sizes or join counts needs parsing first.
 */
package com.brirevik.models;

import java.io.Serializable;

public class ContestDetail implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after the field list changes. Changing it
	 * makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = -608460358110381307L;

	/**
	 * contest_id and contest_unique_id (below) are separate fields. Code that matches contests
	 * must use the same one on both sides.
	 */
	private String contest_id;
	private String size;
	/**
	 * A long, unlike the string dates, so it can be compared or counted down without parsing. It
	 * stays 0 until set.
	 */
	private long contest_starts_in;
	private String league_contest_type_id;
	private String total_user_joined;
	private String entry_fee;
	/**
	 * Stored as a string flag rather than a boolean, so callers test its text value.
	 */
	private String is_cancel;
	private String prize_distributed;
	private String season_scheduled_date;
	private String contest_name;
	private String contest_access_type;
	private String contest_date;
	/**
	 * Numeric current-time value kept beside the string dates. Pairing it with contest_starts_in
	 * lets elapsed-time checks avoid date parsing.
	 */
	private long today;
	/**
	 * A plain int day count that defaults to 0 when never set.
	 */
	private int days;
	private String selected_matches;
	private String league_id;
	private String contest_unique_id;

	public String getContest_access_type() {
		return contest_access_type;
	}

	public void setContest_access_type(String contest_access_type) {
		this.contest_access_type = contest_access_type;
	}

	public String getContest_name() {
		return contest_name;
	}

	public void setContest_name(String contest_name) {
		this.contest_name = contest_name;
	}

	public String getSeason_scheduled_date() {
		return season_scheduled_date;
	}

	public void setSeason_scheduled_date(String season_scheduled_date) {
		this.season_scheduled_date = season_scheduled_date;
	}

	public String getPrize_distributed() {
		return prize_distributed;
	}

	public void setPrize_distributed(String prize_distributed) {
		this.prize_distributed = prize_distributed;
	}

	public String getEntry_fee() {
		return entry_fee;
	}

	public void setEntry_fee(String entry_fee) {
		this.entry_fee = entry_fee;
	}

	public String getTotal_user_joined() {
		return total_user_joined;
	}

	public void setTotal_user_joined(String total_user_joined) {
		this.total_user_joined = total_user_joined;
	}

	public String getContest_id() {
		return contest_id;
	}

	public void setContest_id(String contest_id) {
		this.contest_id = contest_id;
	}

	public String getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}

	public String getLeague_contest_type_id() {
		return league_contest_type_id;
	}

	public void setLeague_contest_type_id(String league_contest_type_id) {
		this.league_contest_type_id = league_contest_type_id;
	}

	public long getContest_starts_in() {
		return contest_starts_in;
	}

	public void setContest_starts_in(long contest_starts_in) {
		this.contest_starts_in = contest_starts_in;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getContest_date() {
		return contest_date;
	}

	public void setContest_date(String contest_date) {
		this.contest_date = contest_date;
	}

	public long getToday() {
		return today;
	}

	public void setToday(long today) {
		this.today = today;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getSelected_matches() {
		return selected_matches;
	}

	public void setSelected_matches(String selected_matches) {
		this.selected_matches = selected_matches;
	}

	public String getLeague_id() {
		return league_id;
	}

	public void setLeague_id(String league_id) {
		this.league_id = league_id;
	}

	public String getContest_unique_id() {
		return contest_unique_id;
	}

	public void setContest_unique_id(String contest_unique_id) {
		this.contest_unique_id = contest_unique_id;
	}

}
