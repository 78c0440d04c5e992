package com.brirevik.utility.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * POSTs a JSON body to the game server and calls back on the main thread. getResponse receives
 * the reply text (the whole JSON envelope, whatever its status); getError receives a failed call
 * with a readable message.
 */
public class BaseRequest<T> {

    protected Context mContext;
    private String mState;

    public BaseRequest(Context context) {
        this.mContext = context;
    }

    /**
     * The user's state, sent as "state" in the body of the next request only.
     */
    public void setState(String state) {
        this.mState = state;
    }

    /**
     * @param sessionKey the value of the session-key header; "" or null sends the stored session
     * @param isBackground false shows the full-screen loader while the call runs
     */
    public void setBaseRequest(JsonObject body, String path, String sessionKey,
                               CallBackResponse callBack, boolean isBackground) {
        if (mState != null) {
            body.addProperty("state", mState);
            mState = null;
        }
        Call<ResponseBody> call = ApiBuilderSingleton.getInstance(mContext)
                .postRequest(path, getSessionKey(sessionKey), body);
        enqueue(call, callBack, isBackground);
    }

    /**
     * Each element of the array becomes a T through Gson. A null array gives an empty list.
     */
    public <M> ArrayList<M> getDataList(JSONArray jsonArray, Class<M> cls) {
        ArrayList<M> list = new ArrayList<>();
        if (jsonArray != null) {
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.opt(i).toString(), cls));
            }
        }
        return list;
    }

    /**
     * An empty key is replaced by the stored one; null (no header) when there is none.
     */
    String getSessionKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = new SessionParam(mContext).session_key;
        }
        return TextUtils.isEmpty(sessionKey) ? null : sessionKey;
    }

    /**
     * Runs the call, with the loader unless isBackground, and hands the reply text or the failure
     * to callBack on the main thread.
     */
    void enqueue(Call<ResponseBody> call, final CallBackResponse callBack, boolean isBackground) {
        final Dialog loader = isBackground ? null : Functions.getProgressesDialog(mContext, "");
        if (loader != null) {
            loader.show();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismiss(loader);
                String text = readBody(response.isSuccessful() ? response.body() : response.errorBody());
                if (response.isSuccessful()) {
                    callBack.getResponse(text);
                } else {
                    callBack.getError(text, getHttpErrorMessage(response.code(), text));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismiss(loader);
                String message;
                if (t instanceof IOException) {
                    message = mContext.getString(R.string.no_network_avail);
                } else {
                    message = String.valueOf(t.getMessage());
                }
                callBack.getError(t, message);
            }
        });
    }

    private void dismiss(Dialog loader) {
        if (loader == null || !loader.isShowing()) {
            return;
        }
        // A destroyed activity has already lost the loader's window.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        loader.dismiss();
    }

    private static String readBody(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            return body.string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The envelope's message when the error reply carries one, else the HTTP status.
     */
    private static String getHttpErrorMessage(int code, String text) {
        try {
            String message = new JSONObject(text).optString("message", "");
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (Exception e) {
            // not a JSON envelope
        }
        return "The server answered with HTTP error " + code + ".";
    }
}
