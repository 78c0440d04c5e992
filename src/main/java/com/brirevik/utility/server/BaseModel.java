package com.brirevik.utility.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's reply envelope:
 * {"status": true|false, "response_code": "...", "message": "...", "data": {...} or [...]}
 * plus any other top-level tags. Every isParse call starts from empty values.
 */
public class BaseModel<T> {

    /**
     * The envelope's "message" and "response_code"; "" when absent, never null.
     */
    public String Message = "";
    public String ResponseCode = "";

    private JSONObject mCompleteResponse = new JSONObject();
    private JSONObject mDataObject = new JSONObject();
    private JSONArray mDataArray;

    public BaseModel(Context context) {
    }

    /**
     * True when the reply is a JSON envelope whose status is true. Message, ResponseCode and the
     * data are loaded in both outcomes.
     */
    public boolean isParse(String response) {
        Message = "";
        ResponseCode = "";
        mCompleteResponse = new JSONObject();
        mDataObject = new JSONObject();
        mDataArray = null;
        try {
            mCompleteResponse = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        Message = mCompleteResponse.optString("message", "");
        ResponseCode = mCompleteResponse.optString("response_code", "");
        Object data = mCompleteResponse.opt("data");
        if (data instanceof JSONObject) {
            mDataObject = (JSONObject) data;
        } else if (data instanceof JSONArray) {
            mDataArray = (JSONArray) data;
        }
        return mCompleteResponse.optBoolean("status", false);
    }

    /**
     * The "data" object; an empty object when data is absent or an array.
     */
    public JSONObject getDataObject() {
        return mDataObject;
    }

    /**
     * The "data" array; null when data is absent or an object.
     */
    public JSONArray getDataArray() {
        return mDataArray;
    }

    /**
     * The whole envelope; an empty object before a parse or when the reply was not JSON.
     */
    public JSONObject getCompleteResponse() {
        return mCompleteResponse;
    }

    /**
     * A tag read from the top level of the reply, else from inside the data object; false when
     * absent. "true" as text counts as true.
     */
    public boolean parseOtherBooleanTag(String tag) {
        if (mCompleteResponse.has(tag)) {
            return mCompleteResponse.optBoolean(tag, false);
        }
        return mDataObject.optBoolean(tag, false);
    }

    /**
     * A tag read from the top level of the reply, else from inside the data object; 0 when absent.
     */
    public int parseOtherIntegerTag(String tag) {
        if (mCompleteResponse.has(tag)) {
            return mCompleteResponse.optInt(tag, 0);
        }
        return mDataObject.optInt(tag, 0);
    }
}
