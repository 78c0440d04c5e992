// Stand-in for Google Play services' GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

/**
 * Success here means only a non-null account; unlike Play services' GoogleSignInResult, no Status
 * is kept.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount mSignInAccount;

    GoogleSignInResult(GoogleSignInAccount signInAccount) {
        mSignInAccount = signInAccount;
    }

    public boolean isSuccess() {
        return mSignInAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mSignInAccount;
    }
}
