/*
 * Turns a JSON object whose keys each map to an array of game objects into game lists. The
 * constructor records the first key as GameType with that key's games in mGames, and also builds
 * mGamesParentList through getGameList. getGameList walks every key and makes one
 * header-plus-games entry for each key whose array parses.
 */
package com.brirevik.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyAllGamesModel {
    public String GameType;
    public ArrayList<GameModel> mGames;
    public ArrayList<LobbyAllGamesParentModel> mGamesParentList;

    /**
     * A null argument leaves GameType, mGames and mGamesParentList all null.
     */
    public LobbyAllGamesModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            Iterator<String> keySet = jsonObject.keys();
            // GameType is whichever key the iterator yields first, and mGames holds that key's
            // array. An empty object leaves GameType null and mGames empty.
            this.GameType = keySet.hasNext() ? keySet.next() : null;
            this.mGamesParentList = getGameList(jsonObject);
            // optJSONArray yields null when the first key's value is not an array, and that null
            // is what reaches GameModel.getGameModel.
            this.mGames = this.GameType == null ? new ArrayList<GameModel>() : GameModel.getGameModel(jsonObject.optJSONArray(this.GameType));
        }
    }

    /**
     * Leaves every field null; callers must fill them before use.
     */
    public LobbyAllGamesModel() {
    }

    public static LobbyAllGamesModel getLobbyAllGamesModel(JSONObject jsonObj) {
        return new LobbyAllGamesModel(jsonObj);
    }

    /**
     * Returns an empty list for a null object; otherwise there is at most one entry per key, in
     * the order keys() yields them.
     */
    public static ArrayList<LobbyAllGamesParentModel> getGameList(JSONObject obj) {

        ArrayList<LobbyAllGamesParentModel> parentlist = new ArrayList<>();
        if (obj != null) {
            Iterator it = obj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                Log.v("Team", "key: " + key);
                LobbyAllGamesParentModel lobbyAllGamesParentModel = new LobbyAllGamesParentModel();
                lobbyAllGamesParentModel.header = key;
                // The whole key sits inside one try, so a non-array value or a non-object element
                // throws JSONException and drops that key completely, with no header added, while
                // earlier and later keys are still kept.
                try {
                    ArrayList<GameModel> list = new ArrayList<GameModel>();
                    JSONArray jsonkeyArr = obj.getJSONArray(key);
                    for (int k = 0; k < jsonkeyArr.length(); k++) {
                        list.add(new GameModel(jsonkeyArr.getJSONObject(k)));
                    }
                    lobbyAllGamesParentModel.setmGames(list);
                    parentlist.add(lobbyAllGamesParentModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return parentlist;
    }
}
