package com.brirevik.models;

/**
 * One player of a finished contest's lineup (mycontest/get_my_teams), read with Gson. Numbers are
 * kept as the text the server sent; position is GK, DF, MF or FW.
 */
public class MyTeamModel {

    private String full_name;
    private String image;
    private String position;
    private String home_team_name;
    private String away_team_name;
    private String avg;
    private String form;
    private String score;
    private String owned;

    public String getFull_name() {
        return full_name;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getAvg() {
        return avg;
    }

    public String getForm() {
        return form;
    }

    public String getScore() {
        return score;
    }

    public String getOwned() {
        return owned;
    }
}
