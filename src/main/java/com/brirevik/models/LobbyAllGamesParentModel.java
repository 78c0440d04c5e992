/*
 * Groups a header string with its list of GameModel entries; getGameList fills both, and the list
 * is reachable through a public field or the accessors.
 */
package com.brirevik.models;

import java.util.ArrayList;

public class LobbyAllGamesParentModel {

    public ArrayList<GameModel> getmGames() {
        return mGames;
    }

    public void setmGames(ArrayList<GameModel> mGames) {
        this.mGames = mGames;
    }

    public ArrayList<GameModel> mGames;
    public String header;
}
