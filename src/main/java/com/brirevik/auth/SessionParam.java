/*
 * Holds the signed-in user's profile and saves it in a private SharedPreferences file. A separate
 * file keeps the registered device id. The Context constructor loads saved values, SessionProfile
 * overwrites them from a server JSON response, and persist writes the scalar fields back.
 * clearSession wipes only the session file, so the device id survives logout.
 */
package com.brirevik.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brirevik.models.InvitationsModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model Class having all required fields for current session user profile
 * And Keeping permanently saved important information
 */
public class SessionParam {

  public String session_key;
  public String user_unique_id;
  public String user_id;
  public String first_name;
  public String last_name;
  public String image;
  public String address;
  public String dob;
  public String master_state_id;
  public String city;
  public String zip_code;
  public String email;
  /**
   * Set only by the Context constructor and used by clearSession.
   */
  private Context mContext;
  private static final String LOGIN_SESSION_KEY = "login_user_session_key";
  private static final String KEEP_PERMANENT_INFO = "keep_device_session_key";
  /**
   * Stays null until SessionProfile reaches its player_profile step. persist never stores it, so a
   * reloaded session starts without it.
   */
  public ArrayList<ProfileSessionParam> mProSessionList;
  public String rating = "";
  public String total_upcomming = "";
  public int userCurrentBalance = 0;
  public ArrayList<InvitationsModel> myInvitations = new ArrayList<>();


  public SessionParam(Context context) {
    this.mContext = context;
    // MODE_PRIVATE is a static constant read through the instance, which is the same as
    // Context.MODE_PRIVATE.
    SharedPreferences sharedPref = context.getSharedPreferences(LOGIN_SESSION_KEY, context.MODE_PRIVATE);
    this.session_key = sharedPref.getString("session_key", "");
    this.user_unique_id = sharedPref.getString("user_unique_id", "");
    this.user_id = sharedPref.getString("user_id", "");
    this.first_name = sharedPref.getString("first_name", "");
    this.last_name = sharedPref.getString("last_name", "");
    this.image = sharedPref.getString("image", "");
    this.address = sharedPref.getString("address", "");
    this.dob = sharedPref.getString("dob", "");
    this.master_state_id = sharedPref.getString("master_state_id", "");
    this.city = sharedPref.getString("city", "");
    this.zip_code = sharedPref.getString("zip_code", "");
    this.email = sharedPref.getString("email", "");
    this.rating = sharedPref.getString("rating", "");
    this.userCurrentBalance = sharedPref.getInt("balance", 0);
    // A never-saved count defaults to "0" here, while SessionProfile uses "" when the response
    // lacks it.
    this.total_upcomming = sharedPref.getString("total_upcomming", "0");
  }

  /**
   * Sets only session_key. The other strings stay null and mContext is not set.
   */
  public SessionParam(JSONObject jsonObj) {
    session_key = jsonObj.optString("session_key", "");
  }


  /**
   * Only the scalar fields are written. The player profile list and invitations are not saved.
   */
  public void persist(Context context) {
    SharedPreferences sharedPref = context.getSharedPreferences(LOGIN_SESSION_KEY, context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // Passing a null string to putString removes that key, so persisting an object built from JSON
    // drops the fields it never set.
    editor.putString("session_key", session_key);
    editor.putString("user_unique_id", user_unique_id);
    editor.putString("user_id", user_id);
    editor.putString("first_name", first_name);
    editor.putString("last_name", last_name);
    editor.putString("image", image);
    editor.putString("address", address);
    editor.putString("dob", dob);
    editor.putString("master_state_id", master_state_id);
    editor.putString("city", city);
    editor.putString("zip_code", zip_code);
    editor.putString("email", email);
    editor.putString("rating", rating);
    editor.putInt("balance", userCurrentBalance);
    editor.putString("total_upcomming", total_upcomming);
    // commit writes synchronously on the calling thread, and its success result is ignored.
    editor.commit();
  }

  /**
   * Needs a "user_profile" object and a "player_profile" array. If user_profile is absent, the
   * exception comes before any assignment and nothing changes. If only player_profile is absent,
   * the fields through rating are already updated, but the list, invitations and total_upcomming
   * keep their old values.
   */
  public void SessionProfile(JSONObject jsonObj) {
    try {
      JSONObject proJsonObj = jsonObj.getJSONObject("user_profile");

      this.user_unique_id = proJsonObj.optString("user_unique_id", "");
      this.user_id = proJsonObj.optString("user_id", "");
      this.first_name = proJsonObj.optString("first_name", "");
      this.last_name = proJsonObj.optString("last_name", "");
      this.image = proJsonObj.optString("image", "");
      this.address = proJsonObj.optString("address", "");
      this.dob = proJsonObj.optString("dob", "");
      this.master_state_id = proJsonObj.optString("master_state_id", "");
      this.city = proJsonObj.optString("city", "");
      this.zip_code = proJsonObj.optString("zip_code", "");
      this.email = proJsonObj.optString("email", "");
      // The balance is read as an int, with 0 when the key is absent or not numeric.
      this.userCurrentBalance = proJsonObj.optInt("balance", 0);
      this.rating = proJsonObj.optString("rating", "");
      this.mProSessionList = ProfileSessionParam.getSessionParma(jsonObj.getJSONArray("player_profile"));
      // Unlike player_profile, a missing invite_list does not throw, because optJSONArray yields
      // null.
      this.myInvitations = InvitationsModel.getInvitations(jsonObj.optJSONArray("invite_list"));
      this.total_upcomming = proJsonObj.optString("total_upcomming", "");
      Log.v("mProSessionList", "mProSessionList.size(): " + mProSessionList.size());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * method to clear the previous session from the device
   */
  public void clearSession() {
    SharedPreferences settings = mContext.getSharedPreferences(LOGIN_SESSION_KEY, mContext.MODE_PRIVATE);
    // Removes every key in the session file, but this object's fields keep their values until it
    // is rebuilt.
    settings.edit().clear().commit();
  }


  /**
   * Method to keep registered device id
   *
   * @param deviceId registered device id
   */
  public void keepPermanentInfo(Context context, String deviceId) {
    // Kept in its own file so that clearSession does not erase it.
    SharedPreferences sharedPref = context.getSharedPreferences(KEEP_PERMANENT_INFO, context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("device_id", deviceId);
    editor.commit();
  }


  /**
   * Method to get registered device id
   */
  public String getkeepPermanentInfo(Context context) {
    SharedPreferences sharedPref = context.getSharedPreferences(KEEP_PERMANENT_INFO, context.MODE_PRIVATE);
    // Returns an empty string when no device id was ever stored.
    return sharedPref.getString("device_id", "");
  }


}
