/*
 * Signs the user in through Facebook, Twitter or Google, then exchanges the provider's id and
 * token for an app session. A tap on a provider button first clears all identity fields with
 * setReset, then starts that provider's SDK flow; each SDK's callback fills the shared name,
 * email, id and token fields, copies them into mUserInfoModel with setUserInfo, and calls
 * loginAPI. loginAPI posts every provider field to "auth/login/" and, on success, persists a
 * SessionParam and chains into getUserProfile, which stores the profile and opens the next screen.
 * An unsuccessful parse carrying "new_user" true sends the collected UserInfoModel to
 * MyProfileActivity instead.
 */
package com.brirevik.auth;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.interfaces.sessionListener;
import com.brirevik.models.UserInfoModel;
import com.brirevik.utility.Config;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LocationClass;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.fcm.FCMBaseActivity;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Login activity for Facebook, Twitter, Gmail
 */
public class LoginActivity extends FCMBaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, sessionListener {
    /**
     * Request code for the Google sign-in activity; onActivityResult compares against it to send
     * only that result to handleGSignInResult.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Created in initializeFB and fed every activity result in onActivityResult, which is how the
     * Facebook SDK reaches the callback registered there.
     */
    CallbackManager mFBCallbackManager;
    @BindView(R.id.login_title_tv)
    protected TextView mLoginTitleTv;
    @BindView(R.id.facebook_rl)
    protected RelativeLayout mFBRl;
    @BindView(R.id.fb_tv)
    protected TextView mFBTv;
    @BindView(R.id.gmail_tv)
    protected TextView mGmailTv;
    @BindView(R.id.twitter_rl)
    protected RelativeLayout mTwitterRl;
    @BindView(R.id.twitter_tv)
    protected TextView mTwitterTv;
    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopRl;
    /**
     * Hidden-trigger button: onClick calls performClick on it after handleTwitter has set its
     * callback, so the Twitter SDK runs its own login flow.
     */
    @BindView(R.id.twitter_login)
    protected TwitterLoginButton mTwitterloginButton;
    Twitter twitter;
    private String mLastNameStr;
    /**
     * Built once in controlInitialization and refilled by setUserInfo before each loginAPI call;
     * the same instance is handed to MyProfileActivity for a new user.
     */
    private UserInfoModel mUserInfoModel;
    private Context mContext;
    /**
     * Per-attempt login data written by the provider callbacks and read by setUserInfo and
     * loginAPI; setReset empties them on every button tap.
     */
    private String mFirstNameStr = "", mEmailStr = "", mFBIDStr = "", mFBTokenStr = "", mTwitterIDStr = "", mTwitterTokenStr = "", mTwitterAcessScretKey = "";
    /**
     * mDeviceTypeStr and mDeviceID are set once in controlInitialization and are not touched by
     * setReset, so they keep their values across attempts.
     */
    private String mGoogleIDStr = "", mGoogleAccessTokenStr = "", mDeviceTypeStr = "", mDeviceID = "", mCityStr = "", mZipCodeStr = "", mDOBStr = "";
    private String mImageStr = "";
    private GoogleApiClient mGoogleApiClient;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private int PERMISSIONS_CODE = 1020;
    private LocationClass mLocationClass;
    private ErrorLayout mErrorLayout;
    private ApiInterface mApiInterface;
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    /**
     * Replaced in loginAPI by one built from the login response; getUserProfile then adds profile
     * data to that same instance, so the order login-then-profile matters.
     */
    private SessionParam mSessionParam;
    private String serverId = "";
    /**
     * Passed as the last argument to both server requests; it starts false and getUserProfile sets
     * it to true, where it stays for any later loginAPI call on this instance.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both SDKs are started before the layout is set and before any login call, and the
        // Twitter config uses the key pair from app string resources.
        FacebookSdk.sdkInitialize(this);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getAppString(R.string.TWITTER_KEY), getAppString(R.string.TWITTER_SECRET_KEY));
        Fabric.with(this, new Twitter(authConfig));
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        // mContext must be assigned before initializeGPLus and controlInitialization, since both
        // read it.
        mContext = this;
        initializeGPLus();
        controlInitialization();
        initializeFB();
        // Registers this activity so that clearSession can be invoked from MenuActivity on logout.
        MenuActivity.setClearSessionListener(this);
    }

    private void controlInitialization() {

        /* initialize class */
        mSessionParam = new SessionParam(mContext);
        // Login buttons are disabled while a login runs and enabled again once it ends, by calling
        // setSelection with false and true on mTopRl; this method leaves them enabled unless there
        // is no connection.
        mUserInfoModel = new UserInfoModel();
        /* add click listener */
        mTwitterRl.setOnClickListener(this);
        mFBRl.setOnClickListener(this);
        mGmailTv.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mLoginTitleTv, mFBTv, mGmailTv, mTwitterTv);

        // Falls back to the fixed string "123" when no push id has been stored, so device_id is
        // never sent empty; the value also goes into Config for keepPermanentInfo after login.
        Config.DEVICETOKEN_GCMID = TextUtils.isEmpty(GlobalUtil.getDeviceGCMId(mContext)) ? "123" : GlobalUtil.getDeviceGCMId(mContext);
        mDeviceID = Config.DEVICETOKEN_GCMID;
        mDeviceTypeStr = "1";

        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        GlobalUtil.setSelection(mTopRl, true);
        // When offline at start, the container is set to false and a non-dismissing error alert is
        // shown until onNetworkConnectionChanged reports a connection.
        if (!checkConnection()) {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources()
                    .getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);

        }
    }

    /**
     * setting user info
     */
    private void setUserInfo() {
        mUserInfoModel.FirstName = mFirstNameStr;
        mUserInfoModel.LastName = mLastNameStr;
        mUserInfoModel.City = mCityStr;
        mUserInfoModel.ZipCode = mZipCodeStr;
        mUserInfoModel.DOB = mDOBStr;
        mUserInfoModel.EmailId = mEmailStr;
        mUserInfoModel.ProfileImgUrl = mImageStr;
        mUserInfoModel.FBIDStr = mFBIDStr;
        mUserInfoModel.FBTokenStr = mFBTokenStr;
        mUserInfoModel.TwitterIDStr = mTwitterIDStr;
        mUserInfoModel.TwitterTokenStr = mTwitterTokenStr;
        mUserInfoModel.TwitterAcessScretKey = mTwitterAcessScretKey;
        mUserInfoModel.GoogleIDStr = mGoogleIDStr;
        mUserInfoModel.GoogleAccessTokenStr = mGoogleAccessTokenStr;
    }

    /**
     * Builds a plain explicit intent for this screen with no extras.
     */
    public static Intent getIntent(Context paramContext) {
        Intent loginIntent = new Intent(paramContext, LoginActivity.class);
        return loginIntent;
    }

    @Override
    public void onClick(View view) {
        // Every tap clears the previous attempt's data first, so loginAPI later sends only the
        // tapped provider's id and token, with the others as empty strings.
        GlobalUtil.setSelection(mTopRl, false);
        setReset();
        switch (view.getId()) {
            case R.id.facebook_rl:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.gmail_tv:
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.twitter_rl:
                // handleTwitter has to run before performClick so the button's callback is in
                // place when the Twitter flow returns.
                handleTwitter();
                mTwitterloginButton.performClick();
                break;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        Log.v("LoginActivity", "isConnected: " + isConnected);
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            refreshOnConnected();
            GlobalUtil.setSelection(mTopRl, true);

        } else {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources()
                    .getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
        }
    }

    /**
     * initialize Google+
     */
    private void initializeGPLus() {
        // Builds the GoogleApiClient with email and ID-token requests; enableAutoManage ties its
        // connect and disconnect to this activity's lifecycle and reports failures to
        // onConnectionFailed.
        serverId = GlobalUtil.getString(mContext, R.string.g_plus_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * handle Google sign in result
     *
     * @param result Google sign in result
     */
    private void handleGSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            GlobalUtil.setSelection(mTopRl, false);

            GoogleSignInAccount acct = result.getSignInAccount();
            // The whole display name goes into the first-name field; the last name stays at the
            // empty value set by setReset.
            mFirstNameStr = acct.getDisplayName() != null ? acct.getDisplayName() : "";
            String personPhotoUrl =
                    acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            mEmailStr = acct.getEmail() != null ? acct.getEmail() : "";

            mImageStr = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            String authCode = acct.getServerAuthCode();
            // Starts the getAcc background task with the account email; it runs alongside the
            // loginAPI call below and does not feed any field that loginAPI reads.
            new getAcc().execute(acct.getEmail());

            mGoogleIDStr = acct.getId();

            mGoogleAccessTokenStr = acct.getIdToken();

            Log.e(TAG, "GPlus login Name: " + mFirstNameStr + ", email: " + mEmailStr + ", Image: " + personPhotoUrl + "  mGoogleIDStr: " + mGoogleIDStr);
            if (!TextUtils.isEmpty(mGoogleIDStr) || !TextUtils.isEmpty(mGoogleAccessTokenStr)) {
                setUserInfo();
                loginAPI();
            }

        } else {
            GlobalUtil.setSelection(mTopRl, true);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called by the auto-managed GoogleApiClient when it cannot connect; the buttons are
        // re-enabled so another provider can be tried.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        GlobalUtil.setSelection(mTopRl, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mTwitterloginButton.onActivityResult(requestCode, resultCode, data);
        mFBCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Google results are handled here; any other result, such as from a Facebook or Twitter
        // flow, signs out a still-connected Google client so its account does not linger alongside
        // the other login.
        if (requestCode == RC_SIGN_IN) {
            GlobalUtil.setSelection(mTopRl, true);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGSignInResult(result);
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }

    }

    /**
     * Registers one callback on the shared LoginManager; it must be done before any Facebook
     * result arrives, since onActivityResult calls mFBCallbackManager unconditionally.
     */
    private void initializeFB() {
        mFBCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFBCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                GlobalUtil.setSelection(mTopRl, false);

                // A successful login only yields a token, so a Graph "me" request is made to fetch
                // email, names and id before calling loginAPI.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Login continues only when the Graph call returns a profile object;
                        // missing keys become empty strings through optString.
                        if (object != null) {
                            Log.v(TAG, "Object: " + object.toString());
                            mEmailStr = object.optString("email", "");
                            mLastNameStr = object.optString("last_name", "");
                            mFirstNameStr = object.optString("first_name", "");
                            try {
                                mFBIDStr = object.optString("id", "");
                                // The access token is taken from the login result rather than the
                                // Graph response, trimmed before being sent as
                                // facebook_access_token.
                                mFBTokenStr = loginResult.getAccessToken().getToken().toString().trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.e(TAG, "Name: " + mFirstNameStr + ", email: " + mEmailStr + " mFBIDStr: " + mFBIDStr);
                            setUserInfo();
                            loginAPI();
                        }


                    }
                });
                Bundle parameters = new Bundle();
                // Requests a wider set of profile fields than the callback reads; only email,
                // first_name, last_name and id are used.
                parameters.putString("fields", "id,name,link,email,about,birthday,gender,first_name,last_name,cover");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                GlobalUtil.setSelection(mTopRl, true);
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException exception) {
                GlobalUtil.setSelection(mTopRl, true);
                LoginManager.getInstance().logOut();
                exception.printStackTrace();
            }

        });
    }

    /**
     * Sets the callback for the hidden Twitter button; onClick calls this before every
     * performClick, so each tap installs a fresh callback.
     */
    public void handleTwitter() {
        mTwitterloginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                // The session alone has no profile, so verifyCredentials is queued to fetch the
                // user, and the login continues only in that call's success callback.
                final Call<User> userResult =
                        Twitter.getApiClient(result.data).getAccountService().verifyCredentials(true, false);


                userResult.enqueue(new Callback<User>() {
                    @Override
                    public void failure(TwitterException e) {
                        GlobalUtil.setSelection(mTopRl, true);

                    }

                    @Override
                    public void success(Result<User> userResult) {
                        GlobalUtil.setSelection(mTopRl, false);
                        User user = userResult.data;
                        mFirstNameStr = user.name;
                        // Email may be absent from the returned user, in which case an empty
                        // string is sent.
                        mEmailStr = user.email != null ? user.email : "";
                        mTwitterIDStr = user.idStr;

                        // Token and secret are read from the session manager's active session,
                        // which the Twitter SDK sets after the successful login above.
                        final TwitterSession session = Twitter.getSessionManager().getActiveSession();
                        final TwitterAuthToken authToken = session.getAuthToken();
                        mTwitterTokenStr = authToken.token;
                        mTwitterAcessScretKey = authToken.secret;

                        // The image field keeps the empty value set by setReset when the user has
                        // no profile image URL.
                        if (user.profileImageUrl != null && !TextUtils.isEmpty(user.profileImageUrl))
                            mImageStr = user.profileImageUrl;
                        try {
                            // With setReset having cleared the Google token on this tap, this
                            // passes only when the Twitter id string is non-empty.
                            if (!TextUtils.isEmpty(mTwitterIDStr) || !TextUtils.isEmpty(mGoogleAccessTokenStr)) {
                                setUserInfo();
                                loginAPI();
                            }
                            Log.d("imageurl", user.profileImageUrl);
                            Log.d("name", user.name);
                            Log.d("email", user.email + "");
                            Log.d("des", user.description);
                            Log.d("followers ", String.valueOf(user.followersCount));
                            Log.d("createdAt", user.createdAt);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

            }

            @Override
            public void failure(TwitterException exception) {
                GlobalUtil.setSelection(mTopRl, true);
            }
        });
    }

    /**
     * Identity, token and image fields are cleared here; name, email, photo and the provider ids
     * start empty for each tap.
     */
    private void setReset() {
        mFirstNameStr = "";
        mLastNameStr = "";
        mEmailStr = "";
        mFBIDStr = "";
        mFBTokenStr = "";
        mTwitterIDStr = "";
        mTwitterTokenStr = "";
        mTwitterAcessScretKey = "";
        mGoogleIDStr = "";
        mGoogleAccessTokenStr = "";
        mImageStr = "";
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Sends one request carrying every provider's fields; after a Facebook login, for example,
     * facebook_id and facebook_access_token hold values while the twitter_* and google_* entries
     * are empty strings.
     */
    private void loginAPI() {
        mbaseReq = new BaseRequest(this);
        GlobalUtil.setSelection(mTopRl, false);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject jsonObj = JsonElementUtil.getJsonObject("facebook_id",
                mFBIDStr,
                "facebook_access_token",
                mFBTokenStr,
                "twitter_id",
                mTwitterIDStr,
                "twitter_access_token",
                mTwitterTokenStr,
                "twitter_access_token_secret",
                mTwitterAcessScretKey,
                "google_id",
                mGoogleIDStr,
                "google_access_token",
                mGoogleAccessTokenStr,
                "device_type",
                mDeviceTypeStr,
                "device_id",
                mDeviceID,
                "email",
                mEmailStr);
        // Posts to "auth/login/" through BaseRequest; the request and response callbacks below run
        // against the mBaseModel created just above, which is what isParse and getCompleteResponse
        // read.
        mbaseReq.setBaseRequest(jsonObj, "auth/login/", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                GlobalUtil.setSelection(mTopRl, true);
                // A connected Google client is signed out, disconnected and reconnected on any
                // response, so the next Google tap starts without the previous account.
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
                // On success the response's data object becomes the session, which is persisted
                // with the push id before the profile request is made.
                if (mBaseModel.isParse(response.toString())) {
                    mSessionParam = new SessionParam(mBaseModel.getDataObject());
                    mSessionParam.keepPermanentInfo(mContext, Config.DEVICETOKEN_GCMID);
                    mSessionParam.persist(mContext);
                    GlobalUtil.setSelection(mTopRl, false);
                    getUserProfile();
                } else {
                    Log.v("loginn", "complete: " + mBaseModel.getCompleteResponse() + "  rewss:" + mBaseModel.getCompleteResponse().optString("new_user", ""));
                    // A failed parse is treated as a new user when the full response has
                    // "new_user" equal to "true"; the collected user info goes to
                    // MyProfileActivity and all open activities are finished.
                    if (mBaseModel.getCompleteResponse().optString("new_user", "").equalsIgnoreCase("true")) {
                        startActivity(MyProfileActivity.getIntent(mContext, mUserInfoModel, "new_user"));
                        RuntimePermissionsActivity.finishAllActivities();
                    } else
                        AppDialog.OkDialog(mContext, getAppString(R.string.Error),
                                mBaseModel.Message, new AppDialog.OnButtonClickListener() {

                                    @Override
                                    public void onCrossClick() {

                                    }

                                    @Override
                                    public void onButtonOneClick() {

                                    }

                                    @Override
                                    public void onButtonTwoClick() {

                                    }
                                });
                }
                // Runs after either branch above, so the badge count is cleared on every
                // successful HTTP response.
                GlobalUtil.clearBadgeCount(mContext);
            }

            @Override
            public void getError(Object response, String error) {
                // On a request error the buttons are re-enabled, a connected Google client is
                // signed out without reconnecting, and the error text is shown in an OK dialog.
                GlobalUtil.setSelection(mTopRl, true);
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                }
                Log.v("loginn", "error: " + mBaseModel.getCompleteResponse() + "  rewss:" + response.toString());
                AppDialog.OkDialog(mContext, getAppString(R.string.Error),
                        error, new AppDialog.OnButtonClickListener() {

                            @Override
                            public void onCrossClick() {

                            }

                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }
                        });
            }
        }
                , isBackground);

    }

    /**
     * Called only after loginAPI has stored a session; it posts an empty body to
     * "myprofile/my_profile" and, on success, merges the profile into the same mSessionParam.
     */
    private void getUserProfile() {
        GlobalUtil.setSelection(mTopRl, false);
        // From here on both server calls get true as their last argument.
        isBackground = true;
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        mbaseReq.setBaseRequest(new JsonObject()
                , "myprofile/my_profile", "", new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        GlobalUtil.setSelection(mTopRl, true);
                        if (mBaseModel.isParse(response.toString())) {
                            try {

                                mSessionParam.SessionProfile(mBaseModel.getDataObject());
                                mSessionParam.persist(mContext);
                                // Reads game values saved in preferences; when "is_track_back" is
                                // true the user goes to GamesListActivity with the stored type, id
                                // and access type, otherwise to GameCenterActivity.
                                SharedPreferences sharedPref = GlobalUtil.getPreGameID(mContext);
                                String contestId = sharedPref.getString("game_unique_id_value", "");
                                boolean isTrackBack = sharedPref.getBoolean("is_track_back", false);
                                String gameType = sharedPref.getString("game_name_value", "");
                                String gameContentAccessType = sharedPref.getString("game_content_access_type", "");
                                Log.v("contestUniqueID", "glob " + "contestUniqueID: " + contestId + " gameType: " + gameType);
                                if (isTrackBack) {
                                    startActivity(GamesListActivity.getIntent(mContext, gameType, contestId, gameContentAccessType, ""));
                                } else
                                    startActivity(GameCenterActivity.getIntent(mContext));
                                // Finishing all activities after startActivity leaves the chosen
                                // screen as the only one running, so back does not return to
                                // login.
                                RuntimePermissionsActivity.finishAllActivities();
                                Log.v("login", "imgurl: " + mSessionParam.image);
                            } catch (Exception e) {

                            }
                        } else {
                            // A failed profile parse or request error shows the message in a
                            // yes/no dialog and leaves the user on this screen with the buttons
                            // enabled.
                            AppDialog.YesNoDialog(mContext, getAppString(R.string.Error),
                                    mBaseModel.Message, new AppDialog.OnButtonClickListener() {

                                        @Override
                                        public void onCrossClick() {

                                        }

                                        @Override
                                        public void onButtonOneClick() {

                                        }

                                        @Override
                                        public void onButtonTwoClick() {

                                        }
                                    });

                        }
                    }

                    @Override
                    public void getError(Object response, String error) {
                        GlobalUtil.setSelection(mTopRl, true);

                        AppDialog.YesNoDialog(mContext, getAppString(R.string.Error),
                                error, new AppDialog.OnButtonClickListener() {

                                    @Override
                                    public void onCrossClick() {

                                    }

                                    @Override
                                    public void onButtonOneClick() {

                                    }

                                    @Override
                                    public void onButtonTwoClick() {

                                    }
                                });

                    }
                },isBackground);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and removed in onPause, so it only receives
        // "registrationComplete" while this screen is in the foreground.
        IntentFilter intentFilterTopMsg = new IntentFilter("registrationComplete");
        LocalBroadcastManager.getInstance(this).registerReceiver(mGlobalPopUp, intentFilterTopMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGlobalPopUp);
    }

    /************************************************************************
     * logs the device token once push registration completes
     ************************************************************************/
    private BroadcastReceiver mGlobalPopUp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs the broadcast token next to the stored push id; the saved device id used
            // by loginAPI is not changed here.
            if (intent.getAction().equals("registrationComplete")) {
                Log.v("notifBroad", "token: " + intent.getStringExtra("token") + "  Save: " + GlobalUtil.getDeviceGCMId(mContext));
            }
        }
    };

    @Override
    public void clearSession(boolean isLogout) {

        Log.v("islOgout", "isLogOut: " + isLogout + "  mGoogleApiClient.isConnected(): " + mGoogleApiClient.isConnected());
        if (isLogout) {
            if (mGoogleApiClient.isConnected())
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the stored game preferences that getUserProfile reads to choose its target
        // screen.
        GlobalUtil.clearGamePref(mContext);
    }

    /**
     * Fetches an OAuth token for the given account email with the userinfo.profile scope on a
     * background thread; each exception type is logged and the task always returns null.
     */
    class getAcc extends AsyncTask<String, Void, String> {

        String accessToken = "";
        String sAccessToken;

        @Override
        protected String doInBackground(String... params) {
            List<String> permisions = Arrays.asList(new String[]{"https://www.googleapis.com/auth/plus.login"});
            String scope = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
            try {
                Log.e("pp", "params0 :::: " + params[0]);
                // GoogleAuthUtil.getToken blocks on the network, which is why it runs in
                // doInBackground rather than on the main thread.
                String token = GoogleAuthUtil.getToken(getApplicationContext(), params[0], scope);
                Log.i("OAUTH Token:", token != null ? "obtained" : "none");
                Log.i("Scope:", "" + scope);
                Log.i("GOOGLE_ACCOUNT_TYPE", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);

            } catch (UserRecoverableAuthException e) {
                Log.e("UserRecoverableAuthException", "UserRecoverableAuthException");
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("IOException", "IOException");
                e.printStackTrace();
            } catch (GoogleAuthException e) {
                Log.e("GoogleAuthException", "GoogleAuthException");
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("Exception", "Exception");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Logs the task's accessToken field, which holds its initial empty value since
            // doInBackground does not assign it.
            Log.v("accessToken", "accessToken:-----------: " + accessToken);
        }
    }
}
