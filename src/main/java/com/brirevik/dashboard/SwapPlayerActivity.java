/*
 * Shows a confirmation screen for replacing one player in a contest lineup with another, and sends
 * the swap to the server. onCreate binds the views and reads the two PlayerProfileModel extras
 * plus the contest and lineup ids that getIntent writes. It then fills the toolbar, the two names
 * and images, and the badge count. Tapping confirm_btn builds a JSON body from both players and
 * posts it to lineup/swap_lineup_player; success shows a dialog that closes the screen, and
 * failure shows the server message. The cross and back paths reopen SwapPlayerListActivity with
 * the same contest and current player, and a local broadcast receiver updates the toolbar badge
 * while the screen is resumed.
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

public class SwapPlayerActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    @BindView(R.id.cross_iv)
    protected ImageView mCrossIv;
    @BindView(R.id.player_iv)
    protected ImageView mPlayerIv;
    @BindView(R.id.swap_player_iv)
    protected ImageView mSwapPlayerIv;
    @BindView(R.id.player_name_tv)
    protected TextView mPlayerNameTv;
    @BindView(R.id.opposite_player_name_tv)
    protected TextView mOpposePlayerNameTv;
    @BindView(R.id.confirm_btn)
    protected Button mConfirmBtn;
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.swap_player_title_tv)
    protected TextView mSwapPlayerTitleTv;
    private ErrorLayout mErrorLayout;
    /**
     * The player now in the lineup and its proposed replacement. Both are read from the Intent in
     * onCreate and used by setData, swapPlayerRequest and the navigation back to the list, so they
     * must be non-null by then.
     */
    private PlayerProfileModel mCurrentPlayer, mNewPlayer;
    private String mGameName;
    private Context mContext;
    /**
     * Passed as the last argument to setBaseRequest; nothing in this class sets it to true.
     */
    private boolean isBackground = false;
    private ApiInterface mApiInterface;
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    private SessionParam mSessionParam;
    private GameLineupDetailModel mGameLineupDetailModel;
    /**
     * Starts as an empty string, but onCreate replaces it with the ContestUniqueID extra, and
     * getStringExtra returns null when that extra is absent.
     */
    private String ContestUniqueID = "";
    private String LineupMasterId;
    /**
     * TabToOpen (default 0) and IsGameLive are only handed back to
     * SwapPlayerListActivity.getIntent when returning to the list.
     */
    private int TabToOpen;
    private boolean IsGameLive = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_player_activity);
        // Must run right after setContentView, because controlInitialization and setToolBar call
        // methods on the bound views, which stay null until bind fills them.
        ButterKnife.bind(this);
        mContext = this;
        // controlInitialization only touches views, so it can run before the extras are read.
        // setToolBar and setData need mGameName and the player models, so they come after.
        controlInitialization();
        mCurrentPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("CurrentPlayer");
        mNewPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("NewPlayer");
        mGameName = getIntent().getStringExtra("GameName");
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        LineupMasterId = getIntent().getStringExtra("LineupMasterId");
        mGameLineupDetailModel = (GameLineupDetailModel) getIntent().getSerializableExtra("GameLineupDetailModel");
        TabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        IsGameLive = getIntent().getBooleanExtra("IsGameLive", false);
        setToolBar();
        setData();
        // Must follow setToolBar, which is where mBadgeCountTv is looked up.
        badgeCountTv();
    }

    /**
     * Builds the swap body from the two players and posts it. The request helper, ApiInterface,
     * BaseModel and SessionParam are all recreated on each call, and mSessionParam.session_key is
     * sent along with the request.
     */
    private void swapPlayerRequest() {
        mbaseReq = new BaseRequest<>(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        mSessionParam = new SessionParam(mContext);
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            inputs.addProperty("lineup_master_id", LineupMasterId);
            // isCaptain is stored as text, so "1" sends is_captain 1. A null or non-numeric value
            // throws NumberFormatException, which the catch below turns into an early return, so
            // no request is sent.
            inputs.addProperty("is_captain", Integer.parseInt(mCurrentPlayer.isCaptain));
            JsonObject newPlayer = new JsonObject();
            newPlayer.addProperty("league_id", mCurrentPlayer.leagueID);
            newPlayer.addProperty("league_lineup_position_id", mCurrentPlayer.leagueLineupPositionID);
            newPlayer.addProperty("player_unique_id", mCurrentPlayer.playerUID);
            newPlayer.addProperty("position", mCurrentPlayer.position);
            newPlayer.addProperty("season_game_unique_id", mCurrentPlayer.seasonGameUniqueID);
            newPlayer.addProperty("team_id", mCurrentPlayer.teamID);
            JsonObject swapPlayer = new JsonObject();
            swapPlayer.addProperty("league_id", mNewPlayer.leagueID);
            swapPlayer.addProperty("league_lineup_position_id", mNewPlayer.leagueLineupPositionID);
            swapPlayer.addProperty("player_unique_id", mNewPlayer.playerUID);
            swapPlayer.addProperty("position", mNewPlayer.position);
            swapPlayer.addProperty("season_game_unique_id", mNewPlayer.seasonGameUniqueID);
            swapPlayer.addProperty("team_id", mNewPlayer.teamID);
            // Despite the local names, the object built from mCurrentPlayer goes under
            // "swap_player" and the one from mNewPlayer under "new_player"; both carry the same
            // six keys.
            inputs.add("swap_player", newPlayer);
            inputs.add("new_player", swapPlayer);
            Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mbaseReq.setBaseRequest(inputs, "lineup/swap_lineup_player", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                // isParse decides success from the response text. When it rejects the response,
                // mBaseModel.Message supplies the text of the OK dialog below.
                if (mBaseModel.isParse(response.toString())) {
                    if (response.toString() != null) {
                        // The success dialog closes this screen from either its first button or
                        // its cross listener; its second button and the first listener's own
                        // onCrossClick do nothing.
                        AppDialog.showSUBConfirmedDialog(mContext,
                                getString(R.string.alert11_title),
                                "",
                                new AppDialog.OnButtonClickListener() {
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
                                },
                                new AppDialog.OnCrossButtonClickListener() {
                                    @Override
                                    public void onCrossClick() {
                                        finish();
                                    }
                                });
                    }
                } else {
                    // All three callbacks are empty, so the activity stays open and confirm can be
                    // tapped again.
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
            public void getError(Object response, String error) {
                // The error text is shown in mErrorLayout only when checkConnection returns false;
                // otherwise this callback shows nothing.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                }
            }
        }, isBackground);
    }

    /**
     * Left empty: no code in this class reacts to a granted permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                swapPlayerRequest();
                break;
            // Reopens the player list with the same contest, lineup, current player, league, game
            // name, tab and live flag. It then finishes, so this screen is not left beneath the
            // list on the back stack.
            case R.id.cross_iv:
                Intent intent = SwapPlayerListActivity.getIntent(mContext, ContestUniqueID, mCurrentPlayer, LineupMasterId, mCurrentPlayer.leagueID, mGameName, TabToOpen, IsGameLive);
                startActivity(intent);
                finish();
                break;
            case R.id.left_ib:
                finish();
                startActivity(SwapPlayerListActivity.getIntent(mContext, ContestUniqueID, mCurrentPlayer, LineupMasterId, mCurrentPlayer.leagueID, mGameName, TabToOpen, IsGameLive));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The list screen is then started with the same
        // arguments the cross button uses.
        super.onBackPressed();
        startActivity(SwapPlayerListActivity.getIntent(mContext, ContestUniqueID, mCurrentPlayer, LineupMasterId, mCurrentPlayer.leagueID, mGameName, TabToOpen, IsGameLive));
        finish();
    }

    /**
     * Packs every value onCreate reads, under the same keys. The model arguments are read back
     * with getSerializableExtra, so they must travel as Serializable extras.
     */
    public static Intent getIntent(Context mContext,
                                   PlayerProfileModel mCurrentPlayer,
                                   PlayerProfileModel mNewPlayer,
                                   String mGameName,
                                   String ContestUniqueID,
                                   String LineupMasterId,
                                   GameLineupDetailModel mGameLineupDetailModel, int TabToOpen, boolean IsGameLive) {
        Intent intent = new Intent(mContext, SwapPlayerActivity.class);
        intent.putExtra("CurrentPlayer", mCurrentPlayer);
        intent.putExtra("NewPlayer", mNewPlayer);
        intent.putExtra("GameName", mGameName);
        intent.putExtra("ContestUniqueID", ContestUniqueID);
        intent.putExtra("LineupMasterId", LineupMasterId);
        intent.putExtra("GameLineupDetailModel", mGameLineupDetailModel);
        intent.putExtra("TabToOpen", TabToOpen);
        intent.putExtra("IsGameLive", IsGameLive);
        return intent;
    }

    /**
     * Each player's label uses fullName when it is non-empty, otherwise first_name plus a space
     * plus last_name. For example, an empty fullName with first_name "A" and last_name "B" shows
     * "A B". If both fullName and first_name are empty, the text view keeps its layout text. Each
     * image is loaded rounded from the model's Image value.
     */
    private void setData() {
        if (!TextUtils.isEmpty(mCurrentPlayer.fullName)) {
            mPlayerNameTv.setText(mCurrentPlayer.fullName);
        } else if (!TextUtils.isEmpty(mCurrentPlayer.first_name)) {
            mPlayerNameTv.setText(mCurrentPlayer.first_name + " " + mCurrentPlayer.last_name);
        }
        if (!TextUtils.isEmpty(mNewPlayer.fullName)) {
            mOpposePlayerNameTv.setText(mNewPlayer.fullName);
        } else if (!TextUtils.isEmpty(mNewPlayer.first_name)) {
            mOpposePlayerNameTv.setText(mNewPlayer.first_name + " " + mNewPlayer.last_name);
        }
        GlobalUtil.setRoundImg(mContext, mPlayerIv, mCurrentPlayer.Image);
        GlobalUtil.setRoundImg(mContext, mSwapPlayerIv, mNewPlayer.Image);
    }

    /**
     * Only cross_iv and confirm_btn are routed to onClick here; mLeftIb gets its own listener in
     * setToolBar.
     */
    private void controlInitialization() {
        mCrossIv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mSwapPlayerTitleTv, mTitleTv);
    }

    private void setToolBar() {
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        setSupportActionBar(mToolbar);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        // The built-in title is hidden and the custom view is shown, so mTitleTv carries the game
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(mGameName);
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        // The left button opens MenuActivity, passing false, and leaves this screen open beneath
        // it.
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
    }

    /**
     * Reacts only to the "broadcast_badge_count" action. The "handle_badge_count" extra must be a
     * decimal integer string, since a missing or non-numeric value makes Integer.parseInt throw. A
     * count above zero is shown as sent, so "4" shows "4"; zero or less hides the badge.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_badge_count")) {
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
     * Not bound by ButterKnife; it is assigned in setToolBar, so it is null until then.
     */
    private TextView mBadgeCountTv;

    /**
     * Shows the stored badge count only when it is above zero and a session key exists. The count
     * is read from GlobalUtil.getBadgeCount with default "0", so a missing value hides the badge.
     * For example, "3" with a session key shows "3", while "3" with an empty key hides it.
     */
    private void badgeCountTv() {
        // When called from onCreate, mSessionParam is still null because only swapPlayerRequest
        // creates one, so it is created here.
        if (mSessionParam == null) {
            mSessionParam = new SessionParam(mContext);
        }
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on each resume and unregistered on each pause, which keeps
        // the two calls paired. Badge broadcasts sent while the screen is paused do not reach it.
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
