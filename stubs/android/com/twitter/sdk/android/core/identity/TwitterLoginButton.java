// Stand-in for Twitter Kit's TwitterLoginButton: signs in the account stub.twitter.account names.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

import standin.SignInAccount;

/**
 * A click starts the authorize screen with startActivityForResult (request code
 * TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE). When the activity passes that result to
 * onActivityResult, the sign-in completes as the system property stub.twitter.account says:
 * "id|First Last|email" (numeric id) -> the session becomes active and the callback's success
 * gets it; "cancel", "fail" or unset -> failure, as Twitter Kit has no cancel callback.
 * Disabled when inflated before Fabric.with started Twitter Kit, as the real button is.
 */
public class TwitterLoginButton extends Button {
    public static final String AUTHORIZE_ACTION = "com.twitter.sdk.android.stub.AUTHORIZE";
    private static final String TAG = "TwitterLoginButton";

    private Callback<TwitterSession> mCallback;
    private boolean mAuthPending;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authorize();
            }
        });
        try {
            TwitterCore.getInstance();
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
            setEnabled(false);
        }
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    /**
     * The resultCode and data are ignored here: the outcome comes from the stub.twitter.account
     * property, whereas the real button takes it from the authorize screen's result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || !mAuthPending) {
            return;
        }
        mAuthPending = false;
        if (SignInAccount.isCancel("stub.twitter.account")) {
            mCallback.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        SignInAccount account = SignInAccount.named("stub.twitter.account");
        long userId;
        try {
            userId = account == null ? -1 : Long.parseLong(account.id);
        } catch (NumberFormatException e) {
            userId = -1;
        }
        if (userId < 0) {
            mCallback.failure(new TwitterException("Authorize failed."));
            return;
        }
        // Made up locally from random UUIDs, unlike the real token that Twitter issues.
        TwitterAuthToken authToken = new TwitterAuthToken(userId + "-" + UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""));
        // The user name is the property's name with spaces dropped, so "First Last" gives
        // "FirstLast", not a real Twitter handle.
        TwitterSession session = new TwitterSession(authToken, userId, account.name.replace(" ", ""));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        mCallback.success(new Result<TwitterSession>(session, null));
    }

    private void authorize() {
        if (mCallback == null) {
            Log.e(TAG, "Callback must not be null, did you call setCallback?");
            return;
        }
        Activity activity = findActivity(getContext());
        mAuthPending = true;
        activity.startActivityForResult(new Intent(AUTHORIZE_ACTION), TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
