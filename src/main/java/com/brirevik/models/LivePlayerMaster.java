/*
 * Holds the live view of a user's lineup: the server's today string, total points, two player
 * counts, the player list and the substitute limit. It has plain accessors only.
 */
package com.brirevik.models;

import java.util.ArrayList;

public class LivePlayerMaster {

    private String today;
    /**
     * Total points are a double. The two counts and the substitute limit are ints that read 0
     * until set.
     */
    private double total_point;
    private int total_is_pitch;
    private int total_is_upcomming;
    /**
     * Exposed through getMy_lineup and setMy_lineup, whose names differ from the field name
     * lineup.
     */
    private ArrayList<LivePlayerModel> lineup;
    /**
     * Same spelling and meaning as max_subsitute in GameCenterParentModel. It defaults to 0 when
     * never set.
     */
    private int max_subsitute;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public double getTotal_point() {
        return total_point;
    }

    public void setTotal_point(double total_point) {
        this.total_point = total_point;
    }

    public int getTotal_is_pitch() {
        return total_is_pitch;
    }

    public void setTotal_is_pitch(int total_is_pitch) {
        this.total_is_pitch = total_is_pitch;
    }

    public int getTotal_is_upcomming() {
        return total_is_upcomming;
    }

    public void setTotal_is_upcomming(int total_is_upcomming) {
        this.total_is_upcomming = total_is_upcomming;
    }

    public ArrayList<LivePlayerModel> getMy_lineup() {
        return lineup;
    }

    public void setMy_lineup(ArrayList<LivePlayerModel> my_lineup) {
        this.lineup = my_lineup;
    }

    public int getMax_subsitute() {
        return max_subsitute;
    }

    public void setMax_subsitute(int max_subsitute) {
        this.max_subsitute = max_subsitute;
    }
}
