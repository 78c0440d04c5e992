/*
 * Plain holder for one stats row (week, minutes played, points and opponent as strings), set by
 * the constructor and changed through getters and setters.
 */
package com.brirevik.models;

public class StatsModel {
    /**
     * Fields are package-private, so classes in com.brirevik.models can also read and write them
     * directly.
     */
    String week;

    public StatsModel(String week, String min_played, String points, String opponent) {
        this.week = week;
        this.min_played = min_played;
        this.points = points;
        this.opponent = opponent;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMin_played() {
        return min_played;
    }

    public void setMin_played(String min_played) {
        this.min_played = min_played;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getOpponent() {
        return opponent;
    }

    public void setOpponent(String opponent) {
        this.opponent = opponent;
    }

    String min_played;
    String points;

    String opponent;
}
