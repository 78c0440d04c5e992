package com.brirevik.models;

/**
 * One participant of a contest (mycontest/get_my_opponents), read with Gson. Values are kept as
 * the text the server sent.
 */
public class OpponentModelData {

    private String user_id;
    private String first_name;
    private String last_name;
    private String rating;
    private String total_score;
    private String player_name;
    private String image;

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getRating() {
        return rating;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getImage() {
        return image;
    }
}
