/*
 * Shows the opponents already entered in one contest and lets the user join it. onCreate binds
 * views and reads the contest and its type from the launching intent, then posts the contest's
 * unique id to "lineup/contest_detail". The response fills the list, the empty-state label and the
 * prize pool text, and pull-to-refresh sends the same request again. Joining branches on whether a
 * session key exists and on the entry fee rounded down: no session leads to account creation, a
 * zero fee or a balance that covers the fee opens team selection, and a short balance offers to
 * add funds. A local broadcast receiver, registered only between onResume and onPause, keeps the
 * badge count current.
 */
package com.brirevik.opponents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.OpponentsListAdapter;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.LobbyGameModel;
import com.brirevik.models.OpponentTeamModel;
import com.brirevik.models.OpponentsModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;

import java.util.ArrayList;

public class OpponentsListActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.opponents_rv)
    protected RecyclerView mOpponentsRv;

    @BindView(R.id.rating_tv)
    protected TextView mRatingTv;

    @BindView(R.id.opponents_tv)
    protected TextView mOpponentsTv;

    @BindView(R.id.prize_pool_tv)
    protected TextView mPrizePoolTv;

    @BindView(R.id.back_lobby_tv)
    protected TextView mBackLobbyTv;

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;

    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;

    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;

    @BindView(R.id.join_game_btn)
    protected Button mJoinGameBtn;

    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;
    private ArrayList<OpponentTeamModel> mOpponentsTeamList;
    private RecyclerView.LayoutManager mLayoutManager;
    private OpponentsListAdapter mOpponentAdapter;
    private LobbyGameModel mLobbyGameModel;
    /**
     * The launching intent must carry game_type, because getIntentData replaces these defaults
     * with getStringExtra results, which are null when an extra is absent, and setJoinBtnBg
     * switches on mGameType.
     */
    private String mGameType = "", mGameName = "";
    private String leagueContestTypeID= "";
    private String contestAccessType= "";

    private OpponentsModel mOpponentsModel;
    private BaseModel mBaseModel;
    private ApiInterface mApiInterface;
    private SessionParam mSessionParam;
    private BaseRequest mbaseReq;
    /**
     * False for the first load and set to true by pull-to-refresh, never back. It is passed as the
     * last argument of setBaseRequest for each request.
     */
    private boolean isBackground = false;
    @BindView(R.id.no_manager_tv)
    public TextView mNoManagerTV;

    int mOffset = 0, limit = 20;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opponents_list_activity);
        // bind must come first because setToolBar and getIntentData write to bound views.
        // getOpponentsListAPI then needs mLobbyGameModel from getIntentData, and mContext and the
        // adapter from controlInitialization. setJoinBtnBg needs mGameType, and badgeCountTv needs
        // mSessionParam.
        ButterKnife.bind(this);
        setToolBar();
        getIntentData();
        controlInitialization();
        getOpponentsListAPI();
        setJoinBtnBg();
        badgeCountTv();
    }

    // Get intent Data
    private void getIntentData() {
        // The contest model is required: joinGame and getOpponentsListAPI dereference it without a
        // null check.
        mLobbyGameModel = (LobbyGameModel) getIntent().getSerializableExtra("lobby_game_model");
        mGameType = getIntent().getStringExtra("game_type");
        mGameName = getIntent().getStringExtra("game_name");
        leagueContestTypeID = getIntent().getStringExtra("leagueContestTypeID");
        contestAccessType = getIntent().getStringExtra("contestAccessType");
        // The toolbar title shows the game type label, such as "50/50", not the game name.
        mTitleTv.setText(mGameType);
    }

    // Activity initialize
    private void controlInitialization() {
        // Everything below that uses mContext, and the request sent from onCreate, depend on this
        // assignment happening first.
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mOpponentsTeamList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter is created empty here and attached to the RecyclerView only once a
        // successful response arrives.
        mOpponentAdapter = new OpponentsListAdapter(mContext);
        mOpponentsRv.setLayoutManager(mLayoutManager);
        mJoinGameBtn.setOnClickListener(this);
        mBackLobbyTv.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mPrizePoolTv, mOpponentsTv, mJoinGameBtn);
        FontLoader.setProximaSemiBoldTypeface(mBackLobbyTv, mRatingTv);

        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        // A refresh clears whichever list the last response assigned and re-requests the contest.
        // A successful reply replaces mOpponentsTeamList with a new list rather than adding to it.
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isBackground = true;
                mOpponentsTeamList.clear();
                getOpponentsListAPI();
            }
        });
    }

    private void setToolBar() {
        // The toolbar acts as the action bar with only custom content, so the title comes from
        // mTitleTv rather than the action bar's own title.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        // The left button always shows the menu icon and opens MenuActivity.
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
    }

    /**
     * Picks the join button's gradient by exact match on the game type label; for example "50/50"
     * gives gradient_game_50_50_button. Any other label leaves the background from the layout
     * unchanged.
     */
    private void setJoinBtnBg() {
        switch (mGameType) {
            case "1 vs 1":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                break;
            case "Winner Take All":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_winner_takeall_button);
                break;
            case "50/50":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_50_50_button);
                break;
            case "Private Game":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_private_button);
                break;

            case "Knockout Cups":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_knockout_bg);
                break;
            case "League":
                mJoinGameBtn.setBackgroundResource(R.drawable.gradient_game_league_bg);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * The extra keys written here are the ones getIntentData reads, so both must change together.
     * The LobbyGameModel travels as a Serializable extra.
     */
    public static Intent getIntent(Context context, String GameType,
                                   String GameName, String leagueContestTypeID,String contestAccessType,
                                   LobbyGameModel mLobbyGameModel) {
        Intent intent = new Intent(context, OpponentsListActivity.class);
        intent.putExtra("lobby_game_model", mLobbyGameModel);
        intent.putExtra("game_type", GameType);
        intent.putExtra("game_name", GameName);
        intent.putExtra("leagueContestTypeID", leagueContestTypeID);
        intent.putExtra("contestAccessType", contestAccessType);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing this screen returns to whichever screen started it.
            case R.id.back_lobby_tv:
                finish();
                break;
            case R.id.join_game_btn:
                joinGame();
                break;
        }
    }

    private void joinGame() {
        // A null or empty session key means no signed-in account. In that case the only action
        // offered is creating one.
        if (TextUtils.isEmpty(mSessionParam.session_key)) {
            AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "",
                    mContext.getResources().getString(R.string.no_account_text),
                    mContext.getResources().getString(R.string.create_an_account),
                    new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {
                            // The contest's type (the games list to reopen after sign-up) and
                            // the contest are saved before leaving, under the
                            // "screen_game_list_type" tag.
                            GlobalUtil.setPreGameID(mContext, leagueContestTypeID, mGameType, "screen_game_list_type", true, contestAccessType, mLobbyGameModel);
                            Intent intent = new Intent(mContext, CreateAccountActivity.class);
                            // The clear-task flags start account creation as the root of a fresh
                            // task, and this screen is finished as well.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    }, "", false);
        } else {
            // The fee arrives as text, so a non-numeric value throws NumberFormatException here.
            // Rounding down turns "2.75" into 2 and "0.50" into 0, so any fee under one dollar
            // takes the free path below.
            Double entryFee = Double.parseDouble(mLobbyGameModel.ContestEntryFee);
            final int entryFeeFormated = (int) Math.floor(entryFee);

            // For a free contest, a confirmation dialog is shown, and its main button goes
            // straight to team selection with the contest's unique id.
            if (entryFeeFormated == 0) {
                AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.confirmed),
                        mContext.getResources().getString(R.string.alert01_title),
                        mContext.getResources().getString(R.string.alert01_text),
                        mContext.getResources().getString(R.string.alert01_button), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {
                                mContext.startActivity(TeamSelectionActivity.getIntent(mContext,
                                        mGameType, mLobbyGameModel.ContestUniqueID));
                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        }, "", false);
            } else {
                String ContestName = mLobbyGameModel.ContestName;

                String formtadName;

                // The display name is cut before the first "(". For example, "Sunday Cup (Week 3)"
                // becomes "Sunday Cup ", keeping the trailing space.
                if (ContestName.contains("(")) {
                    formtadName = ContestName.substring(0, ContestName.indexOf("("));
                } else {
                    formtadName = ContestName;
                }

                // The purchase dialog shows the rounded-down fee, for example "$2" for a fee of
                // "2.75".
                AppDialog.showBuyLeagueDialog(mContext, formtadName, "$" + entryFeeFormated,
                        new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {
                                // The rounded-down fee is compared with the stored balance, so an
                                // equal balance is enough. A fee of 5 with a balance of 5 goes on
                                // to team selection.
                                if (entryFeeFormated > mSessionParam.userCurrentBalance) {

                                    AppDialog.showDialog(mContext, GlobalUtil.getString(mContext,
                                            R.string.no_cash_title),
                                            "", GlobalUtil.getString(mContext, R.string.no_cash_text_content),
                                            GlobalUtil.getString(mContext, R.string.btn_add_funds),
                                            new AppDialog.OnButtonClickListener() {
                                                @Override
                                                public void onButtonOneClick() {

                                                    // Both buttons of the insufficient-funds dialog
                                                    // close this screen. The first also opens billing
                                                    // with request code 100.
                                                    Intent intent = new Intent(mContext, BillingAndTransactionActivity.class);
                                                    ((Activity) mContext).startActivityForResult(intent, 100);
                                                   ((Activity) mContext).finish();

                                                }

                                                @Override
                                                public void onButtonTwoClick() {
                                                    ((Activity) mContext).finish();

                                                }

                                                @Override
                                                public void onCrossClick() {

                                                }
                                            }, GlobalUtil.getString(mContext, R.string.btn_play_a_free_game), false);

                                } else {

                                    // Team selection receives the game type label and the
                                    // contest's unique id, not the contest model.
                                    mContext.startActivity(TeamSelectionActivity.getIntent(mContext,
                                            mGameType, mLobbyGameModel.ContestUniqueID));
                                }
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
    }

    // Rest API Call
    private void getOpponentsListAPI() {
        // A new request helper and parser are built for every call, including refreshes, so no
        // state carries over between responses.
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);

        JsonObject jsonObj = JsonElementUtil.getJsonObject(
                "contest_unique_id", mLobbyGameModel.ContestUniqueID);

        mbaseReq.setBaseRequest(jsonObj,
                "lineup/contest_detail", "", new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        // The refresh spinner is stopped before parsing, on both the success and
                        // error paths, so it never stays spinning after a reply.
                        mSwipeRL.setRefreshing(false);
                        // isParse decides success. Its data object is what OpponentsModel reads
                        // the team list and prize pool from.
                        if (mBaseModel.isParse(response.toString())) {
                            mOpponentsModel = new OpponentsModel(mBaseModel.getDataObject());
                            mOpponentsTeamList = mOpponentsModel.mOpponentTeamList;
                            mOpponentAdapter.setList(mOpponentsTeamList);
                            mOpponentsRv.setAdapter(mOpponentAdapter);

                            // A null or empty team list shows the no-manager label; any entries
                            // hide it.
                            if (mOpponentsTeamList != null && mOpponentsTeamList.size() > 0) {
                                mNoManagerTV.setVisibility(View.GONE);
                            } else {
                                mNoManagerTV.setVisibility(View.VISIBLE);
                            }

                            // Produces the prize_pool string, then ": $" and the model's
                            // prize_pool value exactly as received.
                            mPrizePoolTv.setText(getAppString(R.string.prize_pool)+": $" + mOpponentsModel.prize_pool);
                        } else {
                            // On a failed parse the empty-state label is shown along with the
                            // server's Message in an error dialog. The list and adapter are left
                            // as they were.
                            mNoManagerTV.setVisibility(View.VISIBLE);
                            AppDialog.YesNoDialog(mContext, getAppString(R.string.Error),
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
                        mSwipeRL.setRefreshing(false);
                        // Transport errors get a dialog only when checkConnection() returns true;
                        // otherwise they only stop the spinner.
                        if (checkConnection()) {
                            AppDialog.YesNoDialog(mContext, getAppString(R.string.Error),
                                    error, new AppDialog.OnButtonClickListener() {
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
                }, isBackground);
    }

    /**
     * Shows the stored badge count only when it parses above zero and a session key exists. The
     * default "0" hides the badge, and a stored non-numeric value makes parseInt throw.
     */
    private void badgeCountTv() {
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0
                && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Registering here and unregistering in onPause keeps the receiver live only while this
        // screen is in the foreground, and the two calls stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike badgeCountTv, this path does not check the session key. The broadcast must
            // carry a numeric "handle_badge_count" extra, since parseInt throws on null or
            // non-numeric text.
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

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
