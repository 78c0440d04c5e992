// Stand-in for the Facebook SDK's AccessToken.
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private final String mToken;
    private final String mUserId;
    private final Set<String> mPermissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        mToken = token;
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public String getToken() {
        return mToken;
    }

    /**
     * This getter is package-private in the stub, unlike the Facebook SDK, where it is public.
     */
    String getUserId() {
        return mUserId;
    }

    Set<String> getPermissions() {
        return mPermissions;
    }
}
