/*
 * Shows the live card for one player in a contest. onCreate reads contest, lineup, league and
 * player ids plus the player's live model and the lineup list from the launching intent, posts the
 * ids to mycontest/get_live_player_card, and the success callback parses the reply and fills a
 * list header with profile, form, captain, substitute and chart data. Calls must keep onCreate's
 * order: the toolbar before the title is set, ButterKnife.bind before initView, and initView
 * before the request and badge check, since those read viewHolder, statsAdapter and mSessionParam.
 * Flags on the intent's player model choose whether the card offers substitutes, a swap button or
 * only stats, and a toolbar badge follows local broadcasts while the screen is resumed.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.numetriclabz.numandroidcharts.ChartData;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.LiveStatsAdapter;
import com.brirevik.areachathelper.AreaChart;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.LivePlayerCardModel;
import com.brirevik.models.LivePlayerGraph;
import com.brirevik.models.LivePlayerModel;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.DateUtil;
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
import java.util.List;

public class LivePlayerCardActivity extends RuntimePermissionsActivity {

    /**
     * Filled by ButterKnife.bind(this) in onCreate; null before that, so initView must not run
     * earlier.
     */
    @BindView(R.id.list_view)
    ListView listView;

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mRightTv;
    private ImageView mLeftIb;
    private TextView mBadgeCountTv;
    private Context mContext;
    /**
     * Toolbar title, trimmed in onCreate at the first '(' so 'Team A vs Team B (Live)' becomes
     * 'Team A vs Team B ' with its trailing space kept; the trimmed form is passed on to the
     * substitute and swap screens.
     */
    private String GameName;
    private String LineupMasterId;
    private String ContestUniqueId ;

    LiveStatsAdapter statsAdapter;
    private String seasonGameUniqueID;
    private String playerUID;
    private String leagueID;

    /**
     * Substitution limit from the intent, 0 when the extra is absent; used only to compute
     * substitutes left.
     */
    private int MaxSubs;

    /**
     * Null until the server reply is parsed; showStat, showGraph and setPlayerInfo read it, and
     * they run only from the success callback.
     */
    LivePlayerCardModel mLivePlayerCardModel;
    SessionParam mSessionParam;
    PlayerProfileModel profileModel;
    private ErrorLayout mErrorLayout;

    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;

    /**
     * Passed to setBaseRequest; nothing in this class changes it from false.
     */
    private boolean isBackground = false;
    /**
     * Lineup list from the intent, forwarded untouched to the substitute list screen.
     */
    private ArrayList<LivePlayerModel> liveList;
    /**
     * Intent copy of the player's live state; its is_pitch, is_substitute, is_upcomming and
     * is_earlier flags, compared with "1" or "0", pick the card layout in setPlayerInfo.
     */
    private LivePlayerModel mLivePlayerModel;

    ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_card_activity);
        // If the extra is missing, contains throws inside the try below and the title keeps
        // whatever setToolBar set.
        GameName = getIntent().getStringExtra("GameName");
        // Must precede the title update, since it assigns mTitleTv.
        setToolBar();
        try {
            if (GameName.contains("(")) {
                GameName = GameName.substring(0, GameName.indexOf("("));
            }
            mTitleTv.setText(GameName);
        }catch (Exception e){
            e.printStackTrace();
        }

        LineupMasterId = getIntent().getStringExtra("LineupMasterId");
        ContestUniqueId = getIntent().getStringExtra("ContestUniqueId");
        seasonGameUniqueID = getIntent().getStringExtra("seasonGameUniqueID");
        playerUID = getIntent().getStringExtra("playerUID");
        leagueID = getIntent().getStringExtra("leagueID");
        mLivePlayerModel = (LivePlayerModel) getIntent().getSerializableExtra("PlayerModel");
        MaxSubs = getIntent().getIntExtra("MaxSubs", 0);
        // Unchecked cast; yields null when the extra is absent.
        liveList= (ArrayList<LivePlayerModel>) getIntent().getSerializableExtra("LivePlayerModelList");

        // Binds listView before initView attaches the header and adapter to it.
        ButterKnife.bind(this);

        initView();
        // Its callback writes into viewHolder and statsAdapter, both created by initView just
        // above.
        getLivePlayerCardRequest();
        // Reads mSessionParam.session_key, so it also depends on initView having run.
        badgeCountTv();

    }

    /**
     * Draws the score curve: each entry becomes a point built from its score and minutes played,
     * both parsed as floats, so a non-numeric string throws NumberFormatException. Sets with fewer
     * than three entries get five extra (0, 0) points, e.g. two entries yield seven points. The
     * chart's second argument is the form value cut toward zero, so "7.8" gives 7 and "-2.5" gives
     * -2.
     */
    private void showGraph(ArrayList<LivePlayerGraph> mGraphContent) {
        viewHolder.stackChart.setVisibility(View.VISIBLE);
        List<ChartData> yVal1 = new ArrayList<>();

        for (int i = 0; i < mGraphContent.size(); i++) {
            float setX=Float.parseFloat(mGraphContent.get(i).getMinutes_played());
            float setY=Float.parseFloat(mGraphContent.get(i).getScore());
            // Score goes first and minutes second in the ChartData constructor.
            yVal1.add(new ChartData(setY, setX));
        }
        if (mGraphContent.size()<3){
            yVal1.add(new ChartData(0.0f, 0.0f));
            yVal1.add(new ChartData(0.0f, 0.0f));
            yVal1.add(new ChartData(0.0f, 0.0f));
            yVal1.add(new ChartData(0.0f, 0.0f));
            yVal1.add(new ChartData(0.0f, 0.0f));
        }

        List<ChartData> chartDataList = new ArrayList<>();
        // All points are wrapped into a single ChartData series, the only entry of the list handed
        // to the chart.
        chartDataList.add(new ChartData(yVal1));

        String forms = mLivePlayerCardModel.getForm();
        // Double.parseDouble throws on a null or non-numeric form, which would stop the chart from
        // being set.
        double formsVal=Double.parseDouble(forms);
        int displaySetMax  = (int) formsVal;

        viewHolder.stackChart.setData(chartDataList, displaySetMax);
    }

    /**
     * Shows the stats rows and the chart; a null or empty stats list leaves the adapter's current
     * rows in place, while the chart is always drawn.
     */
    private void showStat() {

        if (mLivePlayerCardModel.getmPlayerStats() == null || mLivePlayerCardModel.getmPlayerStats().size() == 0) {

        } else {
            statsAdapter.setList(mLivePlayerCardModel.getmPlayerStats());
        }

        showGraph(mLivePlayerCardModel.getmGraphContent());

    }




    /**
     * Holds the views of the inflated header row; the constructor binds every annotated field at
     * once, so each id must exist in that layout.
     */
    class ViewHolder {
        @BindView(R.id.player_image_rl)
        RelativeLayout playerImageRl;
        @BindView(R.id.player_name_iv)
        ImageView playerNameIv;

        @BindView(R.id.player_position_tv)
        TextView playerPositionTv;
        @BindView(R.id.player_name_tv)
        TextView playerNameTv;
        @BindView(R.id.player_owned_tv)
        TextView playerOwnedTv;
        @BindView(R.id.player_club_tv)
        TextView playerClubTv;
        @BindView(R.id.player_city_tv)
        TextView playerCityTv;
        @BindView(R.id.player_club_ll)
        LinearLayout playerClubLl;
        @BindView(R.id.day_tv)
        TextView dayTv;
        @BindView(R.id.shedule_ll)
        LinearLayout sheduleLl;
        @BindView(R.id.average_per_match_tv)
        TextView averagePerMatchTv;
        @BindView(R.id.form_last_three_matches_tv)
        TextView formLastThreeMatchesTv;
        @BindView(R.id.points_ll)
        LinearLayout pointsLl;
        @BindView(R.id.whitebox)
        RelativeLayout whitebox;
        @BindView(R.id.back_iv)
        ImageView mBackIV;
        @BindView(R.id.caption_ll)
        LinearLayout mCaptionLL;
        @BindView(R.id.sub_ll)
        LinearLayout mSubsLL;
        @BindView(R.id.player_caption_tv)
        ImageView mCaptionIV;
        @BindView(R.id.sub_count_tv)
        TextView mSubCountTV;
        @BindView(R.id.chart_ll)
        LinearLayout mChartLL;
        @BindView(R.id.state_header_ll)
        LinearLayout mStateHeaderLL;
        @BindView(R.id.select_player_btn)
        Button mSwapButton;
        @BindView(R.id.chart)
        AreaChart stackChart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Creates the session data, inflates the header with no parent, binds the holder to it, and
     * adds it before setAdapter, an order ListView required on releases before KitKat.
     */
    private void initView() {

        mSessionParam = new SessionParam(mContext);
        final View headerView = LayoutInflater.from(mContext).inflate(R.layout.player_card_live_header, null);
        viewHolder = new ViewHolder(headerView);
        listView.addHeaderView(headerView);

        statsAdapter = new LiveStatsAdapter(mContext);
        listView.setAdapter(statsAdapter);
    }

    /**
     * Posts the five ids as a JSON body with the stored session key; Gson records a missing id as
     * JSON null rather than dropping the property. On success the reply's data object is parsed
     * into LivePlayerCardModel and setPlayerInfo fills the header; the error callback does
     * nothing, so a failed call leaves the header as inflated.
     */
    private void getLivePlayerCardRequest() {

        mbaseReq = new BaseRequest(LivePlayerCardActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        JsonObject mJsonObject = new JsonObject();
        try {
            mJsonObject.addProperty("contest_unique_id", ContestUniqueId);
            mJsonObject.addProperty("season_game_unique_id", seasonGameUniqueID);
            mJsonObject.addProperty("player_unique_id", playerUID);
            mJsonObject.addProperty("lineup_master_id", LineupMasterId);
            mJsonObject.addProperty("league_id", leagueID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mbaseReq.setBaseRequest(mJsonObject, "mycontest/get_live_player_card", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());

                // Only replies accepted by isParse reach the parsing below, and getDataObject is
                // read after it.
                if (mBaseModel.isParse(response.toString())) {

                    if (response.toString() != null) {
                        Gson mGson = new Gson();
                        // Concatenating with an empty string turns the data object into a string
                        // for Gson.
                        mLivePlayerCardModel = mGson.fromJson(mBaseModel.getDataObject() + "", LivePlayerCardModel.class);

                        // Kept in its own field because setPlayerInfo reads it throughout.
                        profileModel = mLivePlayerCardModel.getmPlayerProfile();

                        setPlayerInfo();
                    }
                }
            }

            @Override
            public void getError(Object response, String error) {

            }
        }, isBackground);

    }

    /**
     * Required by RuntimePermissionsActivity; this screen takes no action on a grant.
     */
    @Override
    public void onPermissionsGranted(final int requestCode) {

    }

    /**
     * Wires the toolbar: the left icon opens the menu screen and the right LIVE label opens the
     * game center. The title set here is the untrimmed name, which onCreate replaces after
     * trimming.
     */
    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);

        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);

        mLeftIb.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.green_color));

        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(GameName);

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });

        // Final look of the label is white text on a red rectangle.
        mRightTv.setText(getString(R.string.LIVE));
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackgroundResource(R.drawable.red_rectangle_bg);

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GameCenterActivity.getIntent(mContext));
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);

    }

    /**
     * Fills the header from profileModel and the intent's live model, then picks one of three
     * states checked in order: on the pitch and not substituted, upcoming, or earlier or
     * substituted. A player matching none keeps the layout's default visibility for the substitute
     * row, chart and swap button.
     */
    private void setPlayerInfo() {

        // Full name wins; otherwise first and last names are joined with one space.
        if (!TextUtils.isEmpty(profileModel.fullName)) {
            viewHolder.playerNameTv.setText(profileModel.fullName);
        } else {
            viewHolder.playerNameTv.setText(profileModel.first_name + " " + profileModel.last_name);
        }
        viewHolder.playerPositionTv.setText(profileModel.position);
        // The position text ends up empty; only the green tick background shows.
        viewHolder.playerPositionTv.setText("");
        viewHolder.playerPositionTv.setBackgroundResource(R.drawable.green_tick);

        viewHolder.playerNameIv.setBackgroundResource(R.drawable.circle_green_bg);

        if (!TextUtils.isEmpty(profileModel.Image)) {
            GlobalUtil.setRoundImg(mContext, viewHolder.playerNameIv, profileModel.Image);
        }
        // E.g. owned "12.5" shows "12.5% " followed by the owned string.
        viewHolder.playerOwnedTv.setText(profileModel.owned + "% " + getString(R.string.owned));

        // The club line shows the player's side and the other line the opponent; if teamName
        // matches neither side, both keep their previous text.
        if (profileModel.teamName.equals(profileModel.homeTeamName)) {

            viewHolder.playerClubTv.setText(profileModel.homeTeamName);
            viewHolder.playerCityTv.setText(getString(R.string.vs) + " " + profileModel.awayTeamName);

        } else if (profileModel.teamName.equals(profileModel.awayTeamName)) {

            viewHolder.playerClubTv.setText(profileModel.awayTeamName);
            viewHolder.playerCityTv.setText(getString(R.string.vs) + " " + profileModel.homeTeamName);

        }

        viewHolder.averagePerMatchTv.setText("" + Functions.formatDecimalNumber(profileModel.avg));
        viewHolder.formLastThreeMatchesTv.setText("" + Functions.formatDecimalNumber(profileModel.form));

        // Captain marker is shown only for the exact string "1".
        if (profileModel.isCaptain.equals("1")) {
            viewHolder.mCaptionLL.setVisibility(View.VISIBLE);
            viewHolder.mCaptionIV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCaptionLL.setVisibility(View.GONE);
            viewHolder.mCaptionIV.setVisibility(View.GONE);
        }

        // Live on the pitch and not yet replaced: shows the substitute row, stats and chart, and
        // hides the swap button.
        if (mLivePlayerModel.getIs_pitch().equals("1") && mLivePlayerModel.getIs_substitute().equals("0")) {


            viewHolder.mSubsLL.setVisibility(View.VISIBLE);

            // Substitutes left are MaxSubs minus those already used, e.g. MaxSubs 3 and
            // total_substitute "1" gives 2. MaxSubs is 0 when the extra is missing. With none left,
            // tapping the row shows the used-substitutes alert; a negative result leaves the row's
            // click listener as it was.
            final int availSub = MaxSubs - Integer.parseInt(mLivePlayerCardModel.getTotal_substitute());
            viewHolder.mSubCountTV.setText("" + availSub);
            if (availSub >= 0) {
                viewHolder.mSubsLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (availSub > 0) {
                            // Opens the substitute list with this player's profile and match time,
                            // and closes the card.
                            startActivity(SubtitudePlayerListActivity.getIntent(mContext, ContestUniqueId, mLivePlayerCardModel.getmPlayerProfile(), GameName, leagueID, LineupMasterId, mLivePlayerModel.getMatch_time(), liveList));
                            finish();
                        } else {


                            // With no substitutes left, a one-button alert only informs; its
                            // handlers do nothing.
                            AppDialog.showDialog(mContext, getString(R.string.alert_used_substitute_title),
                                    "", getString(R.string.alert_used_substitute_text), getString(R.string.ok),
                                    new AppDialog.OnButtonClickListener() {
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
                });
            }


            viewHolder.mChartLL.setVisibility(View.VISIBLE);
            viewHolder.mStateHeaderLL.setVisibility(View.VISIBLE);

            viewHolder.mSwapButton.setVisibility(View.GONE);

            showStat();
            // Match duration is preferred; the match time is the fallback when the duration is
            // empty or null.
            if (!TextUtils.isEmpty(mLivePlayerModel.getMatch_duration())) {
                viewHolder.dayTv.setText(mLivePlayerModel.getMatch_duration());
            } else {
                viewHolder.dayTv.setText(mLivePlayerModel.getMatch_time());
            }

        } else if (mLivePlayerModel.getIs_upcomming().equals("1") ) {
            // Upcoming player: hides the live sections, empties the stats rows and offers a swap
            // instead.
            viewHolder.mSubsLL.setVisibility(View.GONE);
            viewHolder.mChartLL.setVisibility(View.GONE);
            viewHolder.mStateHeaderLL.setVisibility(View.GONE);

            statsAdapter.setList(new ArrayList<>());

            viewHolder.mSwapButton.setVisibility(View.VISIBLE);

            viewHolder.mSwapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the swap list for this player and closes the card.
                    startActivity(SwapPlayerListActivity.getIntent(mContext, ContestUniqueId, mLivePlayerCardModel.getmPlayerProfile(), LineupMasterId, leagueID, GameName, 0, true));
                    finish();
                }
            });

            // Kick-off time is shown only when scheduledDate is set, formatted as 12-hour "hh:mm
            // aa", e.g. 02:30 PM.
            if (!TextUtils.isEmpty(profileModel.scheduledDate)) {

                String mTime = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(profileModel.scheduledDate)),
                        "yyyy-MM-dd HH:mm:ss", "hh:mm aa");

                viewHolder.dayTv.setText(mTime);
                viewHolder.dayTv.setVisibility(View.VISIBLE);
            }

        } else if (mLivePlayerModel.getIs_earlier().equals("1")|| mLivePlayerModel.getIs_substitute().equals("1")) {
            // Earlier or already substituted: stats and chart only, with no substitute or swap
            // controls.
            viewHolder.mSubsLL.setVisibility(View.GONE);

            viewHolder.mSwapButton.setVisibility(View.GONE);

            viewHolder.mChartLL.setVisibility(View.VISIBLE);
            viewHolder.mStateHeaderLL.setVisibility(View.VISIBLE);

           showStat();

            if (!TextUtils.isEmpty(mLivePlayerModel.getMatch_duration())) {
                viewHolder.dayTv.setText(mLivePlayerModel.getMatch_duration());
            } else {
                viewHolder.dayTv.setText(mLivePlayerModel.getMatch_time());
            }

        }

        // Set on every path, including a player matching no state.
        viewHolder.mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Plural suffix: "s" only when count exceeds 1, so 0 and 1 both give "".
     */
    String gets(long count) {
        if (count > 1)
            return "s";
        return "";
    }

    /**
     * Builds the launch intent; each key must match the one onCreate reads, and the player model
     * and list travel as Serializable extras.
     */
    public static Intent getIntent(Context context, String lineup_master_id, String contest_unique_id, String GameName, String seasonGameUniqueID, String playerUID, String leagueID, LivePlayerModel playerModel, int MaxSubs, ArrayList<LivePlayerModel> liveList) {
        Intent intent = new Intent(context, LivePlayerCardActivity.class);
        intent.putExtra("LineupMasterId", lineup_master_id);
        intent.putExtra("ContestUniqueId", contest_unique_id);
        intent.putExtra("GameName", GameName);
        intent.putExtra("seasonGameUniqueID", seasonGameUniqueID);
        intent.putExtra("playerUID", playerUID);
        intent.putExtra("leagueID", leagueID);
        intent.putExtra("PlayerModel", playerModel);
        intent.putExtra("MaxSubs", MaxSubs);
        intent.putExtra("LivePlayerModelList", liveList);


        return intent;
    }

    /**
     * Hides the badge when the stored count is not positive or there is no session key, else shows
     * the stored count; a non-numeric stored value makes parseInt throw.
     */
    private void badgeCountTv() {
        if (!(Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0) || TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setVisibility(View.GONE);
        } else {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the badge from the broadcast's count string: a positive count shows it, zero or
     * negative hides it. Unlike badgeCountTv it does not check the session key.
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
    protected void onResume() {
        super.onResume();

        // Registered on resume and removed on pause, so badge updates arrive only while the screen
        // is in front; the two calls must stay paired.
        IntentFilter mIntentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mIntentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

    }
}
