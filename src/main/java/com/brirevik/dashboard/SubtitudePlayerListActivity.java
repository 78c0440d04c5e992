/*
 * Lets the user pick a substitute for one player in a live contest lineup. On start the activity
 * reads its extras, loads the live lineup detail, and then opens the position section (FW, MF, DF
 * or GK) that matches the player being replaced. Opening a section requests that position's
 * roster, drops players already in the lineup, and inflates one row per remaining player. Tapping
 * a row checks the resulting formation against the limits held by LineupFormationHandler and
 * either opens SubstitudePlayerActivity or shows a dialog. A local broadcast receiver keeps the
 * toolbar badge count current while the activity is resumed.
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
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Four collapsible position sections share one pattern: a header RelativeLayout toggles a
 * LinearLayout of player rows. At most one section is expanded at a time.
 */
public class SubtitudePlayerListActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    private Context mContext;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private SessionParam mSessionParam;
    private ErrorLayout mErrorLayout;
    /**
     * Holds the rows of the section being shown. Each toggle method replaces it with a new list,
     * so a roster response only ever adds to the list made for the section it was requested for.
     */
    private ArrayList<PlayerProfileModel> players;
    /**
     * Set when the lineup-detail response parses. Roster filtering, getLeageLineupPositionId and
     * the formation check in checkLineupChanges all read it.
     */
    private GameLineupDetailModel mGameLineupDetailModel;
    private TextView mBadgeCountTv;

    @BindView(R.id.forward_tv)
    protected TextView mForwardTv;

    @BindView(R.id.forward_rl)
    protected RelativeLayout mForwardRl;

    @BindView(R.id.forwards_ll)
    protected LinearLayout mForwardsLl;

    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;

    @BindView(R.id.forward_team_view_tv)
    protected TextView mForwardTeamView;

    @BindView(R.id.forward_down_arrow_iv)
    protected ImageView mForwardDownIv;

    @BindView(R.id.select_player_title_tv)
    protected TextView mSelectPlayerTitleTv;

    @BindView(R.id.midfielders_tv)
    protected TextView mMidFieldersTv;

    @BindView(R.id.midfielders_rl)
    protected RelativeLayout mMidFieldersRl;

    @BindView(R.id.midfielders_view_tv)
    protected TextView mMidFieldersViewTv;

    @BindView(R.id.midf_down_arrow_iv)
    protected ImageView mMidFDownIv;

    @BindView(R.id.midfielders_ll)
    protected LinearLayout mMidFieldersLl;


    @BindView(R.id.defenders_tv)
    protected TextView mDefendersTv;

    @BindView(R.id.defenders_rl)
    protected RelativeLayout mDefendersRl;

    @BindView(R.id.defenders_view_tv)
    protected TextView mDefendersViewTv;

    @BindView(R.id.defenders_down_arrow_iv)
    protected ImageView mDefenderDownIv;

    @BindView(R.id.defenders_ll)
    protected LinearLayout mDefendersLl;

    @BindView(R.id.gk_tv)
    protected TextView mGKTv;

    @BindView(R.id.gk_rl)
    protected RelativeLayout mGKRl;

    @BindView(R.id.gk_view_tv)
    protected TextView mGKTeamView;

    @BindView(R.id.gk_down_arrow_iv)
    protected ImageView mGKDownIv;

    @BindView(R.id.gk_ll)
    protected LinearLayout mGKLl;


    @BindView(R.id.back_ib)
    protected ImageButton mBackIB;

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;


    /**
     * These four flags record which section is expanded. Each toggle method flips its own flag,
     * and onClick sets the other three to true before calling their toggles so that those toggles
     * collapse.
     */
    private boolean isForwoard = false;
    private boolean isMidFielders = false;
    private boolean isDefender = false;
    private boolean isGK = false;
    /**
     * Nothing in this class assigns this, so every request is sent with false.
     */
    private boolean isBackground = false;
    /**
     * The player being substituted out. Its position picks the section opened first and feeds the
     * formation arithmetic in checkLineupChanges.
     */
    private PlayerProfileModel mCurrentPlayer;
    private String ContestUniqueID = "";
    private String mGameName;
    private String LineupMasterId, leagueID, GameTime;
    /**
     * Live status of lineup players. checkLineupChanges counts only entries whose is_substitute is
     * "0"; it is passed on unchanged to SubstitudePlayerActivity.
     */
    private ArrayList<LivePlayerModel> liveList;
    private int Limit = 20;

    /**
     * Extras are read after the views are bound, and the toolbar is set up before the network
     * call. That order lets setToolBar show mGameName and gives badgeCountTv a badge view to
     * update.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_player_list_activity);
        ButterKnife.bind(this);
        controlInitialization();
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        mCurrentPlayer = (PlayerProfileModel) getIntent().getSerializableExtra("CurrentPlayer");
        mGameName = getIntent().getStringExtra("GameName");
        LineupMasterId = getIntent().getStringExtra("lineup_master_id");
        leagueID = getIntent().getStringExtra("LeagueId");
        GameTime = getIntent().getStringExtra("GameTime");
        // Read under the key that getIntent(Context, ...) writes. This may be null, which
        // checkLineupChanges handles by counting no starters.
        liveList = (ArrayList<LivePlayerModel>) getIntent().getSerializableExtra("LivePlayerModelList");
        players = new ArrayList<>();
        setToolBar();
        // Starts the asynchronous lineup-detail request. The first section opens only from its
        // success callback, after mGameLineupDetailModel exists.
        getGameDetailRequest();
        badgeCountTv();
    }


    /**
     * Wires the four section headers and the back button to onClick, and sets typefaces on the
     * header labels and titles.
     */
    private void controlInitialization() {
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        mContext = this;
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
     * Posts lineup_master_id and league_id to mycontest/get_live_lineup_detail. On success it
     * parses the data object into GameLineupDetailModel and opens the section for mCurrentPlayer's
     * position. The fields mbaseReq, mBaseModel and mApiInterface are replaced here and again by
     * each roster request, and the callbacks read mBaseModel through the field.
     */
    private void getGameDetailRequest() {
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mSessionParam = new SessionParam(mContext);
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("lineup_master_id", LineupMasterId);
            inputs.addProperty("league_id", leagueID);
            Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mbaseReq.setBaseRequest(inputs, "mycontest/get_live_lineup_detail", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                // isParse decides success. When it returns false, mBaseModel.Message carries the
                // server's text, which the dialog below shows.
                if (mBaseModel.isParse(response.toString())) {
                    if (response.toString() != null) {
                        Gson gson = new Gson();
                        mGameLineupDetailModel = gson.fromJson("" + mBaseModel.getDataObject(), GameLineupDetailModel.class);

                        // The section's toggle requests its roster. A position outside FW, DF, MF
                        // and GK opens no section and requests no roster.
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
                    // An OK dialog whose buttons do nothing beyond closing it. The screen stays
                    // with no section opened.
                    AppDialog.OkDialog(mContext, getAppString(R.string.app_name), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {
                        }

                        @Override
                        public void onCrossClick() {
                        }

                        @Override
                        public void onButtonTwoClick() {
                        }
                    });
                }
            }

            @Override
            public void getError(Object response, String error) {
                // The alert is shown only when checkConnection() returns false. Otherwise the
                // error is not shown on this screen.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                }
            }
        }, isBackground);


    }

    /**
     * Uses the toolbar as the action bar with a custom layout. mLeftIb becomes a visible back
     * arrow that finishes the activity, and mBadgeCountTv is looked up from the toolbar for the
     * badge methods.
     */
    private void setToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(mGameName);
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.ic_back);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Builds the launch intent. The extra keys must match the ones read in onCreate, for example
     * "lineup_master_id" and "LeagueId", or the values arrive as null. mCurrentPlayer and liveList
     * are passed as Serializable extras.
     */
    public static Intent getIntent(Context context, String ContestUniqueID, PlayerProfileModel mCurrentPlayer, String mGameName, String LeagueId, String lineup_master_id, String GameTime, ArrayList<LivePlayerModel> liveList) {
        Intent intent = new Intent(context, SubtitudePlayerListActivity.class);
        intent.putExtra("ContestUniqueID", ContestUniqueID);
        intent.putExtra("CurrentPlayer", mCurrentPlayer);
        intent.putExtra("GameName", mGameName);
        intent.putExtra("LeagueId", LeagueId);
        intent.putExtra("lineup_master_id", lineup_master_id);
        intent.putExtra("GameTime", GameTime);
        intent.putExtra("LivePlayerModelList", liveList);
        return intent;
    }

    /**
     * Holds the views of one inflated swap_player_list_item row and sets their typefaces once,
     * when the row is created.
     */
    class SubViewHolder {
        private ImageView mPlayerIv;
        private TextView mPlayerNameTv;
        private TextView mTeamNameTv, mAwayTeamNameTV;
        private TextView mAvgTv, mFormTv, mPercenTv, mGenderTv;

        private SubViewHolder(View view) {
            mPlayerIv = (ImageView) view.findViewById(R.id.player_iv);
            mPlayerNameTv = (TextView) view.findViewById(R.id.player_name_tv);
            mTeamNameTv = (TextView) view.findViewById(R.id.team_name_tv);
            mAwayTeamNameTV = (TextView) view.findViewById(R.id.away_team_name_tv);
            mAvgTv = (TextView) view.findViewById(R.id.avg_tv);
            mFormTv = (TextView) view.findViewById(R.id.form_tv);
            mPercenTv = (TextView) view.findViewById(R.id.percent_tv);
            mGenderTv = (TextView) view.findViewById(R.id.gender_tv);
            FontLoader.setProximaBoldTypeface(mPlayerNameTv, mAwayTeamNameTV);
            FontLoader.setProximaSemiBoldTypeface(mTeamNameTv);
            FontLoader.setProximaSemiBoldTypeface(mAvgTv, mFormTv, mPercenTv, mGenderTv);
        }
    }


    /**
     * Toggles the forwards section. It first hides the other three containers and resets all
     * arrows to orange. Then it either opens forwards (gray arrow, no side margins, roster
     * request) or closes it (orange arrow, rows removed, side margins restored).
     */
    private void isForwarder() {
        // Pixel size of the space_20 dimension, used as the left and right margin of a collapsed
        // header.
        int space = (int) getResources().getDimension(R.dimen.space_20);
        // Resetting the list here means the roster request below sends an offset of 0 and rows
        // from an earlier section are not reused.
        players = new ArrayList<>();
        mMidFieldersLl.setVisibility(View.GONE);
        mForwardsLl.setVisibility(View.VISIBLE);
        mDefendersLl.setVisibility(View.GONE);
        mGKLl.setVisibility(View.GONE);
        mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
        mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);

        // isForwoard false means collapsed, so this branch expands the section; it is true on
        // re-entry, so that path collapses it.
        if (!isForwoard) {
            isForwoard = true;
            mForwardDownIv.setImageResource(R.drawable.ic_slider_triangle_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 10, 0, 10);
            mForwardRl.setLayoutParams(params);
            // Rows are added later by the asynchronous response into mForwardsLl. The container
            // was made visible above.
            getPlayerRosterRequest(mCurrentPlayer.seasonGameUniqueID, "FW", mForwardsLl);
        } else {
            isForwoard = false;
            mForwardDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            // Clearing the rows means the next expand rebuilds them from a fresh request instead
            // of adding to stale ones.
            mForwardsLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Collapsed headers are inset by space on both sides and get the square_tutorial_bg
            // background. Expanded headers use no side inset.
            params.setMargins(space, 10, space, 10);
            mForwardRl.setLayoutParams(params);
            mForwardRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }

    }

    /**
     * Same toggle as isForwarder for the midfielders section, with position "MF" and
     * mMidFieldersLl as the row container.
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
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 10, 0, 10);
            mMidFieldersRl.setLayoutParams(params);
            getPlayerRosterRequest(mCurrentPlayer.seasonGameUniqueID, "MF", mMidFieldersLl);
        } else {
            isMidFielders = false;
            mMidFDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mMidFieldersLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(space, 10, space, 10);
            mMidFieldersRl.setLayoutParams(params);
            mMidFieldersRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }

    /**
     * Same toggle as isForwarder for the defenders section, with position "DF" and mDefendersLl.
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
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 10, 0, 10);
            mDefendersRl.setLayoutParams(params);
            getPlayerRosterRequest(mCurrentPlayer.seasonGameUniqueID, "DF", mDefendersLl);

        } else {
            isDefender = false;
            mDefenderDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mDefendersLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(space, 10, space, 10);
            mDefendersRl.setLayoutParams(params);
            mDefendersRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }

    /**
     * Same toggle as isForwarder for the goalkeeper section, with position "GK" and mGKLl.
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
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 10, 0, 10);
            mGKRl.setLayoutParams(params);
            getPlayerRosterRequest(mCurrentPlayer.seasonGameUniqueID, "GK", mGKLl);
        } else {
            isGK = false;
            mGKDownIv.setImageResource(R.drawable.ic_down_orangetriangle);
            mGKLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(space, 10, space, 10);
            mGKRl.setLayoutParams(params);
            mGKRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }

    }


    /**
     * Header taps collapse the other sections and then toggle the tapped one. Because the tapped
     * section's toggle runs last, its visibility settings are the ones that stay.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_ib:
                finish();
                break;

            // Example: with forwards collapsed and midfield expanded, the three flags are set
            // true, so isMidFielder, isDefender and isGK each take their collapse branch.
            // isForwarder then sees false and expands forwards. If forwards was already expanded,
            // the last call collapses it, so tapping an open header closes every section.
            case R.id.forward_rl:
                isMidFielders = true;
                isDefender = true;
                isGK = true;
                isMidFielder();
                isDefender();
                isGK();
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
     * Appends one row per entry of players to ll. Rows show name, round image, team and opponent,
     * avg, form, owned percent and position. Existing children of ll are not removed here; the
     * toggle methods clear them on collapse.
     */
    private void inflateView(final LinearLayout ll) {


        for (int i = 0; i < players.size(); i++) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.swap_player_list_item, null);
            final SubViewHolder mSubViewHolder = new SubViewHolder(view);
            // This holder tag is replaced by the index tag further down, so the click handler
            // reads an Integer.
            view.setTag(mSubViewHolder);
            ll.addView(view);

            if (!TextUtils.isEmpty(players.get(i).fullName)) {
                mSubViewHolder.mPlayerNameTv.setText(players.get(i).fullName);
            } else {
                // Used when fullName is empty. For example, first_name "A" and last_name "B"
                // display as "A B".
                mSubViewHolder.mPlayerNameTv.setText(players.get(i).first_name + " " + players.get(i).last_name);
            }

            GlobalUtil.setRoundImg(mContext, mSubViewHolder.mPlayerIv, players.get(i).Image);
            mSubViewHolder.mTeamNameTv.setText(players.get(i).teamName);

            // The opponent label names the other team of the fixture. If teamName matches neither
            // homeTeamName nor awayTeamName, the label keeps its inflated text.
            if (players.get(i).teamName.equals(players.get(i).homeTeamName)) {
                mSubViewHolder.mAwayTeamNameTV.setText(" " + getAppString(R.string.vs) + " " + players.get(i).awayTeamName);
            } else if (players.get(i).teamName.equals(players.get(i).awayTeamName)) {
                mSubViewHolder.mAwayTeamNameTV.setText(" " + getAppString(R.string.vs) + " " + players.get(i).homeTeamName);
            }

            mSubViewHolder.mAvgTv.setText(mContext.getResources().getString(R.string.avg) + " " + Functions.formatDecimalNumber(players.get(i).avg));
            mSubViewHolder.mFormTv.setText(mContext.getResources().getString(R.string.form) + " " + Functions.formatDecimalNumber(players.get(i).form));
            mSubViewHolder.mPercenTv.setText(players.get(i).owned + "%");
            mSubViewHolder.mGenderTv.setText(players.get(i).position);

            // The row's index in players. checkLineupChanges uses it to find the chosen player, so
            // players must not change between inflation and the tap.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int ii = (Integer) v.getTag();
                    checkLineupChanges(ii);
                }
            });
        }
    }

    /**
     * Decides whether swapping mCurrentPlayer for the tapped player keeps a valid formation. For
     * the same position it goes straight on. Otherwise it counts starters by position, moves one
     * slot from the outgoing position to the incoming one, and checks the counts against the
     * handler's limits.
     */
    private void checkLineupChanges(int ii) {
        LineupFormationHandler handler = LineupFormationHandler.getInstance();
        int currentDF = 0;
        int currentMF = 0;
        int currentFW = 0;
        int currentGK = 0;

        PlayerProfileModel newPlayer = players.get(ii);
        // Both players get the league_lineup_position_id for their own position from the lineup
        // detail before either is passed to SubstitudePlayerActivity.
        mCurrentPlayer.leagueLineupPositionID = getLeageLineupPositionId(mCurrentPlayer);
        newPlayer.leagueLineupPositionID = getLeageLineupPositionId(newPlayer);


        // A same-position swap leaves the counts unchanged, so it skips the formation check and
        // opens the next screen directly, finishing this one.
        if (mCurrentPlayer.position.equals(newPlayer.position)) {
            startActivity(SubstitudePlayerActivity.getIntent(mContext, mCurrentPlayer, players.get(ii),
                    mGameName, ContestUniqueID, mGameLineupDetailModel, 0, LineupMasterId,GameTime,liveList));
            finish();
        } else {

            ArrayList<PlayerProfileModel> playerPList = new ArrayList<PlayerProfileModel>();

            // Starters are lineup players whose playerUID matches a live entry with is_substitute
            // "0". When liveList is null, no starters are counted and only the two adjustments
            // below contribute.
            if (liveList != null) {
                for (int k = 0; k < mGameLineupDetailModel.lineup.size(); k++) {
                    for (int l = 0; l < liveList.size(); l++) {
                        if (mGameLineupDetailModel.lineup.get(k).playerUID.equals(liveList.get(l).getPlayer_unique_id()) && liveList.get(l).getIs_substitute().equals("0")) {
                            playerPList.add(mGameLineupDetailModel.lineup.get(k));
                        }
                    }
                }
            }

            // Tallies starters per position. Positions other than the four codes are not counted.
            for (int i = 0; i < playerPList.size(); i++) {
                if (playerPList.get(i).position.equals("FW")) {
                    currentFW++;
                } else if (playerPList.get(i).position.equals("MF")) {
                    currentMF++;
                } else if (playerPList.get(i).position.equals("DF")) {
                    currentDF++;
                } else if (playerPList.get(i).position.equals("GK")) {
                    currentGK++;
                }
            }


            // The outgoing player leaves their position and the incoming player joins theirs.
            // Example: 3 FW, 4 MF, swap a FW for a MF, giving 2 FW and 5 MF before the limits are
            // checked.
            if (mCurrentPlayer.position.equals("FW")) {
                currentFW--;
            } else if (mCurrentPlayer.position.equals("MF")) {
                currentMF--;
            } else if (mCurrentPlayer.position.equals("DF")) {
                currentDF--;
            } else if (mCurrentPlayer.position.equals("GK")) {
                currentGK--;
            }


            if (newPlayer.position.equals("FW")) {
                currentFW++;
            } else if (newPlayer.position.equals("MF")) {
                currentMF++;
            } else if (newPlayer.position.equals("DF")) {
                currentDF++;
            } else if (newPlayer.position.equals("GK")) {
                currentGK++;
            }


            // The first failing check in this fixed order sets the message: forward max, forward
            // min, midfield max, midfield min, defender max, defender min, then goalkeeper. Only
            // when every check passes does the swap proceed, leaving message empty.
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
                startActivity(SubstitudePlayerActivity.getIntent(mContext, mCurrentPlayer, newPlayer,
                        mGameName, ContestUniqueID, mGameLineupDetailModel, 0, LineupMasterId,GameTime,liveList));
                finish();
            }

            // The dialog's buttons have no actions, so the user stays on this list and can pick
            // another player.
            if (!TextUtils.isEmpty(message)) {
                AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "", message,
                        getString(R.string.back_to_player__list), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }
                        }, "", true);
            }
        }
    }

    /**
     * Returns the id of the first allowedPositions entry whose name equals model.position, or an
     * empty string if none match.
     */
    private String getLeageLineupPositionId(PlayerProfileModel model) {
        String league_lineup_position_id = "";
        for (int i = 0; i < mGameLineupDetailModel.allowedPositions.size(); i++) {
            if (model.position.equals(mGameLineupDetailModel.allowedPositions.get(i).getPosition_name())) {
                league_lineup_position_id = mGameLineupDetailModel.allowedPositions.get(i).getLeague_lineup_position_id();
                break;
            }
        }
        return league_lineup_position_id;
    }

    /**
     * Requests the live player roster for a position and fills the container with players not already in the lineup.
     *
     * @param seasonGameUniqueId
     * @param Position
     */
    private void getPlayerRosterRequest(String seasonGameUniqueId, String Position, LinearLayout mContainerLL) {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            // players was just replaced by an empty list in the toggle method, so this offset is 0
            // for every request made from this class.
            inputs.addProperty("offset", players.size());
            inputs.addProperty("limit", "");
            inputs.addProperty("order_by", "avg");
            inputs.addProperty("order_sequence", "DESC");
            inputs.addProperty("position", Position);
            inputs.addProperty("season_unique_id", seasonGameUniqueId);
            inputs.addProperty("search_text", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts to lineup/get_player_roster_live, ordered by avg descending, for one position. The
        // response list is appended to players, players already in the lineup are removed, and the
        // rest are inflated into mContainerLL.
        mbaseReq.setBaseRequest(inputs, "lineup/get_player_roster_live", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                ArrayList<PlayerProfileModel> list;
                if (mBaseModel.isParse(response.toString())) {
                    if (response.toString() != null) {
                        try {
                            list = PlayerProfileModel.getPlayers(mBaseModel.getDataObject().getJSONArray("list"));
                            players.addAll(list);
                            // Removes every roster player whose playerUID appears in the lineup,
                            // so only players outside the current lineup are offered. This loop is
                            // skipped when the detail model has no lineup list.
                            for (int i = 0; i < players.size(); i++) {

                                if (mGameLineupDetailModel.lineup != null) {
                                    for (int j = 0; j < mGameLineupDetailModel.lineup.size(); j++) {
                                        if (players.get(i).playerUID.equals(mGameLineupDetailModel.lineup.get(j).playerUID)) {
                                            players.remove(i);
                                            // Re-check the element that moved into this index
                                            i--;
                                            break;
                                        }
                                    }

                                }
                            }
                            // Rows are added only after filtering, so row index i lines up with
                            // players.get(i) when checkLineupChanges runs.
                            inflateView(mContainerLL);

                            // Asks the container's parent to treat the filled container as its
                            // focused child.
                            mContainerLL.getParent().requestChildFocus(mContainerLL, mContainerLL);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mErrorLayout.showAlert(e.toString(), ErrorLayout.MsgType.Error, false);
                        }
                    }
                } else {
                    mErrorLayout.showAlert(mBaseModel.Message, ErrorLayout.MsgType.Error, false);
                }
            }

            @Override
            public void getError(Object response, String error) {
                mErrorLayout.showAlert(error, ErrorLayout.MsgType.Error, false);
            }
        }, isBackground);

    }

    /**
     * Show badge count
     */
    private void badgeCountTv() {
        // Shows the stored badge_count_value, which defaults to "0", only when it is above zero
        // and a session key is present. Otherwise the badge is hidden.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }


    /**
     * Receiver that updates the badge count
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "broadcast_badge_count" intents are handled. A handle_badge_count above zero is
            // shown, and any other value hides the badge.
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
     * The receiver is registered here and unregistered in onPause, so badge updates reach it only
     * while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause() so that it pairs one-to-one with the registration in
        // onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onPause();
    }

}
