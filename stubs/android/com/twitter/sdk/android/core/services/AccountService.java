// Stand-in for Twitter Kit's AccountService: verify_credentials answered from the account store.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.SignInAccount;

/**
 * verifyCredentials answers with the user that stub.twitter.account names ("id|First Last|email")
 * when that is the session's user, else with HTTP 401, as the API does for a token it does not
 * know. No network: enqueue delivers on the main thread.
 */
public class AccountService {
    private static final String URL = "https://api.twitter.com/1.1/account/verify_credentials.json";

    private final TwitterSession mSession;

    public AccountService(TwitterSession session) {
        mSession = session;
    }

    /**
     * Both arguments are ignored here; Twitter Kit sends them as the include_entities and
     * skip_status query parameters.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        return new VerifyCall(mSession);
    }

    private static final class VerifyCall implements Call<User> {
        private final TwitterSession mSession;
        private boolean mExecuted;
        private boolean mCanceled;

        VerifyCall(TwitterSession session) {
            mSession = session;
        }

        @Override
        public synchronized Response<User> execute() throws IOException {
            // A second execute or enqueue runs the check again here, where Retrofit throws
            // IllegalStateException.
            mExecuted = true;
            SignInAccount account = SignInAccount.named("stub.twitter.account");
            if (account == null || mSession == null
                    || !account.id.equals(String.valueOf(mSession.getUserId()))) {
                return Response.error(401, ResponseBody.create(MediaType.parse("application/json"),
                        "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}"));
            }
            String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
            return Response.success(new User(mSession.getUserId(), account.name, account.email, createdAt));
        }

        @Override
        public void enqueue(final Callback<User> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onResponse(VerifyCall.this, execute());
                    } catch (IOException e) {
                        callback.onFailure(VerifyCall.this, e);
                    }
                }
            });
        }

        @Override
        public synchronized boolean isExecuted() {
            return mExecuted;
        }

        @Override
        public synchronized void cancel() {
            // Only sets the flag: a later enqueue still delivers onResponse, where Retrofit would
            // report onFailure instead.
            mCanceled = true;
        }

        @Override
        public synchronized boolean isCanceled() {
            return mCanceled;
        }

        @Override
        public Call<User> clone() {
            return new VerifyCall(mSession);
        }

        @Override
        public Request request() {
            return new Request.Builder().url(URL).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
