package com.brirevik.models;

import java.util.ArrayList;

/**
 * The data of lineup/get_player_card, read with Gson: the player's per-match rows.
 */
public class PlayerDetailModel {

    private ArrayList<PlayerDetailChildModel> player_detail;

    public ArrayList<PlayerDetailChildModel> getPlayer_detail() {
        return player_detail;
    }
}
