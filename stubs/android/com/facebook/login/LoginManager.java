// Stand-in for the Facebook SDK's LoginManager: signs in the account stub.facebook.account names.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import standin.SignInAccount;

/**
 * logInWithReadPermissions starts the login screen with startActivityForResult (request code
 * CallbackManagerImpl.LOGIN_REQUEST_CODE). When that result reaches the CallbackManager (the
 * activity's onActivityResult), the sign-in completes as the system property
 * stub.facebook.account says: "id|First Last|email" -> onSuccess with an access token for that
 * account and the requested permissions; "cancel" -> onCancel; "fail" or unset -> onError.
 */
public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.stub.LOGIN";
    private static LoginManager sInstance;

    private Set<String> mPendingPermissions;
    private AccessToken mCurrentAccessToken;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(callback);
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        mPendingPermissions = new HashSet<>(permissions);
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        mCurrentAccessToken = null;
    }

    private boolean onActivityResult(FacebookCallback<LoginResult> callback) {
        if (mPendingPermissions == null) {
            return false;
        }
        Set<String> permissions = mPendingPermissions;
        mPendingPermissions = null;
        if (SignInAccount.isCancel("stub.facebook.account")) {
            callback.onCancel();
            return true;
        }
        SignInAccount account = SignInAccount.named("stub.facebook.account");
        if (account == null) {
            callback.onError(new FacebookException("Log in attempt failed"));
            return true;
        }
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        mCurrentAccessToken = new AccessToken(token, account.id, permissions);
        callback.onSuccess(new LoginResult(mCurrentAccessToken));
        return true;
    }
}
