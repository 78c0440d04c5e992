/*
 * Shows the player being replaced and the chosen replacement side by side and, on confirm, posts a
 * substitution request to the server. onCreate binds the views, copies every Intent extra into
 * fields, then fills the toolbar, the two names and images, and the badge count from stored
 * values. The confirm button builds a JSON body from both players and sends it through
 * BaseRequest; on success a dialog ends the activity, and on failure the server message is shown.
 * The cross icon and the back key both leave this screen and reopen SubtitudePlayerListActivity
 * with the same contest, lineup and player. The badge count is updated by a local broadcast
 * receiver that is registered only between onResume and onPause.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.LivePlayerModel;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;

public class SubstitudePlayerActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.swap_player_title_tv)
    protected TextView mSwapPlayerTitleTv;
    @BindView(R.id.player_iv)
    protected ImageView mPlayerIv;
    @BindView(R.id.swap_player_iv)
    protected ImageView mSwapPlayerIv;
    @BindView(R.id.player_name_tv)
    protected TextView mPlayerNameTv;
    @BindView(R.id.opposite_player_name_tv)
    protected TextView mOpposePlayerNameTv;
    @BindView(R.id.cross_iv)
    protected ImageView mCrossIv;
    @BindView(R.id.confirm_btn)
    protected Button mConfirmBtn;
    /**
     * Player being taken out; its fields fill the "substitute_player" object of the request and it
     * is passed back to the list screen on cross or back.
     */
    private PlayerProfileModel mCurrentPlayer;
    /**
     * Player going in; its fields fill the "new_player" object of the request.
     */
    private PlayerProfileModel mNewPlayer;
    private Context mContext;
    private String mGameName;
    private BaseRequest mbaseReq;
    private SessionParam mSessionParam;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    /**
     * Never changed in this class, so every substitution request is sent with false as the last
     * argument of setBaseRequest.
     */
    private boolean isBackground = false;
    /**
     * Created in setToolBar and used by the request's error callback, so setToolBar must run
     * before any request is made.
     */
    private ErrorLayout mErrorLayout;
    /**
     * Looked up inside the toolbar in setToolBar; it stays null until then, so badgeCountTv and
     * the receiver depend on setToolBar having run.
     */
    private TextView mBadgeCountTv;
    /**
     * The empty default is replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    private String ContestUniqueID = "";
    private GameLineupDetailModel mGameLineupDetailModel = null;
    private int TabToOpen;
    private String LineupMasterId;
    private String GameTime;
    /**
     * Not read by this screen itself; it is only carried back to SubtitudePlayerListActivity on
     * cross or back.
     */
    private ArrayList<LivePlayerModel> liveList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.substitude_player_activity);
        // Must come before controlInitialization and setToolBar, which call methods on the bound
        // views and would throw on null fields.
        ButterKnife.bind(this);
        mContext = this;
        // Needed by badgeCountTv() before any request has been made
        mSessionParam = new SessionParam(mContext);
        controlInitialization();
        // The extras are read under the same keys getIntent(...) writes. If "CurrentPlayer" or
        // "NewPlayer" is missing, the field is null and setData throws on its first access.
        mCurrentPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("CurrentPlayer");
        mNewPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("NewPlayer");
        mGameName = getIntent().getStringExtra("GameName");
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        mGameLineupDetailModel = (GameLineupDetailModel) getIntent().getSerializableExtra("GameLineupDetailModel");
        TabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        LineupMasterId = getIntent().getStringExtra("LineupMasterId");
        GameTime = getIntent().getStringExtra("GameTime");
        // Unchecked cast; the list must have been put in as a Serializable ArrayList, as
        // getIntent(...) does.
        liveList = (ArrayList<LivePlayerModel>) getIntent().getSerializableExtra("LivePlayerModelList");

        // setToolBar runs before badgeCountTv because it assigns mBadgeCountTv, and setData runs
        // after the extras because it reads both players.
        setToolBar();
        setData();
        badgeCountTv();
    }

    // Call Substitude Player Rquest
    private void subPlayerRequest() {
        // Each confirm tap creates fresh helpers and replaces the SessionParam made in onCreate
        // before its session_key is used below.
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mSessionParam = new SessionParam(mContext);
        // Body shape, for example: {"contest_unique_id": "...", "lineup_master_id": "...",
        // "is_captain": 1, "substitute_player": {six keys}, "new_player": {the same six keys}}.
        // With isCaptain "1", is_captain is sent as the number 1, not the string.
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            inputs.addProperty("lineup_master_id", LineupMasterId);
            // isCaptain must be a numeric string. If parseInt throws, the catch below logs it
            // and no request is sent.
            inputs.addProperty("is_captain", Integer.parseInt(mCurrentPlayer.isCaptain));

            // Both player objects use the same six keys; only the source model differs.
            JsonObject substitutePlayer = new JsonObject();
            substitutePlayer.addProperty("league_id", mCurrentPlayer.leagueID);
            substitutePlayer.addProperty("league_lineup_position_id", mCurrentPlayer.leagueLineupPositionID);
            substitutePlayer.addProperty("player_unique_id", mCurrentPlayer.playerUID);
            substitutePlayer.addProperty("position", mCurrentPlayer.position);
            substitutePlayer.addProperty("season_game_unique_id", mCurrentPlayer.seasonGameUniqueID);
            substitutePlayer.addProperty("team_id", mCurrentPlayer.teamID);

            JsonObject newPlayer = new JsonObject();
            newPlayer.addProperty("league_id", mNewPlayer.leagueID);
            newPlayer.addProperty("league_lineup_position_id", mNewPlayer.leagueLineupPositionID);
            newPlayer.addProperty("player_unique_id", mNewPlayer.playerUID);
            newPlayer.addProperty("position", mNewPlayer.position);
            newPlayer.addProperty("season_game_unique_id", mNewPlayer.seasonGameUniqueID);
            newPlayer.addProperty("team_id", mNewPlayer.teamID);

            // The nested objects are attached after being filled.
            inputs.add("substitute_player", substitutePlayer);
            inputs.add("new_player", newPlayer);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Posts the body to "lineup/substitution_lineup_player" with the session key. One of the
        // two callbacks below runs when the call completes.
        mbaseReq.setBaseRequest(inputs, "lineup/substitution_lineup_player", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object responseO) {
                Log.v("resp", "respO: " + responseO.toString());
                // isParse decides success. When it returns false, the else branch shows
                // mBaseModel.Message to the user.
                if (mBaseModel.isParse(responseO.toString())) {
                    if (responseO.toString() != null) {
                        // The dialog receives GameTime. Button one and the separate
                        // OnCrossButtonClickListener both finish this activity, while the first
                        // listener's own onCrossClick does nothing.
                        AppDialog.showSUBConfirmedDialog(mContext, getString(R.string.sub_confirmed), GameTime,  new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {
                                finish();
                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        },new AppDialog.OnCrossButtonClickListener() {

                            @Override
                            public void onCrossClick() {
                                finish();

                            }
                        });

                    }

                } else {
                    // OK dialog with an empty title and no-op buttons, so the user stays on this
                    // screen and can press confirm again.
                    AppDialog.OkDialog(mContext, "", mBaseModel.Message, new AppDialog.OnButtonClickListener() {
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
            public void getError(Object errorO, String error) {
                // The error text appears in the error layout only when checkConnection() returns
                // false; otherwise the error produces no visible message.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                }

            }
        }, isBackground);

    }


    /**
     * Each name falls back to first and last name joined by a space when fullName is empty, for
     * example first "A" and last "B" give "A B".
     */
    private void setData() {
        if (!TextUtils.isEmpty(mCurrentPlayer.fullName)) {
            mPlayerNameTv.setText(mCurrentPlayer.fullName);
        } else
            mPlayerNameTv.setText(mCurrentPlayer.first_name + " " + mCurrentPlayer.last_name);

        if (!TextUtils.isEmpty(mNewPlayer.fullName)) {
            mOpposePlayerNameTv.setText(mNewPlayer.fullName);
        } else
            mOpposePlayerNameTv.setText(mNewPlayer.first_name + " " + mNewPlayer.last_name);

        // The current player's image goes on the left view and the new player's image on the swap
        // view.
        GlobalUtil.setRoundImg(mContext, mPlayerIv, mCurrentPlayer.Image);
        GlobalUtil.setRoundImg(mContext, mSwapPlayerIv, mNewPlayer.Image);
    }

    /**
     * Both the cross and confirm clicks are routed to this activity's onClick(View), which
     * switches on the view ID.
     */
    private void controlInitialization() {
        mCrossIv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mSwapPlayerTitleTv, mTitleTv);
    }

    /**
     * Besides the toolbar, this creates mErrorLayout and finds mBadgeCountTv, so later request
     * errors and badge updates depend on it.
     */
    private void setToolBar() {
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        setSupportActionBar(mToolbar);
        // The default title is hidden, and mTitleTv shows the game name through the custom toolbar
        // view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mBadgeCountTv=(TextView)mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(mGameName);
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu on top without finishing this screen, so back from the menu
                // returns here.
                startActivity(MenuActivity.getIntent(mContext,false));

            }
        });
    }

    /**
     * No action is taken when permissions are granted on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }


    /**
     * Confirm sends the request. Cross goes back to the substitute list with the current player's
     * leagueID so another replacement can be picked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.confirm_btn:
                subPlayerRequest();
                break;
            case R.id.cross_iv:
                finish();
                // finish() only marks the activity to close, so the startActivity call after it
                // still launches the list screen.
                startActivity(SubtitudePlayerListActivity.getIntent(mContext, ContestUniqueID, mCurrentPlayer, mGameName, mCurrentPlayer.leagueID, LineupMasterId, GameTime,liveList));
                break;
            default:
                break;

        }
    }

    /**
     * Back does more than pop this screen: it also starts the list screen again with the same
     * arguments as the cross button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(SubtitudePlayerListActivity.getIntent(mContext, ContestUniqueID, mCurrentPlayer, mGameName, mCurrentPlayer.leagueID, LineupMasterId, GameTime,liveList));
        finish();
    }

    /**
     * Each key here must match the one read in onCreate. The models and the list go in through the
     * Serializable putExtra overloads.
     */
    public static Intent getIntent(Context context, PlayerProfileModel currentPlayer, PlayerProfileModel newPlayer, String mGameName, String ContestUniqueID, GameLineupDetailModel mGameLineupDetailModel, int TabToOpen, String LineupMasterId, String GameTime, ArrayList<LivePlayerModel> LivePlayerModelList) {
        Intent intent = new Intent(context, SubstitudePlayerActivity.class);
        intent.putExtra("CurrentPlayer", currentPlayer);
        intent.putExtra("NewPlayer", newPlayer);
        intent.putExtra("GameName", mGameName);
        intent.putExtra("ContestUniqueID", ContestUniqueID);
        intent.putExtra("GameLineupDetailModel", mGameLineupDetailModel);
        intent.putExtra("TabToOpen", TabToOpen);
        intent.putExtra("LineupMasterId", LineupMasterId);
        intent.putExtra("GameTime", GameTime);
        intent.putExtra("LivePlayerModelList", LivePlayerModelList);
        return intent;
    }


    /**
     * Reads "badge_count_value" (default "0") twice from the stored badge values. The badge is
     * shown only when the count is above zero and a session key exists, for example "3" while
     * logged in shows "3", and "0" or no session hides it. A non-numeric stored value makes
     * parseInt throw.
     */
    private void badgeCountTv(){
        if(Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) >0
                && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        }
        else{
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Handles "broadcast_badge_count" and reads the count from the "handle_badge_count" extra: "5"
     * shows "5" and "0" hides the badge. Unlike badgeCountTv, it does not check the session key.
     */
    private BroadcastReceiver mReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("broadcast_badge_count")) {
                if (Integer.parseInt(intent.getStringExtra("handle_badge_count")) > 0) {
                    mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
                    mBadgeCountTv.setVisibility(View.VISIBLE);
                } else {
                    mBadgeCountTv.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The receiver is active only while this screen is resumed, so badge broadcasts sent while it
     * is paused are not seen here. badgeCountTv runs only in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
