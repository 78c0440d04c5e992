package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One invitation to a private game, from the profile's "invite_list": who invited the user and
 * to which contest. A missing key becomes an empty string.
 */
public class InvitationsModel {

    private String first_name;
    private String last_name;
    private String contest_unique_id;

    public InvitationsModel(JSONObject jsonObj) {
        first_name = jsonObj.optString("first_name", "");
        last_name = jsonObj.optString("last_name", "");
        contest_unique_id = jsonObj.optString("contest_unique_id", "");
    }

    /**
     * A null array gives an empty list. An element that is not a JSON object is logged and
     * skipped.
     */
    public static ArrayList<InvitationsModel> getInvitations(JSONArray jsonArr) {
        ArrayList<InvitationsModel> list = new ArrayList<>();
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                try {
                    list.add(new InvitationsModel(jsonArr.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getContest_unique_id() {
        return contest_unique_id;
    }
}
