// Stand-in for Google Play services' sign-in: signs in the account stub.google.account names.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import standin.SignInAccount;

/**
 * getSignInIntent gives the intent of the account picker, which the app starts with
 * startActivityForResult. getSignInResultFromIntent (called from the app's onActivityResult, with
 * whatever data came back) then completes that sign-in as the system property
 * stub.google.account says: "id|First Last|email" -> a successful result for that account (email
 * if the options asked for it, an id token if they named a server client id); "cancel", "fail" or
 * unset -> an unsuccessful result. Without a pending sign-in the result is unsuccessful.
 */
public final class StandInSignInApi implements GoogleSignInApi {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private GoogleSignInOptions mPendingOptions;
    private GoogleSignInAccount mSignedInAccount;

    @Override
    public synchronized Intent getSignInIntent(GoogleApiClient client) {
        mPendingOptions = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        return new Intent(SIGN_IN_ACTION).setPackage(client.getContext().getPackageName());
    }

    @Override
    public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInOptions options = mPendingOptions;
        mPendingOptions = null;
        SignInAccount account = SignInAccount.named("stub.google.account");
        if (options == null || account == null) {
            return new GoogleSignInResult(null);
        }
        String email = options.mRequestEmail ? account.email : null;
        String idToken = options.mServerClientId != null ? idToken(account, options.mServerClientId, email) : null;
        mSignedInAccount = new GoogleSignInAccount(account.id, idToken, email, account.name,
                account.firstName(), account.lastName());
        return new GoogleSignInResult(mSignedInAccount);
    }

    @Override
    public synchronized void signOut(GoogleApiClient client) {
        mSignedInAccount = null;
    }

    /** An unsigned JWT with the claims a Google id token carries for this account. */
    private static String idToken(SignInAccount account, String audience, String email) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", audience)
                    .put("sub", account.id)
                    .put("name", account.name)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (email != null) {
                claims.put("email", email);
            }
            return base64(header.toString()) + "." + base64(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
