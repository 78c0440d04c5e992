/*
 * Signs a user in through Facebook, Twitter or Google and then logs them in to the app's own
 * server. Each provider flow fills the shared name, email, image, id and token fields. setUserInfo
 * copies these fields into mUserInfoModel, and loginAPI posts the ids and tokens with the device
 * values to "auth/login/". A parsed login response saves the session and calls getUserProfile,
 * which opens either the games list or the game center. A response flagged new_user opens
 * MyProfileActivity instead. onClick clears the fields before each attempt, and onActivityResult
 * passes results on to the Twitter button, the Google handler and the Facebook callback manager.
 */
package com.brirevik.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.models.UserInfoModel;
import com.brirevik.utility.Config;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.OAuthSigning;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements View.OnClickListener for the four clickable views. It also implements
 * GoogleApiClient.OnConnectionFailedListener, which enableAutoManage in initializeGPLus needs.
 */
public class CreateAccountActivity extends RuntimePermissionsActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopRl;
    @BindView(R.id.create_account_title_tv)
    protected TextView mCreateAccountTitleTv;
    @BindView(R.id.facebook_rl)
    protected RelativeLayout mFBRl;
    @BindView(R.id.fb_tv)
    protected TextView mFBTv;
    @BindView(R.id.twitter_rl)
    protected RelativeLayout mTwitterRl;
    @BindView(R.id.twitter_tv)
    protected TextView mTwitterTv;
    @BindView(R.id.gmail_tv)
    protected TextView mGmailTv;
    @BindView(R.id.signon_social_title_tv)
    protected TextView mSignOnTitleTv;
    @BindView(R.id.policy_title_tv)
    protected TextView mPolicyTitleTv;
    @BindView(R.id.twitter_login)
    protected TwitterLoginButton mTwitterloginButton;
    /**
     * These fields start empty and setReset empties them again before each attempt. mGenderStr,
     * mDeviceTypeStr and mDeviceID are not cleared there. The two device values are set once in
     * controlInitialization.
     */
    private String mFirstNameStr = "", mLastNameStr = "", mEmailStr = "", mCityStr = "", mZipCodeStr = "",
            mGenderStr = "", mDOBStr = "", mImageStr = "", mFBIDStr = "", mFBTokenStr = "", mTwitterIDStr = "", mTwitterTokenStr = "", mTwitterAcessScretKey = "", mGoogleIDStr = "", mGoogleAccessTokenStr = "", mDeviceTypeStr = "", mDeviceID = "";
    /**
     * Created in initializeFB. It fires the registered LoginManager callback only because
     * onActivityResult forwards every result to it.
     */
    CallbackManager mFBCallbackManager;
    /**
     * Request code for the Google sign-in intent. onActivityResult uses it to pick the Google
     * result apart from the others.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * First built from the context. loginAPI replaces it with one built from the login response
     * data, and getUserProfile then extends and persists that one.
     */
    private SessionParam mSessionParam;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    /**
     * Recreated by loginAPI and getUserProfile on every request. Its Message is the text shown in
     * their error dialogs.
     */
    private BaseModel mBaseModel;
    private UserInfoModel mUserInfoModel;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;
    /**
     * Holds the last Google account from handleGSignInResult. It stays null after Facebook or
     * Twitter logins.
     */
    GoogleSignInAccount acct;
    private final String TAG = CreateAccountActivity.class.getSimpleName();
    /**
     * Server client id read from resources. requestIdToken uses it, so Google returns an id token
     * for that client.
     */
    private String serverId = "";
    /**
     * Never changed here. It is passed as false to both setBaseRequest calls.
     */
    private boolean isBackground = false;
    private ErrorLayout mErrorLayout;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The Facebook SDK and Fabric with Twitter are set up before setContentView inflates the
        // layout that holds the TwitterLoginButton. ButterKnife.bind then runs before
        // controlInitialization, which uses the bound views.
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        //Setup Twitter API
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getAppString(R.string.TWITTER_KEY), getAppString(R.string.TWITTER_SECRET_KEY));
        Fabric.with(this, new Twitter(authConfig));
        setContentView(R.layout.create_account_activity);
        ButterKnife.bind(this);
        // mContext must be set before initializeGPLus, which reads the server id through it.
        mContext = this;
        initializeGPLus();
        controlInitialization();
        initializeFB();
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        // The mTopRl flag starts true and is set false with a no-network alert when offline.
        // onNetworkConnectionChanged undoes both once the connection returns.
        GlobalUtil.setSelection(mTopRl, true);
        if (!checkConnection()) {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail),
                    ErrorLayout.MsgType.Error, false);
        }
    }

    private void controlInitialization() {
        mUserInfoModel = new UserInfoModel();
        mSessionParam = new SessionParam(mContext);
        mFBRl.setOnClickListener(this);
        mTopRl.setOnClickListener(this);
        mTwitterRl.setOnClickListener(this);
        mGmailTv.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mCreateAccountTitleTv, mFBTv, mGmailTv, mTwitterTv, mPolicyTitleTv);
        FontLoader.setProximaRegularTypeface(mSignOnTitleTv);
        // Copies the current string reference, so a later change to Config.DEVICETOKEN_GCMID is
        // not seen by loginAPI. The device type is sent as "1".
        mDeviceID = Config.DEVICETOKEN_GCMID;
        mDeviceTypeStr = "1";
    }

    /**
     * Overrides the base class hook. Nothing in this screen reacts to granted permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    /**
     * Builds the explicit intent that other screens use to open this one. It adds no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, CreateAccountActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Every click, including one on mTopRl itself, first clears the provider fields. This
        // stops an id or token from an earlier attempt with another provider from being sent with
        // this login. A click on mTopRl itself starts no sign-in, so it enables the buttons again.
        GlobalUtil.setSelection(mTopRl, false);
        setReset();
        switch (v.getId()) {
            case R.id.facebook_rl:
                // Asks for public_profile and email. The result comes back through
                // onActivityResult to mFBCallbackManager and then to onSuccess, onCancel or
                // onError in initializeFB.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.gmail_tv:
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // The Google result returns to onActivityResult with RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.twitter_rl:
                // handleTwitter sets the callback before performClick starts the login. The
                // Twitter button gets the result through onActivityResult.
                handleTwitter();
                mTwitterloginButton.performClick();
                break;
            default:
                GlobalUtil.setSelection(mTopRl, true);
                break;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        Log.v("CreateAccount", "isConnected: " + isConnected);
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            refreshOnConnected();
            GlobalUtil.setSelection(mTopRl, true);
        } else {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail),
                    ErrorLayout.MsgType.Error, false);
        }
    }

    private void initializeGPLus() {
        //GoogleClient Initialization
        serverId = GlobalUtil.getString(mContext, R.string.g_plus_id);
        // Asks for an id token for serverId, the profile and email scopes, and the email address.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverId)
                .requestScopes(new Scope("profile"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                .requestEmail()
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and sends connection
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * A failed result does nothing here, because onActivityResult has already reset the flag. On
     * success, the name, photo and email fall back to "" when absent. mFirstNameStr gets the whole
     * display name, and mLastNameStr stays "" from setReset. The login is sent when either the
     * account id or the id token is non-empty.
     */
    private void handleGSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully
            acct = result.getSignInAccount();
            mFirstNameStr = acct.getDisplayName() != null ? acct.getDisplayName() : "";
            mImageStr = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            mEmailStr = acct.getEmail() != null ? acct.getEmail() : "";
            mGoogleIDStr = acct.getId();
            mGoogleAccessTokenStr = acct.getIdToken();
            Log.e(TAG, "Name: " + mFirstNameStr + ", email: " + mEmailStr + ", Image: " + mImageStr +
                    " acct: " + acct + "  acct2: " + acct.getFamilyName() + " " + acct.getId() + "  " + acct.getGivenName());
            mGoogleIDStr = acct.getId();
            mGoogleAccessTokenStr = acct.getIdToken();
            if (!TextUtils.isEmpty(mGoogleIDStr) || !TextUtils.isEmpty(mGoogleAccessTokenStr)) {
                setUserInfo();
                loginAPI();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both the Twitter button and the Facebook callback manager, and each
        // handles only its own request codes. The Google result is read only for RC_SIGN_IN.
        super.onActivityResult(requestCode, resultCode, data);
        mTwitterloginButton.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The flag is set before the result is checked, so it is restored even when the user
            // cancels the Google chooser.
            GlobalUtil.setSelection(mTopRl, true);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGSignInResult(result);
        }
        //For facebook
        mFBCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Registers one callback on the LoginManager singleton, once in onCreate. A login success does
     * not log in to the server directly. It first runs an asynchronous Graph "me" request, and
     * only that request's completion fills the fields and calls loginAPI.
     */
    private void initializeFB() {
        mFBCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFBCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.v(TAG, "FB login success");
                        final GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // If object is null, no field is set and no server login
                                        // is sent.
                                        if (object != null) {
                                            Log.v(TAG, "Object: " + object.toString());
                                            mEmailStr = object.optString("email", "");
                                            mLastNameStr = object.optString("last_name", "");
                                            mFirstNameStr = object.optString("first_name", "");
                                            mGenderStr = object.optString("gender", "");
                                            try {
                                                mFBIDStr = object.optString("id", "");
                                                // The token comes from the LoginResult, not the
                                                // Graph response. The catch means a failure here
                                                // still lets setUserInfo and loginAPI run with
                                                // whatever values were already set.
                                                mFBTokenStr = loginResult.getAccessToken().getToken().toString().trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Log.e(TAG, "Name: " + mFirstNameStr + ", email: " + mEmailStr +
                                                    " mFBIDStr: " + mFBIDStr);
                                            setUserInfo();
                                            loginAPI();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Of these fields, the callback reads only email, last_name, first_name,
                        // gender and id. mGenderStr is not copied into the model or the login
                        // request.
                        parameters.putString("fields",
                                "id,name,link,email,about,birthday,gender,first_name,last_name,cover");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login logs out of the LoginManager and resets the
                        // flag.
                        GlobalUtil.setSelection(mTopRl, true);
                        LoginManager.getInstance().logOut();
                        Log.v(TAG, "FB on Cancel:");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // A Facebook error is handled the same way as a cancel: it logs out and
                        // resets the flag.
                        GlobalUtil.setSelection(mTopRl, true);
                        LoginManager.getInstance().logOut();
                        Log.v(TAG, "FB on Error: " + exception.getMessage());
                    }
                });
    }

    /**
     * Replaces the button's callback on every Twitter click. A successful login then fetches the
     * account's User with verifyCredentials. The token and secret come from the active session,
     * not from result.data.
     */
    public void handleTwitter() {
        //Twitter login callback
        mTwitterloginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Call<User> userResult = Twitter.getApiClient(result.data).getAccountService().verifyCredentials(true, false);
                userResult.enqueue(new Callback<User>() {
                    @Override
                    public void failure(TwitterException exception) {
                        // The flag is reset when the user lookup fails.
                        GlobalUtil.setSelection(mTopRl, true);
                    }

                    @Override
                    public void success(Result<User> userResult) {
                        User user = userResult.data;
                        mFirstNameStr = user.name;
                        // A null email becomes "", but the name is copied as given.
                        mEmailStr = user.email != null ? user.email : "";
                        try {
                            // The image replaces mImageStr only when it is non-empty. Otherwise
                            // mImageStr keeps the "" set by setReset.
                            if (user.profileImageUrl != null && !TextUtils.isEmpty(user.profileImageUrl))
                                mImageStr = user.profileImageUrl;
                            // Turns the numeric id into text; for example, id 12345 becomes
                            // "12345".
                            mTwitterIDStr = String.valueOf(user.id);
                            TwitterSession session = Twitter.getSessionManager().getActiveSession();
                            TwitterAuthToken authToken = session.getAuthToken();
                            mTwitterTokenStr = authToken.token;
                            mTwitterAcessScretKey = authToken.secret;
                            //Twitter accessToken Secret Key
                            TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();
                            new OAuthSigning(authConfig, authToken);

                            // setUserInfo and loginAPI run before the logging. Any exception in
                            // this try is printed and swallowed, so one thrown before loginAPI
                            // means no server login is sent.
                            if (!TextUtils.isEmpty(mTwitterIDStr) || !TextUtils.isEmpty(mGoogleAccessTokenStr)) {
                                setUserInfo();
                                loginAPI();
                                Log.d("imageurl", user.profileImageUrl);
                                Log.d("name", user.name);
                                Log.d("email", user.email + "");
                                Log.d("des", user.description);
                                Log.d("followers ", String.valueOf(user.followersCount));
                                Log.d("createdAt", user.createdAt);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void failure(TwitterException exception) {
                //If any issues in login
                GlobalUtil.setSelection(mTopRl, true);
            }
        });
    }

    /**
     * Opens MyProfileActivity with mUserInfoModel as filled by the last setUserInfo, plus the
     * marker passed in, then calls finishAllActivities. loginAPI calls it only with "new_user".
     */
    private void startProfileActivity(String new_user) {
        if (acct != null) {
        }
        startActivity(MyProfileActivity.getIntent(this, mUserInfoModel, new_user));
        finishAllActivities();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        GlobalUtil.setSelection(mTopRl, true);
    }

    /**
     * Clears the profile fields and all three providers' ids and tokens. It does not touch
     * mUserInfoModel, which setUserInfo rewrites before each login.
     */
    private void setReset() {
        mFirstNameStr = "";
        mLastNameStr = "";
        mEmailStr = "";
        mCityStr = "";
        mZipCodeStr = "";
        mDOBStr = "";
        mImageStr = "";
        mFBIDStr = "";
        mFBTokenStr = "";
        mTwitterIDStr = "";
        mTwitterTokenStr = "";
        mTwitterAcessScretKey = "";
        mGoogleIDStr = "";
        mGoogleAccessTokenStr = "";
    }


    /**
     * Copies the current fields into mUserInfoModel right before each loginAPI call. This is the
     * model that startProfileActivity hands to MyProfileActivity.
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
        Log.v("mUserInfoModel", "mUserInfoModel.string: " + mUserInfoModel.toString());
    }

    /**
     * The body always carries every provider key. Because onClick cleared the fields, only the
     * provider just used has values. For example, after a Google sign-in, google_id and
     * google_access_token are set, while facebook_id and the other provider keys are "".
     * device_type is "1" and device_id is the copied device token.
     */
    private void loginAPI() {
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject jsonObj = JsonElementUtil.getJsonObject(
                "facebook_id", mFBIDStr,
                "facebook_access_token", mFBTokenStr,
                "twitter_id", mTwitterIDStr,
                "twitter_access_token", mTwitterTokenStr,
                "twitter_access_token_secret", mTwitterAcessScretKey,
                "google_id", mGoogleIDStr,
                "google_access_token", mGoogleAccessTokenStr,
                "device_type", mDeviceTypeStr,
                "device_id", mDeviceID);

        mbaseReq.setBaseRequest(jsonObj, "auth/login/", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // Any answer from the server signs the Google account out and reconnects the
                // client, so the next Google attempt does not carry this account over.
                GlobalUtil.setSelection(mTopRl, true);
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
                // A parsed response builds the session from its data object, stores the device
                // token, persists the session, and only then requests the profile.
                if (mBaseModel.isParse(response.toString())) {
                    mSessionParam = new SessionParam(mBaseModel.getDataObject());
                    mSessionParam.keepPermanentInfo(mContext, Config.DEVICETOKEN_GCMID);
                    mSessionParam.persist(mContext);
                    getUserProfile();
                } else {
                    // An unparsed response opens the profile screen only when its new_user value
                    // equals "true", ignoring case. Otherwise nothing further happens.
                    if (mBaseModel.getCompleteResponse().optString("new_user", "").equalsIgnoreCase("true")) {
                        startProfileActivity("new_user");
                    }
                }
            }

            @Override
            public void getError(Object response, String error) {
                // On error, Google is signed out but not reconnected. A dialog shows
                // mBaseModel.Message, and its three buttons do nothing.
                GlobalUtil.setSelection(mTopRl, true);
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                }
                AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonOneClick() {

                    }

                    @Override
                    public void onButtonTwoClick() {

                    }

                    @Override
                    public void onCrossClick() {

                    }
                });
            }
        }, isBackground);
    }

    /**
     * Sends an empty JSON body to "myprofile/my_profile" with a fresh BaseRequest and BaseModel.
     * The reply decides which screen opens next.
     */
    private void getUserProfile() {

        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject jsonObj = new JsonObject();
        mbaseReq.setBaseRequest(jsonObj, "myprofile/my_profile", "", new CallBackResponse() {

            @Override
            public void getResponse(Object response) {
                GlobalUtil.setSelection(mTopRl, true);
                if (mBaseModel.isParse(response.toString())) {
                    try {
                        // Adds the profile data to the session saved by loginAPI and persists it
                        // again.
                        mSessionParam.SessionProfile(mBaseModel.getDataObject());
                        mSessionParam.persist(mContext);

                        // Missing keys read as "" or false. With no stored values, isTrackBack is
                        // false and GameCenterActivity opens. When is_track_back is true,
                        // GamesListActivity gets the game name, unique id and access type, plus an
                        // empty last argument.
                        SharedPreferences sharedPref = GlobalUtil.getPreGameID(mContext);
                        String contestId = sharedPref.getString("game_unique_id_value", "");
                        boolean isTrackBack = sharedPref.getBoolean("is_track_back", false);
                        String gameType = sharedPref.getString("game_name_value", "");
                        String gameContentAccessType = sharedPref.getString("game_content_access_type", "");
                        Log.v("contestUniqueID", "glob contestUniqueID: " + contestId + " gameType: " + gameType + " isTrackBack: " + isTrackBack);
                        if (isTrackBack) {
                            startActivity(GamesListActivity.getIntent(mContext, gameType, contestId,gameContentAccessType,""));
                        } else {
                            startActivity(GameCenterActivity.getIntent(mContext));
                        }
                        // Runs after either startActivity call. Any exception in this try is
                        // swallowed, so no screen is opened when one occurs.
                        finishAllActivities();
                    } catch (Exception e) {
                    }
                } else {
                    // An unparsed profile reply shows mBaseModel.Message with no title, and its
                    // buttons do nothing.
                    AppDialog.YesNoDialog(mContext,
                            "",
                            mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    });
                }
            }

            @Override
            public void getError(Object response, String error) {
                // On a profile request error, the flag is reset and the same kind of untitled
                // message dialog is shown.
                GlobalUtil.setSelection(mTopRl, true);
                AppDialog.YesNoDialog(mContext, "", mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonOneClick() {

                    }

                    @Override
                    public void onButtonTwoClick() {

                    }

                    @Override
                    public void onCrossClick() {

                    }
                });

            }


        }, isBackground);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and clears the game preferences through GlobalUtil.
        GlobalUtil.clearGamePref(mContext);
    }

}
