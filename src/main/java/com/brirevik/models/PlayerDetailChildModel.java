/*
 * Mutable holder of five String values, each read and written through its own getter and setter,
 * with no parsing or checks.
 */
package com.brirevik.models;

public class PlayerDetailChildModel {

    /**
     * All five start as null. Each getter returns null until the matching setter runs, and the
     * setters accept null or any text.
     */
    private String  opponent_team,minutes_played,player_unique_id,scheduled_date,point;

    public String getOpponent_team() {
        return opponent_team;
    }

    public void setOpponent_team(String opponent_team) {
        this.opponent_team = opponent_team;
    }

    public String getMinutes_played() {
        return minutes_played;
    }

    public void setMinutes_played(String minutes_played) {
        this.minutes_played = minutes_played;
    }

    public String getPlayer_unique_id() {
        return player_unique_id;
    }

    public void setPlayer_unique_id(String player_unique_id) {
        this.player_unique_id = player_unique_id;
    }

    public String getScheduled_date() {
        return scheduled_date;
    }

    public void setScheduled_date(String scheduled_date) {
        this.scheduled_date = scheduled_date;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
