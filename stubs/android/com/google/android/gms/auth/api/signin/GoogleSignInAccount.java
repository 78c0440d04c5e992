// Stand-in for Google Play services' GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike the Play services class, this stub has no getAccount or getGrantedScopes.
 */
public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;
    private final String mEmail;
    private final String mDisplayName;
    private final String mGivenName;
    private final String mFamilyName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName, String givenName,
                        String familyName) {
        mId = id;
        mIdToken = idToken;
        mEmail = email;
        mDisplayName = displayName;
        mGivenName = givenName;
        mFamilyName = familyName;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    /** The stand-in's accounts have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** Null: no server auth code was requested (requestServerAuthCode is not offered). */
    public String getServerAuthCode() {
        return null;
    }
}
