package com.brirevik.models;

import java.io.Serializable;

/**
 * One point of a live player's score-over-minutes graph ("graph_data" of the live player card).
 * Both values are text that must parse as numbers.
 */
public class LivePlayerGraph implements Serializable {

    private static final long serialVersionUID = 4526118437201356841L;

    private String minutes_played;
    private String score;

    public String getMinutes_played() {
        return minutes_played;
    }

    public String getScore() {
        return score;
    }
}
