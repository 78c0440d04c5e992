/*
 * Holds one player's roster and team data as public string fields, plus selection flags (enabled,
 * captain, vice-captain, selected), a numeric salary and an optional link to another PlayerModel
 * stored as the transfer-out counterpart. Two helpers build a drawable-style name from a league id
 * and the lowercased team abbreviation, and getFirstName picks one word out of full_name.
 * compareTo sorts by salary, so sorting a list puts the highest salary first.
 */
package com.brirevik.models;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

public class PlayerModel implements Serializable, Comparable<PlayerModel> {

    public boolean already_added = false; // If player is added or not
    public String full_name;
    public String last_name;
    public String first_name;
    public String team_id;
    public String team_name;
    public String team_abbreviation;
    public String team_market;
    public String player_unique_id;
    public String position;
    public String league_id;
    public String salary_cap;
    public String salary_cap_unit;
    public String dob;
    public String height;
    public String weight;
    public String all_attack;
    public String status;
    public String player_team_id;

    public String match_count;
    public String favourite_club;
    public String total_score;
    public String total_points;
    public String triple_captain;
    public String golden_card;

    public String rank_number;
    public String injury_status;
    public String player_role;
    public String is_bench;
    public String jersey_number;
    public String score;
    /**
     * Numeric salary read by compareTo; starts at 0 until a caller sets it.
     */
    public double salary = 0;
    public String image_resou = "ic_";

    public String scoring_start_date;
    public String lineup_formation;
    public int pos;
    public String lineup_global_id;

    public String stats_key;
    public String stats_value;

    public boolean isEnable = false;
    public boolean isCaptain = false;
    public boolean isViceCaptain = false;
    public boolean isSelected = false;

    public double selection_percent;

    public double getSelection_percent() {
        return selection_percent;
    }

    public void setSelection_percent(double selection_percent) {
        this.selection_percent = selection_percent;
    }

    public PlayerModel getTransfer_out_model() {
        return transfer_out_model;
    }

    public void setTransfer_out_model(PlayerModel transfer_out_model) {
        this.transfer_out_model = transfer_out_model;
    }

    /**
     * Package-private and reached through the getter and setter above; because the class is
     * Serializable, serializing a player also serializes this linked player when one is set.
     */
    PlayerModel transfer_out_model;

    public String master_game_roster_id;
    public int transfer_status = 0;
    /**
     * Starts at -1, while transfer_status starts at 0.
     */
    public int transfer_type = -1;

    /**
     * Built by concatenation, e.g. league_id "5" and team_abbreviation "ABC" give "ic_5_abc"; a
     * null team_abbreviation throws NullPointerException here, unlike in the overload below.
     */
    public String getJerseyResource() {
        String id = "ic_" + league_id + "_" + team_abbreviation.toLowerCase();
        Log.v("TAG", "identifier " + id);
        return id;
    }

    /**
     * Splits full_name on single spaces and returns the second word, not the first: "A B C" gives
     * "B". A one-word name is returned whole, and null or empty gives "".
     */
    public String getFirstName() {
        if (!TextUtils.isEmpty(full_name)) {
            String[] parts = full_name.split(" ");
            String sb = parts.length > 1 ? parts[1] : full_name;
            return sb;

        } else {
            return "";
        }
    }

    /**
     * The parameter shadows the league_id field, so the caller's value is used rather than the
     * stored one.
     */
    public String getJerseyResource(String league_id) {
        String id = "0";
        try {
            id = "ic_" + league_id + "_" + team_abbreviation.toLowerCase();
            Log.v("TAG", "identifier " + id);
        } catch (Exception ex) {
            // falls back to "0" when the team abbreviation is missing
        }
        return id;
    }

    // Orders players by salary, highest first
    @Override
    public int compareTo(PlayerModel another) {
        // Example: a salary of 8 against 10 returns 1 and 10 against 8 returns -1. NaN salaries
        // fail both tests and compare as equal.
        if (this.salary < another.salary) {
            return 1;
        }
        if (this.salary > another.salary) {
            return -1;
        }
        return 0;
    }
}
