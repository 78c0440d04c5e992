/*
 * Shows the launch screen and decides where the user goes next. When the launch carries a
 * notification type and a session key is stored, onCreate hands the extras to handelPush, which
 * opens the matching screen and finishes this one. Otherwise it runs the intro. The loader
 * drawable's level animates for 3000 ms. animation() then fades the loader out and fades the texts
 * and icon in. When the fade-out ends, a stored session key sends the user to GameCenterActivity,
 * and no key reveals the lobby and tutorial buttons. A "from_logout" launch skips the intro and
 * shows the buttons at once.
 */
package com.brirevik.auth;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.GameCenterModel;
import com.brirevik.tutorial.TutorialActivity;
import com.brirevik.utility.Config;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.ShimmerFrameLayout;
import com.brirevik.utility.fcm.FCMBaseActivity;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends FCMBaseActivity implements View.OnClickListener {
    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopRl;
    @BindView(R.id.game_lobby_btn)
    protected Button mGameLobbyBtn;
    @BindView(R.id.tutorial_btn)
    protected Button mTutorialBtn;
    @BindView(R.id.create_account_tv)
    protected TextView mCreateAccountTv;
    @BindView(R.id.login_tv)
    protected TextView mLoginTv;
    @BindView(R.id.app_title_iv)
    protected ImageView mAppNameIv;
    @BindView(R.id.msg_tv)
    protected TextView mMsgTv;
    @BindView(R.id.version_tv)
    protected TextView mVersionTv;
    @BindView(R.id.shimmer_view_container)
    protected ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.icon_img_view)
    protected ImageView mShimmerIconImgView;
    @BindView(R.id.icon_img)
    protected ImageView mIconImgView;
    @BindView(R.id.anim_rl)
    protected RelativeLayout mAnimRl;
    @BindView(R.id.progress_iv)
    ImageView mProgressIv;
    @BindView(R.id.loader_iv)
    ImageView mLoaderIV;

    /**
     * Launch source from the come_from extra. It starts as an empty string, so the
     * equalsIgnoreCase check in onCreate never runs on null when the extra is absent.
     */
    private String mComeFrom = "";
    private static final String TAG = SplashActivity.class.getSimpleName();
    private Context mContext;
    private Handler mHandler, mShimerHandler;
    private SessionParam mSessionParam;
    /**
     * Loaded in controlInitialization. animation() attaches listeners to these and starts them, so
     * it must run after that load or the fields are still null.
     */
    private Animation zoom_in, zoom_in_time, animFadeOut, animFadeIn,
            animFadeInTime, anim;
    /**
     * Frame animation taken from the progress image. The cast in onCreate needs that image's
     * drawable to be an AnimationDrawable.
     */
    private AnimationDrawable mProgressAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");

        Fabric.with(this, new Twitter(authConfig));
        setContentView(R.layout.pre_loginsignup_activity);
        // Fills every @BindView field through SplashActivity_ViewBinding, so it must come before
        // any view field is touched below.
        ButterKnife.bind(this);
        // Read before the branch below, which compares mComeFrom with "from_logout".
        getIntentData();

        // Set before the notification check, because the SessionParam built there is given
        // mContext.
        mContext = this;
        boolean isPushReceived = false;

        Bundle data = getIntent().getExtras();
        if (data != null) {
            Log.i("spash activity", data.toString());

            String type = data.getString("notification_type", "");
            Log.i("type", type);

            // A non-empty notification_type with a stored session key means the launch came from a
            // notification and is routed. The intro and controlInitialization are then skipped, so
            // the buttons get no listeners on that path.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(new SessionParam(mContext).session_key)) {
                isPushReceived = true;
                handelPush(data);
            }
        }
        if (!isPushReceived) {
            controlInitialization();

            // The top container is set with false for the intro. animation() sets it back to true
            // after 4000 ms, and the logout branch sets it to true at once.
            GlobalUtil.setSelection(mTopRl, false);
            if (mComeFrom.equalsIgnoreCase("from_logout")) {
                GlobalUtil.setSelection(mTopRl, true);
                mShimmerViewContainer.setVisibility(View.GONE);
                mIconImgView.setVisibility(View.VISIBLE);
                mLoaderIV.setVisibility(View.GONE);
                mAnimRl.setVisibility(View.VISIBLE);
                mProgressIv.setVisibility(View.GONE);
                mTutorialBtn.setVisibility(View.VISIBLE);

            } else {
                // animateLogo starts the loader sweep, and its end triggers animation(). The
                // progress image's frame animation runs alongside until the fade-out hides it.
                animateLogo();
                mProgressAnimation = (AnimationDrawable) mProgressIv.getDrawable();
                mProgressAnimation.start();
            }
        }

    }

    private void getIntentData() {
        if (getIntent().getStringExtra("come_from") != null)
            mComeFrom = getIntent().getStringExtra("come_from");
    }

    /**
     * Drives the loader drawable's level from 0 to 10000, the full Drawable level range, over 3000
     * ms. The listener is added after start(), which still catches the end because the end
     * callback comes later.
     */
    private void animateLogo() {
        ObjectAnimator mObjANim = ObjectAnimator.ofInt(mLoaderIV.getDrawable(), "level", 0, 10000).
                setDuration(3000);
        mObjANim.start();
        mObjANim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The only step that moves the intro on to the fade and zoom sequence.
                animation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Prepares the non-notification path. It loads the intro animations, wires the four clickable
     * views to onClick and shows the version name. If the package lookup fails, the version label
     * keeps its layout text.
     */
    private void controlInitialization() {
        mSessionParam = new SessionParam(mContext);

        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_splash);
        zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_game_lobby);
        zoom_in_time = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_tutorial);
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_texts);
        animFadeInTime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_image);

        mContext = this;
        mGameLobbyBtn.setOnClickListener(this);
        mCreateAccountTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mTutorialBtn.setOnClickListener(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersionTv.setText(getAppString(R.string.version) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        FontLoader.setProximaBoldTypeface(mMsgTv, mGameLobbyBtn, mTutorialBtn);
        FontLoader.setProximaSemiBoldTypeface(mVersionTv, mLoginTv, mCreateAccountTv);
    }

    /**
     * Builds the intro timeline, attaching every listener before anything starts so that no end
     * event is missed. At 10 ms the loader and progress images fade out while the texts and the
     * shimmer icon fade in. The end of the fade-out either leaves for GameCenterActivity or zooms
     * the lobby button, and the lobby zoom's end zooms the tutorial button. The end of the icon
     * fade-in runs one shimmer pass.
     */
    private void animation() {

        animFadeInTime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One 1000 ms shimmer pass with no repeat. The 1100 ms delay below lets it finish
                // before the shimmer is swapped for the static icon.
                mShimmerViewContainer.setDuration(1000);
                mShimmerViewContainer.setRepeatCount(0);
                mShimmerViewContainer.startShimmerAnimation();

                mShimerHandler = new Handler();
                mShimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShimmerViewContainer.setVisibility(View.GONE);
                        mIconImgView.setVisibility(View.VISIBLE);
                    }
                }, 1100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLoaderIV.setVisibility(View.GONE);

                // A stored session key means a logged-in user. They go straight to
                // GameCenterActivity, and the open activities are closed through
                // RuntimePermissionsActivity.finishAllActivities.
                if (!TextUtils.isEmpty(mSessionParam.session_key)) {
                    startActivity(GameCenterActivity.getIntent(mContext));
                    RuntimePermissionsActivity.finishAllActivities();
                } else {
                    // Without a session the buttons appear. The lobby button zooms first, and the
                    // zoom_in listener chains the tutorial button's zoom after it.
                    mGameLobbyBtn.startAnimation(zoom_in);
                    mAnimRl.setVisibility(View.VISIBLE);
                    mProgressIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTutorialBtn.startAnimation(zoom_in_time);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHandler = new Handler();
        // A 10 ms delay posts the start of the fades to the handler's queue rather than running it
        // inside the loader animator's end callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoaderIV.startAnimation(animFadeOut);
                mProgressIv.startAnimation(animFadeOut);
                mAppNameIv.startAnimation(animFadeIn);
                mMsgTv.startAnimation(animFadeIn);
                mVersionTv.startAnimation(animFadeIn);
                mLoginTv.startAnimation(animFadeIn);
                mCreateAccountTv.startAnimation(animFadeIn);
                mShimmerIconImgView.startAnimation(animFadeInTime);
            }
        }, 10);

        /**
         * Re-enable the top container and hide the loader once the animations have had time to run.
         */
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 4000 ms is counted from when animation() runs, which is already after the
                // 3000 ms loader sweep.
                GlobalUtil.setSelection(mTopRl, true);
                mLoaderIV.setVisibility(View.GONE);
            }
        }, 4000);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Builds the intent for this screen. getIntentData reads the come_from value back, and
     * "from_logout" selects the layout without the intro.
     */
    public static Intent getIntent(Context context, String come_from) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("come_from", come_from);
        return intent;
    }

    @Override
    public void onClick(final View view) {

        // Each clickable view opens its own screen. Nothing here finishes this activity, so it
        // stays on the back stack.
        switch (view.getId()) {
            case R.id.login_tv:
                startActivity(LoginActivity.getIntent(mContext));
                break;

            case R.id.create_account_tv:
                startActivity(CreateAccountActivity.getIntent(mContext));
                break;

            case R.id.game_lobby_btn:
                startActivity(BrowseGamesActivity.getIntent(mContext));
                break;

            case R.id.tutorial_btn:
                startActivity(TutorialActivity.getIntent(mContext));
                break;
        }
    }

    /**
     * Handles only the "registrationComplete" action. It stores the token that GlobalUtil has
     * saved into Config.DEVICETOKEN_GCMID, and the broadcast's own token extra is only logged.
     */
    private BroadcastReceiver mGlobalPopUp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("registrationComplete")) {
                Log.v("notifBroad", "splash  token: " + intent.getStringExtra("token") + "  Save: " + GlobalUtil.getDeviceGCMId(mContext));
                Config.DEVICETOKEN_GCMID = GlobalUtil.getDeviceGCMId(mContext);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so token broadcasts are handled only
        // while this screen is in front. The two calls must stay paired.
        IntentFilter intentFilterTopMsg = new IntentFilter("registrationComplete");
        LocalBroadcastManager.getInstance(this).registerReceiver(mGlobalPopUp, intentFilterTopMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGlobalPopUp);
    }

    /**
     * Maps notification_type to a destination intent, starts it and finishes the splash screen.
     * Kickoff-1h and 15_min_lineup_not open TeamSelectionActivity. Kickoff-5m and player_subbed
     * open LiveGameActivity with an item carrying the entry fee. manager_invited opens
     * MenuActivity, and game_completion or any other type opens GameCenterActivity. Missing extras
     * default to empty strings.
     */
    private void handelPush(Bundle data) {
        String title = getString(R.string.app_name);
        String message = data.getString("body", "");
        String type = data.getString("notification_type", "");

        String timestamp = "" + System.currentTimeMillis();

        Log.e(TAG, "title: " + title);
        Log.e(TAG, "message: " + message);
        Log.e(TAG, "timestamp: " + timestamp);

        SessionParam session = new SessionParam(mContext);

        String leagueID, lineupMasterID, contestUniqueID, contestName, managerName;
        Intent resultIntent = null;

        contestUniqueID = data.getString("contest_unique_id", "");
        String gameName;
        String entryFee;
        if (type.equals("match_kickoff_1h")) {
            gameName = data.getString("contest_name", "");
            // Drops the text from the first "(" onward. For example, "Weekend Cup (EPL)" becomes
            // "Weekend Cup ", keeping the trailing space.
            if (gameName.contains("(")) {
                gameName = gameName.substring(0, gameName.indexOf("("));
            }
            resultIntent = TeamSelectionActivity.getIntent(mContext, gameName, contestUniqueID);
        } else if (type.equals("match_kickoff_5m")) {
            lineupMasterID = data.getString("lineup_master_id", "");
            contestName = data.getString("contest_name", "");
            leagueID = data.getString("league_id", "");
            entryFee = data.getString("entry_fee", "");
            GameCenterModel item = new GameCenterModel();
            item.setEntry_fee(entryFee);
            resultIntent = LiveGameActivity.getIntent(mContext, lineupMasterID, 0, contestName, contestUniqueID, leagueID, 0, item);
        } else if (type.equals("15_min_lineup_not")) {
            gameName = data.getString("contest_name", "");
            if (gameName.contains("(")) {
                gameName = gameName.substring(0, gameName.indexOf("("));
            }
            resultIntent = TeamSelectionActivity.getIntent(mContext, gameName, contestUniqueID);
        } else if (type.equals("manager_invited")) {
            contestName = data.getString("contest_name", "");
            // Joined with one space, so if both name extras are missing the result is " ".
            managerName = data.getString("first_name", "") + " " + data.getString("last_name", "");
            resultIntent = MenuActivity.getIntent(mContext, true, contestName, managerName, contestUniqueID);
        } else if (type.equals("game_completion")) {
            resultIntent = new Intent(mContext, GameCenterActivity.class);
        } else if (type.equals("player_subbed")) {
            lineupMasterID = data.getString("lineup_master_id", "");
            contestName = data.getString("contest_name", "");
            leagueID = data.getString("league_id", "");
            entryFee = data.getString("entry_fee", "");
            GameCenterModel item = new GameCenterModel();
            item.setEntry_fee(entryFee);
            resultIntent = LiveGameActivity.getIntent(mContext, lineupMasterID, 0, contestName, contestUniqueID, leagueID, 0, item);
        } else {
            resultIntent = new Intent(mContext, GameCenterActivity.class);
        }

        // The session key is checked again here, although onCreate only calls this method when one
        // is stored. The notification body travels to the target as the "message" extra.
        if (!TextUtils.isEmpty(session.session_key) && resultIntent != null) {
            resultIntent.putExtra("message", message);
            int requestID = (int) System.currentTimeMillis();


            startActivity(resultIntent);
            finish();
        }
    }
}
