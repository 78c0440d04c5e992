/*
 * Holds the data shared by the lobby's sticky-header adapters. This is a list of headers with
 * per-header item counts, a map from row position to header index, a flat list of games and a
 * fixture map. The item count comes from the header sizes, so those sizes must add up to no more
 * than mGamesList's length.
 */
package com.brirevik.adapters;

import android.support.v7.widget.RecyclerView;

import com.brirevik.models.GameModel;
import com.brirevik.models.LobbyMasterHeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class LobbyMasterHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    ArrayList<LobbyMasterHeaderModel> mHeaderArrList;
    LinkedHashMap<Integer, Integer> mHeaderHashMap;
    public ArrayList<GameModel> mGamesList;
    public HashMap<String, ArrayList<GameModel>> mFixtureMap;

    /**
     * Each setter's fresh collection is replaced at once by the argument, so the adapter keeps the
     * caller's own object. Only this setter notifies RecyclerView, so it must be called after the
     * other three.
     */
    public void setFixtureList(HashMap<String, ArrayList<GameModel>> arrList) {
        this.mFixtureMap = new HashMap<>();
        this.mFixtureMap = arrList;
        notifyDataSetChanged();
    }

    public void setSubFixtureItem(ArrayList<GameModel> arrList) {
        this.mGamesList = new ArrayList<>();
        this.mGamesList = arrList;
    }

    public void setHeaderMapKey(LinkedHashMap<Integer, Integer> arrList) {
        this.mHeaderHashMap = new LinkedHashMap<>();
        this.mHeaderHashMap = arrList;
    }

    public void setHeaderList(ArrayList<LobbyMasterHeaderModel> arrList) {
        this.mHeaderArrList = new ArrayList<>();
        this.mHeaderArrList = arrList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // Adds up each header's size, for example headers of sizes 2 and 4 give 6 rows. An empty
        // header list gives 0. setHeaderList must have run first.
        int totItems = 0;
        for (int i = 0; i < mHeaderArrList.size(); i++) {
            totItems = totItems + mHeaderArrList.get(i).size;
        }
        return totItems;
    }

    /**
     * Sets the shared static selection through a throwaway LobbyMasterAdapter. It then re-applies
     * the current data, ending with setFixtureList, whose notifyDataSetChanged rebinds every row
     * with the new selection.
     */
    public void expandView(int pos) {
        LobbyMasterAdapter mAdapter = new LobbyMasterAdapter();
        mAdapter.expandChildView(pos);
        setHeaderList(mHeaderArrList);
        setSubFixtureItem(mGamesList);
        setHeaderMapKey(mHeaderHashMap);
        setFixtureList(mFixtureMap);

    }

}
