/*
 * Serializable record of one contest result row. Every value is kept as a String, exactly as
 * supplied through the setters. Nothing is parsed, checked or derived, so a reader of numeric
 * fields such as entry_fee or total_score must convert them.
 */
package com.brirevik.models;

import java.io.Serializable;

/**
 * Java serialization works for this class because every field is a String, and String is
 * serializable.
 */
public class MyResultModel implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7769008889757099372L;

    /**
     * Package-private, unlike the other fields, so classes in com.brirevik.models can read it
     * directly as well as through the accessors.
     */
    String league_id;
    /**
     * All fields start as null and stay null until their setter runs, so any getter can return
     * null for a value that was never supplied.
     */
    private String total_score, entry_fee, size, contest_name, season_scheduled_date, lineup_master_id;
    /**
     * Kept as raw text like the rest; a reader doing percentage or amount arithmetic must parse it
     * and handle null first.
     */
    private String site_rake;
    private String transaction_amount, is_winner, duration_desc, prize_pool,
            master_contest_type_id, master_contest_type_desc, league_duration_id,contest_unique_id;

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    /**
     * Returns the winner flag as raw text with no comparison or conversion, so callers decide
     * which values count as a win.
     */
    public String getIs_winner() {
        return is_winner;
    }

    public void setIs_winner(String is_winner) {
        this.is_winner = is_winner;
    }

    public String getDuration_desc() {
        return duration_desc;
    }

    public void setDuration_desc(String duration_desc) {
        this.duration_desc = duration_desc;
    }

    public String getContest_name() {
        return contest_name;
    }

    public void setContest_name(String contest_name) {
        this.contest_name = contest_name;
    }

    /**
     * Amounts are held as text, so sums or formatting need parsing plus a null check by the
     * caller.
     */
    public String getTransaction_amount() {
        return transaction_amount;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public String getSeason_scheduled_date() {
        return season_scheduled_date;
    }

    public void setSeason_scheduled_date(String season_scheduled_date) {
        this.season_scheduled_date = season_scheduled_date;
    }

    public String getEntry_fee() {
        return entry_fee;
    }

    public void setEntry_fee(String entry_fee) {
        this.entry_fee = entry_fee;
    }

    public String getLeague_duration_id() {
        return league_duration_id;
    }

    public void setLeague_duration_id(String league_duration_id) {
        this.league_duration_id = league_duration_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSite_rake() {
        return site_rake;
    }

    public void setSite_rake(String site_rake) {
        this.site_rake = site_rake;
    }

    public String getLineup_master_id() {
        return lineup_master_id;
    }

    public void setLineup_master_id(String lineup_master_id) {
        this.lineup_master_id = lineup_master_id;
    }

    public String getMaster_contest_type_desc() {
        return master_contest_type_desc;
    }

    public void setMaster_contest_type_desc(String master_contest_type_desc) {
        this.master_contest_type_desc = master_contest_type_desc;
    }

    public String getMaster_contest_type_id() {
        return master_contest_type_id;
    }

    public void setMaster_contest_type_id(String master_contest_type_id) {
        this.master_contest_type_id = master_contest_type_id;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }


    /**
     * Returned exactly as set; no currency formatting or numeric check happens here.
     */
    public String getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(String prize_pool) {
        this.prize_pool = prize_pool;
    }

    public String getContest_unique_id() {
        return contest_unique_id;
    }

    public void setContest_unique_id(String contest_unique_id) {
        this.contest_unique_id = contest_unique_id;
    }
}
