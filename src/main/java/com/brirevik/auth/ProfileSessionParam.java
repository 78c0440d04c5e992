/*
 * Turns a JSON array of objects into a list of description/value pairs for the session user's
 * player profile.
 */
package com.brirevik.auth;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description/value pair of the current session user's player profile
 */
public class ProfileSessionParam implements Serializable {
  /* Json Tags */
  public String desc;
  public String val;

  /**
   * A missing "desc" or "val" key gives an empty string, so both fields are non-null after
   * construction.
   */
  public ProfileSessionParam(JSONObject jsonObj) {
    desc = jsonObj.optString("desc", "");
    val = jsonObj.optString("val", "");
  }

  /**
   * Returns an empty list for a null array. An element that is not an object is skipped after its
   * stack trace is printed, so [{"desc":"a","val":"1"}, 5] yields a list of one.
   */
  public static ArrayList<ProfileSessionParam> getSessionParma(JSONArray jsonArr) {
    ArrayList<ProfileSessionParam> list = new ArrayList<ProfileSessionParam>();
    if (jsonArr != null) {
      for (int i = 0; i < jsonArr.length(); i++) {
        try {
          list.add(new ProfileSessionParam(jsonArr.getJSONObject(i)));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return list;
  }
}
