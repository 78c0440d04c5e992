// Stand-in for Google Play services' GoogleAuthUtil: OAuth tokens for the stand-in account store.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

import standin.SignInAccount;

/**
 * getToken gives a fresh access token when accountName is the email of the account that the
 * system property stub.google.account names ("id|First Last|email"); for any other account it
 * throws GoogleAuthException("BadUsername"), as the real one does for an unknown account.
 */
public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        SignInAccount account = SignInAccount.named("stub.google.account");
        if (account == null || !account.email.equalsIgnoreCase(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        return "ya29." + UUID.randomUUID().toString().replace("-", "");
    }
}
