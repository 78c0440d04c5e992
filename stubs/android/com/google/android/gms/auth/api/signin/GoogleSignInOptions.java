// Stand-in for Google Play services' GoogleSignInOptions.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInOptions implements Api.ApiOptions {
    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, new ArrayList<Scope>());

    final boolean mRequestEmail;
    final String mServerClientId;
    final List<Scope> mScopes;

    private GoogleSignInOptions(boolean requestEmail, String serverClientId, List<Scope> scopes) {
        mRequestEmail = requestEmail;
        mServerClientId = serverClientId;
        mScopes = scopes;
    }

    public static final class Builder {
        private boolean mRequestEmail;
        private String mServerClientId;
        private final List<Scope> mScopes;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.mRequestEmail;
            mServerClientId = options.mServerClientId;
            mScopes = new ArrayList<>(options.mScopes);
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        /**
         * The stub makes no check here, while Play services rejects an empty id or one that
         * differs from an id already requested.
         */
        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        /**
         * This takes one scope, while the Play services builder takes a scope plus varargs.
         */
        public Builder requestScopes(Scope scope) {
            mScopes.add(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mServerClientId, mScopes);
        }
    }
}
