// Stand-in for the Facebook SDK's GraphRequest: answers /me from the stand-in account store.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.SignInAccount;

/**
 * A /me request answers, on the main thread, with the fields the "fields" parameter names
 * (default "id,name") of the account that stub.facebook.account names, when that account is the
 * one the access token was issued to; email only if the token was granted the email permission.
 * Otherwise the callback gets a null object, as for an error reply.
 */
public class GraphRequest {
    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = readMe();
                mCallback.onCompleted(me, new GraphResponse(GraphRequest.this, me));
            }
        });
    }

    private JSONObject readMe() {
        SignInAccount account = SignInAccount.named("stub.facebook.account");
        if (account == null || mAccessToken == null || !account.id.equals(mAccessToken.getUserId())) {
            return null;
        }
        String fields = mParameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    me.put("id", account.id);
                } else if (field.equals("name")) {
                    me.put("name", account.name);
                } else if (field.equals("first_name")) {
                    me.put("first_name", account.firstName());
                } else if (field.equals("last_name")) {
                    me.put("last_name", account.lastName());
                } else if (field.equals("email") && mAccessToken.getPermissions().contains("email")) {
                    me.put("email", account.email);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
