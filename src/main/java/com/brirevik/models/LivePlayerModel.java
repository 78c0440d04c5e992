/*
 * A plain mutable bean describing one player in a live match view: the player's identity and
 * names, team, both sides of the fixture with their ids and abbreviations, score, timing and
 * several status flags. Every value is held as a String, and the only logic is getters and setters
 * that store and return what they are given, null included. Because the class is Serializable,
 * whole instances can travel through Java serialization.
 */
package com.brirevik.models;

import java.io.Serializable;

public class  LivePlayerModel implements Serializable {
    /**
     * Pinning serialVersionUID keeps older serialized instances readable after compatible field
     * changes; altering this number makes existing streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4932345450842230970L;

    private String player_unique_id;
    /**
     * full_name is stored independently of first_name and last_name; setting one never updates the
     * others, so callers that show both must keep them consistent themselves.
     */
    private String full_name;
    private String image;
    private String team_name;
    private String team_id;
    /**
     * home_team, away_team and their home_id and away_id values are separate from team_id and
     * team_name; nothing here checks that the player's team is one of the two sides.
     */
    private String home_team;
    private String away_team;
    private String home_id;
    private String away_id;
    private String match_duration;
    /**
     * score and match_duration stay as raw text with no parsing, so any arithmetic or formatting
     * must be done by the caller, which must also handle a null value.
     */
    private String score;
    private String match_time;
    /**
     * The is_ fields are Strings rather than booleans, and nothing in the class restricts their
     * contents, so callers must compare text; an unset flag reads back as null, not false.
     */
    private String is_pitch;
    private String is_earlier;
    private String is_upcomming;
    private String is_captain;
    private String is_substitute;
    private String home_team_abbr;
    private String away_team_abbr;
    private String position;
    private String first_name;
    private String last_name;

    /**
     * These two fields relate the player to a specific scheduled game, but they follow the same
     * unchecked store-and-return pattern as the rest.
     */
    private String season_scheduled_date;
    private String season_game_unique_id;

    /**
     * Getters return the stored reference directly; Strings are immutable, so no defensive copy is
     * needed.
     */
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getSeason_scheduled_date() {
        return season_scheduled_date;
    }

    public void setSeason_scheduled_date(String season_scheduled_date) {
        this.season_scheduled_date = season_scheduled_date;
    }

    public String getSeason_game_unique_id() {
        return season_game_unique_id;
    }

    public void setSeason_game_unique_id(String season_game_unique_id) {
        this.season_game_unique_id = season_game_unique_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_earlier() {
        return is_earlier;
    }

    public void setIs_earlier(String is_earlier) {
        this.is_earlier = is_earlier;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getIs_pitch() {
        return is_pitch;
    }

    public void setIs_pitch(String is_pitch) {
        this.is_pitch = is_pitch;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getIs_upcomming() {
        return is_upcomming;
    }

    public void setIs_upcomming(String is_upcomming) {
        this.is_upcomming = is_upcomming;
    }

    public String getAway_team() {
        return away_team;
    }

    public void setAway_team(String away_team) {
        this.away_team = away_team;
    }

    public String getAway_id() {
        return away_id;
    }

    public void setAway_id(String away_id) {
        this.away_id = away_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_substitute() {
        return is_substitute;
    }

    public void setIs_substitute(String is_substitute) {
        this.is_substitute = is_substitute;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(String is_captain) {
        this.is_captain = is_captain;
    }

    public String getHome_team_abbr() {
        return home_team_abbr;
    }

    public void setHome_team_abbr(String home_team_abbr) {
        this.home_team_abbr = home_team_abbr;
    }

    public String getPlayer_unique_id() {
        return player_unique_id;
    }

    public void setPlayer_unique_id(String player_unique_id) {
        this.player_unique_id = player_unique_id;
    }

    public String getAway_team_abbr() {
        return away_team_abbr;
    }

    public void setAway_team_abbr(String away_team_abbr) {
        this.away_team_abbr = away_team_abbr;
    }

    public String getHome_id() {
        return home_id;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getMatch_duration() {
        return match_duration;
    }

    public void setMatch_duration(String match_duration) {
        this.match_duration = match_duration;
    }
}
