/*
 * Lets the user pick a replacement for one player of a fantasy lineup from candidates grouped into
 * four expandable position sections (FW, MF, DF, GK). onCreate reads the player and contest
 * identifiers from the launching intent. It then fetches the lineup detail, from the live-lineup
 * endpoint or the plain lineup endpoint, and opens the section matching the outgoing player's
 * position. Opening a section resets the shared players list, fetches that position's roster,
 * drops anyone already in the lineup and inflates one row per remaining player. Tapping a row
 * checks the resulting formation against LineupFormationHandler's limits and, if it passes, hands
 * both players and the lineup model to SwapPlayerActivity.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.lineup.LineupFormationHandler;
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

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Bound views come in four parallel sets, one per position: a header layout (..._rl) that toggles
 * the section, a title, a team-view label, an arrow image and a LinearLayout that receives the
 * player rows.
 */
public class SwapPlayerListActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.back_ib)
    protected ImageButton mBackIB;
    @BindView(R.id.forward_tv)
    protected TextView mForwardTv;
    @BindView(R.id.defenders_tv)
    protected TextView mDefendersTv;
    @BindView(R.id.midfielders_tv)
    protected TextView mMidFieldersTv;
    @BindView(R.id.gk_tv)
    protected TextView mGKTv;
    @BindView(R.id.forward_rl)
    protected RelativeLayout mForwardRl;
    @BindView(R.id.midfielders_rl)
    protected RelativeLayout mMidFieldersRl;
    @BindView(R.id.defenders_rl)
    protected RelativeLayout mDefendersRl;
    @BindView(R.id.gk_rl)
    protected RelativeLayout mGKRl;
    @BindView(R.id.forward_team_view_tv)
    protected TextView mForwardTeamView;
    @BindView(R.id.midfielders_view_tv)
    protected TextView mMidFieldersViewTv;
    @BindView(R.id.defenders_view_tv)
    protected TextView mDefendersViewTv;
    @BindView(R.id.gk_view_tv)
    protected TextView mGKTeamView;
    @BindView(R.id.forward_down_arrow_iv)
    protected ImageView mForwardDownIv;
    @BindView(R.id.midf_down_arrow_iv)
    protected ImageView mMidFDownIv;
    @BindView(R.id.defenders_down_arrow_iv)
    protected ImageView mDefenderDownIv;
    @BindView(R.id.gk_down_arrow_iv)
    protected ImageView mGKDownIv;
    @BindView(R.id.defenders_ll)
    protected LinearLayout mDefendersLl;
    @BindView(R.id.forwards_ll)
    protected LinearLayout mForwardsLl;
    @BindView(R.id.midfielders_ll)
    protected LinearLayout mMidFieldersLl;
    @BindView(R.id.gk_ll)
    protected LinearLayout mGKLl;
    @BindView(R.id.select_player_title_tv)
    protected TextView mSelectPlayerTitleTv;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    private SessionParam mSessionParam;
    /**
     * Open state of each position section. After a header tap at most one stays true, because
     * onClick closes the other three before toggling the tapped one.
     */
    private boolean isForwoard = false, isMidFielders = false, isDefender = false, isGK = false;
    /**
     * Passed to every BaseRequest call as its last argument; nothing here changes it from false.
     */
    private boolean isBackground = false;
    /**
     * Sent with the non-live lineup request and with every roster request, and passed on to
     * SwapPlayerActivity.
     */
    private String ContestUniqueID = "";
    private int Limit = 20;
    /**
     * LineupMasterId goes into the live lineup request and is forwarded to SwapPlayerActivity;
     * LeagueId is only used in the live lineup request.
     */
    private String LineupMasterId;
    private String LeagueId;
    /**
     * Set from the lineup-detail response. updatePlayersList, checkLineupChanges and
     * getLeageLineupPositionId read its lineup or allowedPositions, so they depend on that
     * response having arrived.
     */
    private GameLineupDetailModel mGameLineupDetailModel;
    /**
     * The player being swapped out; its position picks the section opened first and is the slot
     * removed in the formation check.
     */
    private PlayerProfileModel mCurrentPlayer;
    /**
     * Candidates shown in the open section. Each section method replaces it with an empty list, so
     * the roster offset is 0 and row tags index only into that section's players.
     */
    private ArrayList<PlayerProfileModel> players;
    private Context mContext;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private String mGameName;
    /**
     * Only forwarded to SwapPlayerActivity.
     */
    private int TabToOpen;
    /**
     * Chooses the lineup endpoint and inputs in getGameDetailRequest and is forwarded to
     * SwapPlayerActivity.
     */
    private boolean IsGameLive = false;
    private ErrorLayout mErrorLayout;
    /**
     * Looked up inside the toolbar by setToolBar, so it is null until that runs.
     */
    private TextView mBadgeCountTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_player_list_activity);
        ButterKnife.bind(this);
        // ButterKnife.bind must follow setContentView, and controlInitialization must follow both
        // because it attaches listeners and fonts to the bound views.
        controlInitialization();
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        mCurrentPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("CurrentPlayer");
        LineupMasterId = getIntent().getStringExtra("LineupMasterId");
        LeagueId = getIntent().getStringExtra("LeagueId");
        mGameName = getIntent().getStringExtra("GameName");
        TabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        IsGameLive = getIntent().getBooleanExtra("IsGameLive", false);
        players = new ArrayList<>();
        // setToolBar needs mGameName, read above, and finds mBadgeCountTv, which badgeCountTv
        // uses; getGameDetailRequest needs IsGameLive and the ids. Hence the extras are read first
        // and badgeCountTv runs last.
        setToolBar();
        getGameDetailRequest();
        badgeCountTv();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Sets up the error banner, the session and click handling for the four section headers and
     * the back button; row taps are wired later in inflateView.
     */
    private void controlInitialization() {
        mContext = this;
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        mSessionParam = new SessionParam(mContext);
        mForwardRl.setOnClickListener(this);
        mDefendersRl.setOnClickListener(this);
        mMidFieldersRl.setOnClickListener(this);
        mGKRl.setOnClickListener(this);
        mBackIB.setOnClickListener(this);
        FontLoader.setProximaSemiBoldTypeface(mForwardTeamView, mMidFieldersViewTv, mDefendersViewTv, mGKTeamView);
        FontLoader.setProximaBoldTypeface(mSelectPlayerTitleTv, mForwardTv, mMidFieldersTv, mDefendersTv, mGKTv);
    }

    /**
     * Loads the lineup detail the rest of the screen depends on. A live game is identified by
     * lineup master id and league id and uses the live endpoint; otherwise the contest unique id
     * goes to the plain lineup endpoint. The request helpers created here are replaced by the
     * roster request.
     */
    private void getGameDetailRequest() {
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mSessionParam = new SessionParam(mContext);
        String api = "";
        JsonObject inputs = new JsonObject();
        try {
            if (IsGameLive) {
                inputs.addProperty("lineup_master_id", LineupMasterId);
                inputs.addProperty("league_id", LeagueId);
                api = "mycontest/get_live_lineup_detail";
            } else {
                inputs.addProperty("contest_unique_id", ContestUniqueID);
                api = "lineup/lineup_detail";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
        mbaseReq.setBaseRequest(inputs, api, mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object respo) {
                Log.v("resp", "respO: " + respo.toString());
                // When mBaseModel.isParse accepts the response, its data object is parsed with
                // Gson into the lineup model; otherwise the server's message is shown in an OK
                // dialog whose buttons do nothing.
                if (mBaseModel.isParse(respo.toString())) {

                    if (respo.toString() != null) {
                        Gson gson = new Gson();
                        mGameLineupDetailModel = gson.fromJson("" + mBaseModel.getDataObject(), GameLineupDetailModel.class);
                        // With its flag still false, the matching section method takes its opening
                        // branch and fetches the first roster; a position outside the four codes
                        // opens no section.
                        if (mCurrentPlayer.position.equals("FW")) {
                            isForwarder();
                        } else if (mCurrentPlayer.position.equals("DF")) {
                            isDefender();
                        } else if (mCurrentPlayer.position.equals("MF")) {
                            isMidFielder();
                        } else if (mCurrentPlayer.position.equals("GK")) {
                            isGK();
                        }
                    }
                } else {
                    AppDialog.OkDialog(mContext, getAppString(R.string.app_name), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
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
            public void getError(Object respo, String errorCode) {
                // The error banner is shown only when checkConnection() returns false.
                if (!checkConnection())
                    mErrorLayout.showAlert(errorCode.toString(), ErrorLayout.MsgType.Error, false);
            }
        }, isBackground);

    }

    /**
     * Replaces the default action bar title with the custom toolbar: the title view shows the game
     * name, and the left button shows the menu icon and opens MenuActivity.
     */
    private void setToolBar() {
        setSupportActionBar(mToolbar);
       mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        getSupportActionBar().setDisplayShowTitleEnabled(false);             // show or hide the default title
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(mGameName);
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
    }

    /**
     * Builds the launch intent; the extra keys must match the ones onCreate reads, and
     * CurrentPlayer is read back with getSerializableExtra and cast to PlayerProfileModel.
     */
    public static Intent getIntent(Context context, String ContestUniqueID, PlayerProfileModel CurrentPlayer, String mLineupMasterId, String mLeagueId, String mGameName, int TabToOpen, boolean IsGameLive) {
        Intent intent = new Intent(context, SwapPlayerListActivity.class);
        intent.putExtra("ContestUniqueID", ContestUniqueID);
        intent.putExtra("LineupMasterId", mLineupMasterId);
        intent.putExtra("LeagueId", mLeagueId);
        intent.putExtra("CurrentPlayer", CurrentPlayer);
        intent.putExtra("GameName", mGameName);
        intent.putExtra("TabToOpen", TabToOpen);
        intent.putExtra("IsGameLive", IsGameLive);
        return intent;
    }

    /**
     * Toggles the FW section. It hides the other containers, shows its own and resets every arrow
     * to orange. If the section is closed, it marks it open, grays its arrow, drops the header's
     * side margins and requests the FW roster into its container. If it is open, it marks it
     * closed, removes its rows and restores the space_20 side margins and the square_tutorial_bg
     * background.
     */
    private void isForwarder() {
        int space = (int) getResources().getDimension(R.dimen.space_20);
        // Clearing the list makes the roster request's offset 0 and keeps rows from a previously
        // opened section out of this one.
        players = new ArrayList<>();
        mMidFieldersLl.setVisibility(View.GONE);
        mForwardsLl.setVisibility(View.VISIBLE);
        mDefendersLl.setVisibility(View.GONE);
        mGKLl.setVisibility(View.GONE);
        mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        if (!isForwoard) {
            isForwoard = true;
            mForwardDownIv.setImageResource(R.drawable.ic_slider_triangle_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 above and below, and none at the sides while the section
            // is open.
            params.setMargins(0, 10, 0, 10);

            mForwardRl.setLayoutParams(params);
            getPlayerRosterRequest("FW", mForwardsLl);
        } else {
            isForwoard = false;
            mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mForwardsLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(space, 10, space, 10);
            mForwardRl.setLayoutParams(params);
            mForwardRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }

    /**
     * Same toggle as isForwarder, applied to the MF header, arrow and container, and fetching the
     * MF roster.
     */
    private void isMidFielder() {
        players = new ArrayList<>();
        int space = (int) getResources().getDimension(R.dimen.space_20);

        mMidFieldersLl.setVisibility(View.VISIBLE);
        mForwardsLl.setVisibility(View.GONE);
        mDefendersLl.setVisibility(View.GONE);
        mGKLl.setVisibility(View.GONE);
        mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        if (!isMidFielders) {
            isMidFielders = true;
            mMidFDownIv.setImageResource(R.drawable.ic_slider_triangle_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 10);

            mMidFieldersRl.setLayoutParams(params);
            getPlayerRosterRequest("MF", mMidFieldersLl);
        } else {
            isMidFielders = false;
            mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mMidFieldersLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(space, 10, space, 10);
            mMidFieldersRl.setLayoutParams(params);
            mMidFieldersRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }

    /**
     * Same toggle as isForwarder, applied to the DF header, arrow and container, and fetching the
     * DF roster.
     */
    private void isDefender() {
        int space = (int) getResources().getDimension(R.dimen.space_20);
        players = new ArrayList<>();
        mMidFieldersLl.setVisibility(View.GONE);
        mForwardsLl.setVisibility(View.GONE);
        mDefendersLl.setVisibility(View.VISIBLE);
        mGKLl.setVisibility(View.GONE);
        mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);

        if (!isDefender) {
            isDefender = true;
            mDefenderDownIv.setImageResource(R.drawable.ic_slider_triangle_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 10);

            mDefendersRl.setLayoutParams(params);
            getPlayerRosterRequest("DF", mDefendersLl);
        } else {
            isDefender = false;
            mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mDefendersLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(space, 10, space, 10);
            mDefendersRl.setLayoutParams(params);
            mDefendersRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }

    }

    /**
     * Same toggle as isForwarder, applied to the GK header, arrow and container, and fetching the
     * GK roster.
     */
    private void isGK() {
        int space = (int) getResources().getDimension(R.dimen.space_20);
        players = new ArrayList<>();
        mMidFieldersLl.setVisibility(View.GONE);
        mForwardsLl.setVisibility(View.GONE);
        mDefendersLl.setVisibility(View.GONE);
        mGKLl.setVisibility(View.VISIBLE);
        mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        if (!isGK) {
            isGK = true;
            mGKDownIv.setImageResource(R.drawable.ic_slider_triangle_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 10);

            mGKRl.setLayoutParams(params);
            getPlayerRosterRequest("GK", mGKLl);
        } else {
            isGK = false;
            mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mGKLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(space, 10, space, 10);
            mGKRl.setLayoutParams(params);
            mGKRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }


    /**
     * A header tap closes the other three sections and toggles the tapped one. Setting the others'
     * flags to true forces their methods into the closing branch, which resets each flag to false
     * and removes its rows. For example, tapping forward_rl while MF is open closes MF, DF and GK,
     * then opens FW and fetches its roster; tapping it again closes FW.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.forward_rl:
                isMidFielders = true;
                isDefender = true;
                isGK = true;
                isMidFielder();
                isDefender();
                isGK();
                // The tapped section's method runs last so its container is the one left visible,
                // since each method hides every container but its own.
                isForwarder();
                break;
            case R.id.midfielders_rl:
                isForwoard = true;
                isDefender = true;
                isGK = true;
                isForwarder();
                isDefender();
                isGK();
                isMidFielder();
                break;
            case R.id.defenders_rl:
                isForwoard = true;
                isMidFielders = true;
                isGK = true;
                isForwarder();
                isMidFielder();
                isGK();
                isDefender();
                break;
            case R.id.gk_rl:
                isForwoard = true;
                isMidFielders = true;
                isDefender = true;
                isForwarder();
                isMidFielder();
                isDefender();
                isGK();
                break;
            case R.id.left_ib:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Caches one row's views and applies the row fonts once, when the row is built.
     */
    class SubViewHolder {
        private ImageView mPlayerIv;
        private TextView mPlayerNameTv, mTeamNameTv, mAwayTeamNameTV, mAvgTv, mFormTv, mPercenTv, mGenderTv;

        private SubViewHolder(View itemView) {
            mPlayerIv = (ImageView) itemView.findViewById(R.id.player_iv);
            mPlayerNameTv = (TextView) itemView.findViewById(R.id.player_name_tv);

            mTeamNameTv = (TextView) itemView.findViewById(R.id.team_name_tv);
            mAwayTeamNameTV = (TextView) itemView.findViewById(R.id.away_team_name_tv);
            mAvgTv = (TextView) itemView.findViewById(R.id.avg_tv);
            mFormTv = (TextView) itemView.findViewById(R.id.form_tv);
            mPercenTv = (TextView) itemView.findViewById(R.id.percent_tv);
            mGenderTv = (TextView) itemView.findViewById(R.id.gender_tv);

            FontLoader.setProximaBoldTypeface(mPlayerNameTv);
            FontLoader.setProximaSemiBoldTypeface(mTeamNameTv);
            FontLoader.setProximaSemiBoldTypeface(mAvgTv, mFormTv, mPercenTv, mGenderTv);

        }
    }

    /**
     * Appends one row per entry in players to the given container, filling in name, round photo,
     * team, opponent, average, form, ownership percentage and position.
     */
    private void inflateView(LinearLayout ll) {
        Log.v("inflateView", players.toString());
        for (int i = 0; i < players.size(); i++) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.swap_player_list_item, null);
            SubViewHolder mSubViewHolder = new SubViewHolder(convertView);
            convertView.setTag(mSubViewHolder);
            ll.addView(convertView);
            mSubViewHolder.mPlayerNameTv.setText(players.get(i).first_name + " " + players.get(i).last_name);
            GlobalUtil.setRoundImg(mContext, mSubViewHolder.mPlayerIv, players.get(i).Image);
            mSubViewHolder.mTeamNameTv.setText(players.get(i).teamName);
            // The opponent is the other side of the fixture. A player on the home team shows "vs"
            // and the away team, a player on the away team shows "vs" and the home team, and a
            // team matching neither leaves the label as inflated.
            if (players.get(i).teamName.equals(players.get(i).homeTeamName))
                mSubViewHolder.mAwayTeamNameTV.setText(" " + getAppString(R.string.vs) + " " + players.get(i).awayTeamName);
            else if (players.get(i).teamName.equals(players.get(i).awayTeamName))
                mSubViewHolder.mAwayTeamNameTV.setText(" " + getAppString(R.string.vs) + " " + players.get(i).homeTeamName);
            mSubViewHolder.mAvgTv.setText(mContext.getResources().getString(R.string.avg) + " " + Functions.formatDecimalNumber(players.get(i).avg));
            mSubViewHolder.mFormTv.setText(mContext.getResources().getString(R.string.form) + " " + Functions.formatDecimalNumber(players.get(i).form));
            mSubViewHolder.mPercenTv.setText(players.get(i).owned + "%");
            mSubViewHolder.mGenderTv.setText(players.get(i).position);
            // This replaces the holder set as the tag above, so the tag ends up holding the row's
            // index into players, which the click listener reads back.
            convertView.setTag(i);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The player is looked up in players as it stands at tap time, using the index
                    // stored on the row.
                    final int ii = (Integer) v.getTag();

                    checkLineupChanges(ii);
                }
            });
        }
    }

    /**
     * Decides whether the tapped candidate may replace mCurrentPlayer. Both players first get the
     * league lineup position id for their position. A same-position swap leaves the formation
     * unchanged, so it goes straight to SwapPlayerActivity and closes this screen.
     */
    private void checkLineupChanges(int ii) {
        LineupFormationHandler handler = LineupFormationHandler.getInstance();
        int currentFW = 0, currentMF = 0, currentDF = 0, currentGK = 0;
        PlayerProfileModel newPlayer = players.get(ii);
        // These ids are written onto both models before they are passed to SwapPlayerActivity.
        mCurrentPlayer.leagueLineupPositionID = getLeageLineupPositionId(mCurrentPlayer);
        newPlayer.leagueLineupPositionID = getLeageLineupPositionId(newPlayer);

        if (mCurrentPlayer.position.equals(newPlayer.position)) {
            startActivity(SwapPlayerActivity.getIntent(mContext, mCurrentPlayer, players.get(ii), mGameName, ContestUniqueID, LineupMasterId, mGameLineupDetailModel, TabToOpen, IsGameLive));
            finish();
        } else {

            // Counts the lineup's 11 by position (a live lineup also lists the players substituted
            // off, who are left out), then moves one slot from the outgoing player's position to
            // the incoming one. For example, with 2 FW, 4 MF, 4 DF and 1 GK, swapping a MF out for
            // a FW gives 3 FW and 3 MF. Positions other than the four codes are not counted.
            for (int i = 0; i < mGameLineupDetailModel.lineup.size(); i++) {
                if ("1".equals(mGameLineupDetailModel.lineup.get(i).isSubstitute)) {
                    continue;
                }
                if (mGameLineupDetailModel.lineup.get(i).position.equals("FW")) {
                    currentFW++;
                } else if (mGameLineupDetailModel.lineup.get(i).position.equals("MF")) {
                    currentMF++;

                } else if (mGameLineupDetailModel.lineup.get(i).position.equals("DF")) {
                    currentDF++;
                } else if (mGameLineupDetailModel.lineup.get(i).position.equals("GK")) {
                    currentGK++;
                }
            }

            if (mCurrentPlayer.position.equals("FW")) {
                currentFW = currentFW - 1;
            } else if (mCurrentPlayer.position.equals("MF")) {
                currentMF = currentMF - 1;
            } else if (mCurrentPlayer.position.equals("DF")) {
                currentDF = currentDF - 1;
            } else if (mCurrentPlayer.position.equals("GK")) {
                currentGK = currentGK - 1;
            }
            if (newPlayer.position.equals("FW")) {
                currentFW = currentFW + 1;
            } else if (newPlayer.position.equals("MF")) {
                currentMF = currentMF + 1;
            } else if (newPlayer.position.equals("DF")) {
                currentDF = currentDF + 1;
            } else if (newPlayer.position.equals("GK")) {
                currentGK = currentGK + 1;
            }

            // The checks run in a fixed order and only the first failure is reported: FW max, FW
            // min, MF max, MF min, DF max, DF min, then exactly one GK. For example, swapping the
            // only GK for a DF leaves currentGK at 0, so the goalkeeper message shows if no
            // earlier limit fails. When all checks pass, the swap screen opens and message stays
            // empty.
            String message = "";
            if (currentFW > handler.MAX_FORWARDER_FIELDER) {
                message = mContext.getResources().getString(R.string.msg_content_max_f);
            } else if (currentFW < handler.MIN_FORWARDER_FIELDER) {
                message = mContext.getResources().getString(R.string.forwarder_min_selected);
            } else if (currentMF > handler.MAX_MID_FIELDER) {
                message = mContext.getResources().getString(R.string.msg_content_max_mf);
            } else if (currentMF < handler.MIN_MID_FIELDER) {
                message = mContext.getResources().getString(R.string.midfilder_min_selected);
            } else if (currentDF > handler.MAX_DEFENDER) {
                message = mContext.getResources().getString(R.string.msg_content_max_d);
            } else if (currentDF < handler.MIN_DEFENDER) {
                message = mContext.getResources().getString(R.string.defender_min_selected);
            } else if (currentGK > 1) {
                message = mContext.getResources().getString(R.string.msg_content_max_gk);
            } else if (currentGK == 0) {
                message = mContext.getResources().getString(R.string.goalkeeper_min_selected);
            } else {
                startActivity(SwapPlayerActivity.getIntent(mContext, mCurrentPlayer, newPlayer, mGameName, ContestUniqueID, LineupMasterId, mGameLineupDetailModel, TabToOpen, IsGameLive));
                finish();
            }

            // The dialog only informs the user; its buttons do nothing, so the user stays on the
            // list to pick another player.
            if (!TextUtils.isEmpty(message)) {
                AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "", message, getString(R.string.back_to_player__list), new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonOneClick() {

                    }

                    @Override
                    public void onButtonTwoClick() {

                    }

                    @Override
                    public void onCrossClick() {

                    }
                }, "", true);
            }
        }
    }

    /**
     * Returns the league_lineup_position_id of the first allowed position whose name equals the
     * model's position, or an empty string when none matches.
     */
    private String getLeageLineupPositionId(PlayerProfileModel model) {
        String league_lineup_position_id = "";
        for (int i = 0; i < mGameLineupDetailModel.allowedPositions.size(); i++) {
            if (model.position.equals(mGameLineupDetailModel.allowedPositions.get(i).getPosition_name())) {
                league_lineup_position_id = mGameLineupDetailModel.allowedPositions.get(i).getLeague_lineup_position_id();
                return league_lineup_position_id;
            }
        }
        return league_lineup_position_id;
    }

    /**
     * Fetches one position's roster, ordered by average in descending order, and fills the given
     * container. The offset is the current size of players, which the calling section method has
     * just reset to 0; the limit and the search text are sent empty.
     */
    private void getPlayerRosterRequest(String Position, LinearLayout mContainerLL) {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            inputs.addProperty("offset", players.size());
            inputs.addProperty("limit", "");
            inputs.addProperty("order_by", "avg");
            inputs.addProperty("order_sequence", "DESC");
            inputs.addProperty("position", Position);
            inputs.addProperty("search_text", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mbaseReq.setBaseRequest(inputs, "lineup/get_player_roster", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object respo) {
                Log.v("resp", "respO: " + respo.toString());
                if (mBaseModel.isParse(respo.toString())) {
                    if (respo.toString() != null) {
                        try {
                            JSONObject jsonObject = mBaseModel.getDataObject();
                            ArrayList<PlayerProfileModel> mList = PlayerProfileModel.getPlayers(jsonObject.getJSONArray("list"));
                            Log.v("setBaseRequest.getRespo", mList.toString());
                            // Lineup members are filtered out before rows are built, so only
                            // players outside the lineup are offered.
                            updatePlayersList(mList);
                            inflateView(mContainerLL);
                            // Requests focus for the filled container through its parent.
                            mContainerLL.getParent().requestChildFocus(mContainerLL, mContainerLL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void getError(Object respo, String errorCode) {
                // Unlike the lineup request, a roster error is shown without checking the
                // connection.
                mErrorLayout.showAlert(errorCode, ErrorLayout.MsgType.Error, false);
            }
        }, isBackground);
    }

    /**
     * Copies the fetched list so the response list stays untouched, removes every entry equal to a
     * lineup member (as PlayerProfileModel defines equality) and appends the rest to players.
     */
    private void updatePlayersList(ArrayList<PlayerProfileModel> mList) {
        ArrayList<PlayerProfileModel> list = new ArrayList<>(mList);
        list.removeAll(mGameLineupDetailModel.lineup);
        players.addAll(list);
    }
    private void badgeCountTv() {
        // Shows the stored badge count only when it parses to a number above 0 and a session key
        // exists; otherwise the badge is hidden. The stored value defaults to "0" and must be an
        // integer string, since Integer.parseInt throws on anything else.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0".toString())) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0".toString()));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the toolbar badge from a broadcast_badge_count intent. A handle_badge_count extra
     * above 0 is shown; any other value hides the badge. The extra must be an integer string for
     * Integer.parseInt.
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

    @Override
    protected void onPause() {
        super.onPause();
    }
}
