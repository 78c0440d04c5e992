/*
 * Shows the player lineup of one live contest entry in two switchable modes: a sectioned list and
 * a bird's-eye formation drawn over a pitch image. Each resume or swipe-to-refresh posts the
 * lineup and league ids to the server. The reply is parsed into mLivePlayerMaster, and sortList
 * orders its players into mLiveList. Both views are then rebuilt from mLiveList. The static
 * tabToOpen field records which mode to show after each reply; it is reset when a new fragment
 * instance is created. Tapping a jersey in the formation opens the player card screen for that
 * player.
 */
package com.brirevik.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.BaseFragment;
import com.brirevik.R;
import com.brirevik.adapters.LiveGameAdapter;
import com.brirevik.adapters.LiveGameSectionedAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.LivePlayerCardActivity;
import com.brirevik.lineup.TeamUtils;
import com.brirevik.models.LivePlayerMaster;
import com.brirevik.models.LivePlayerModel;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveGameTab1Fragment extends BaseFragment {
    @BindView(R.id.team_list_tv)
    TextView mTabListTV;
    @BindView(R.id.team_birds_eye_tv)
    TextView mTabBirdsEyeTV;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.bird_eye_view_fl)
    FrameLayout mBirdEyeFL;
    @BindView(R.id.player_container_1_ll)
    LinearLayout player_container_1_ll;
    @BindView(R.id.player_container_2_ll)
    LinearLayout player_container_2_ll;
    @BindView(R.id.player_container_3_ll)
    LinearLayout player_container_3_ll;
    @BindView(R.id.player_container_4_ll)
    LinearLayout player_container_4_ll;
    @BindView(R.id.main_nsv)
    NestedScrollView mMainScrollView;
    @BindView(R.id.point_earn_tv)
    TextView mPointEarnTV;
    @BindView(R.id.total_points_tv)
    TextView mTotalPointEarnTV;
    @BindView(R.id.player_pitch_tv)
    TextView mPlayerPitchTV;
    @BindView(R.id.player_upcoming_tv)
    TextView mPlayerUpcomingTV;
    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRL;
    /**
     * Ground picture behind the formation; it is visible only in bird's-eye mode.
     */
    @BindView(R.id.ground_iv)
    protected ImageView mBirdEyeRL;
    /**
     * Holds the list view; it is visible only in list mode.
     */
    @BindView(R.id.list_rl)
    RelativeLayout mListViewRL;


    private ApiInterface mApiInterface;
    private SessionParam mSessionParam;
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    private LivePlayerMaster mLivePlayerMaster;
    private ErrorLayout mErrorLayout;//error layout used for Showing alert
    private Context mContext;
    private LiveGameAdapter mAdapter;
    /**
     * Static, so it is shared by every instance: -1 means "not chosen yet", 0 is list mode and any
     * other value is bird's-eye mode.
     */
    private static int tabToOpen = -1;
    private String GameName, mLeagueId;
    private int MaxSubs;
    /**
     * Replaced by the "lineup_master_id" argument in onCreateView before any request or adapter
     * uses it.
     */
    private String LineupMasterID = "cQdRT4hWM";
    private String ContestUniqueId;
    /**
     * Set to true only by swipe-to-refresh and back to false on every resume, then passed with
     * each request.
     */
    private boolean isBackground = false; //to open hide loader for background calls

    /**
     * Request code for the player card screen started from a jersey tap.
     */
    private final int PLAYER_CARD_REQUEST = 1234;

    /**
     * Players ordered on-pitch, then upcoming, then earlier or substitute; the list adapter, the
     * formation and the player card screen all read it.
     */
    private ArrayList<LivePlayerModel> mLiveList = new ArrayList<>();

    public LiveGameTab1Fragment() {
    }

    private int getRandomNo(int max, int min) {
        Random randomGenerator = new Random();
        int randomNum = randomGenerator.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_game_tab1_fragment, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        mSessionParam = new SessionParam(mContext);
        mErrorLayout = new ErrorLayout(mContext, view.findViewById(R.id.error_layout));
        LineupMasterID = getArguments().getString("lineup_master_id");
        ContestUniqueId = getArguments().getString("ContestUniqueId");
        // A tab chosen earlier by the user survives view recreation; only a fresh instance, whose
        // onCreate reset the field, takes TabToOpen, which defaults to 1 (bird's-eye).
        if (tabToOpen == -1) tabToOpen = getArguments().getInt("TabToOpen", 1);
        GameName = getArguments().getString("GameName");
        mLeagueId = getArguments().getString("LeagueId");
        MaxSubs = getArguments().getInt("MaxSubs", 0);
        initAdapter(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabToOpen = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        isBackground = false;
        getLiveLineupRequest();
    }

    private void initAdapter(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Uses the MaxSubs argument; each successful reply replaces this adapter with one built
        // from the server's substitute limit.
        mAdapter = new LiveGameAdapter(mContext, LineupMasterID, ContestUniqueId, GameName, mLeagueId, MaxSubs);
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isBackground = true;
                getLiveLineupRequest();
            }
        });
    }

    /**
     * Fills the point and count labels, then wraps the list adapter in a sectioned adapter whose
     * headers sit at positions derived from the counts; this relies on mLiveList being ordered by
     * sortList.
     */
    private void setDataToList() {
        mPlayerPitchTV.setText(mLivePlayerMaster.getTotal_is_pitch() + "");
        mPlayerUpcomingTV.setText(mLivePlayerMaster.getTotal_is_upcomming() + "");
        double point = mLivePlayerMaster.getTotal_point();
        // Formatted with the default locale, so 12.34 shows as "12.3", or "12,3" where a comma is
        // the decimal mark; the total label below shows the unrounded double.
        String upTo1Decimal = String.format("%.1f", point);
        mPointEarnTV.setText(upTo1Decimal + "");
        mTotalPointEarnTV.setText(mLivePlayerMaster.getTotal_point() + " " + getString(R.string.pts));

        mAdapter.setList(mLiveList, mLivePlayerMaster.getToday());
        List<LiveGameSectionedAdapter.Section> sections = new ArrayList<LiveGameSectionedAdapter.Section>();
        int totalPitch = mLivePlayerMaster.getTotal_is_pitch();
        int totalUpcoming = mLivePlayerMaster.getTotal_is_upcomming();
        // Header positions are 0, pitch and pitch+upcoming; with 8 on pitch and 3 upcoming the
        // headers sit at 0, 8 and 11.
        sections.add(new LiveGameSectionedAdapter.Section(0, getString(R.string.genaral_help_box_pitch_heading)));//Plyaer currently on pitch
        sections.add(new LiveGameSectionedAdapter.Section(totalPitch, getString(R.string.genaral_help_box_upcoming_heading)));
        sections.add(new LiveGameSectionedAdapter.Section((totalPitch + totalUpcoming), getString(R.string.genaral_help_box_played_heading)));
        LiveGameSectionedAdapter.Section[] dummy = new LiveGameSectionedAdapter.Section[sections.size()];
        // Nested scrolling is turned off so that the list scrolls with the outer NestedScrollView
        // rather than on its own.
        LiveGameSectionedAdapter mSectionedAdapter = new LiveGameSectionedAdapter(mContext, R.layout.sections, R.id.section_text, R.id.help_ib, mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        //Apply this adapter to the RecyclerView
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mSectionedAdapter);
    }

    /**
     * Lays out the non-substitutes in four rows by position code: forwards in container 1,
     * midfielders in 2, defenders in 3 and the goalkeeper in 4.
     */
    public void initFormationPlayerFULL(ArrayList<LivePlayerModel> players) {
        // Clearing first lets this run on every mode switch or refresh without duplicating
        // jerseys.
        player_container_1_ll.removeAllViews();
        player_container_2_ll.removeAllViews();
        player_container_3_ll.removeAllViews();
        player_container_4_ll.removeAllViews();


        // Players whose is_substitute is "1" are left off the formation.
        ArrayList<LivePlayerModel> list = new ArrayList<>();
        for (int k = 0; k < players.size(); k++) {
            if (!players.get(k).getIs_substitute().equals("1")) {
                list.add(players.get(k));
            }
        }

        // The index in the filtered list becomes the jersey's view id; a position other than GK,
        // DF, MF or FW gets no view.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPosition().equals("GK")) {
                player_container_4_ll.addView(getPlayerView(i, list.get(i), "GK"));
            } else if (list.get(i).getPosition().equals("DF")) {
                player_container_3_ll.addView(getPlayerView(i, list.get(i), "D"));
            } else if (list.get(i).getPosition().equals("MF")) {
                player_container_2_ll.addView(getPlayerView(i, list.get(i), "M"));
            } else if (list.get(i).getPosition().equals("FW")) {
                player_container_1_ll.addView(getPlayerView(i, list.get(i), "F"));
            }
        }
    }

    /**
     * Builds one jersey view: a caption showing either the opponent or the score, colours set by
     * the player's live status, a captain badge, and a click that opens the player card.
     */
    public View getPlayerView(int index, final LivePlayerModel playerModel, String designation) {
        // Inflated with no parent; the caller's addView supplies the layout parent.
        View playerView = ((LayoutInflater) getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_player_ui, null);
        ImageView jercy_iv = playerView.findViewById(R.id.jercy_iv);
        TextView playerNameTV = playerView.findViewById(R.id.name_tv);
        TextView teamNameTV = playerView.findViewById(R.id.team_name_tv);
        TextView posTV = playerView.findViewById(R.id.pos_tv);
        ImageView mCaptionIV = playerView.findViewById(R.id.caption_iv);
        jercy_iv.setId(index);
        String teamName = "";
        if (playerModel != null) {
            playerNameTV.setVisibility(View.VISIBLE);
            playerNameTV.setText(playerModel.getLast_name());
            // The caption reads "v <opponent abbr> home" or "... away"; if the team id matches
            // neither the home id nor the away id, the caption stays empty and no jersey image is
            // set.
            if (playerModel.getTeam_id().equals(playerModel.getHome_id())) {
                teamNameTV.setVisibility(View.VISIBLE);
                teamName = getString(R.string.v_) + " " + playerModel.getAway_team_abbr() + " " + getString(R.string.home);
                TeamUtils.setTeamJersey(playerModel.getTeam_id(), jercy_iv);
            } else if (playerModel.getTeam_id().equals(playerModel.getAway_id())) {
                teamName = getString(R.string.v_) + " " + playerModel.getHome_team_abbr() + " " + getString(R.string.away);
                TeamUtils.setTeamJersey(playerModel.getTeam_id(), jercy_iv);
            }
            // Only one status branch applies, checked in order: upcoming shows the opponent
            // caption, on-pitch non-substitute shows the score on green, and earlier or substitute
            // shows the score in a bordered box.
            if (playerModel.getIs_upcomming().equals("1")) {
                teamNameTV.setVisibility(View.VISIBLE);
                String mName = playerModel.getTeam_name();
                Log.i("mName", mName);
                teamNameTV.setBackgroundColor(getResources().getColor(R.color.transparent));
                teamNameTV.setTextColor(getResources().getColor(R.color.gray_text));
                teamNameTV.setText(teamName);
                playerNameTV.setTextColor(getResources().getColor(R.color.lt_black));
            } else if (playerModel.getIs_pitch().equals("1") && playerModel.getIs_substitute().equals("0")) {
                teamNameTV.setVisibility(View.VISIBLE);
                teamNameTV.setText(playerModel.getScore() + "");
                teamNameTV.setTextColor(getResources().getColor(R.color.white));
                teamNameTV.setBackgroundColor(getResources().getColor(R.color.green_color));
                playerNameTV.setTextColor(getResources().getColor(R.color.lt_black));
            } else if (playerModel.getIs_earlier().equals("1") || playerModel.getIs_substitute().equals("1")) {
                // Fades the jersey to half opacity to mark a player who is out of play.
                jercy_iv.setAlpha(.5f);
                teamNameTV.setVisibility(View.VISIBLE);
                teamNameTV.setText(playerModel.getScore() + "");
                teamNameTV.setTextColor(getResources().getColor(R.color.gray_text));
                teamNameTV.setBackgroundResource(R.drawable.white_box_border);
                playerNameTV.setTextColor(getResources().getColor(R.color.lt_black));
            }
            if (playerModel.getIs_captain().equals("1")) {
                mCaptionIV.setVisibility(View.VISIBLE);
            } else {
                mCaptionIV.setVisibility(View.GONE);
            }
            // The model travels on the view tag so the click handler can read the tapped player's
            // game and player ids.
            jercy_iv.setTag(playerModel);
            jercy_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    LivePlayerModel player = (LivePlayerModel) view.getTag();
                    // Passes the whole ordered lineup along with the tapped player, using
                    // PLAYER_CARD_REQUEST as the request code.
                    startActivityForResult(LivePlayerCardActivity.getIntent(mContext, LineupMasterID, ContestUniqueId, GameName, player.getSeason_game_unique_id()
                            , player.getPlayer_unique_id(), mLeagueId, playerModel, MaxSubs, mLiveList), PLAYER_CARD_REQUEST);
                }
            });
        }
        return playerView;
    }

    @OnClick({R.id.team_list_tv, R.id.team_birds_eye_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_list_tv:
                tabToOpen = 0;
                onTeamListClick();
                break;
            case R.id.team_birds_eye_tv:
                tabToOpen = 1;
                onBirdEyeClick();
                break;
        }
    }

    /**
     * The formation is built from whatever mLiveList holds; before the first reply arrives that
     * list is empty.
     */
    private void onBirdEyeClick() {
        mTabListTV.setBackgroundResource(R.drawable.tab_left_normal);
        mTabBirdsEyeTV.setBackgroundResource(R.drawable.tab_right_selected);
        mMainScrollView.setVisibility(View.VISIBLE);
        mBirdEyeFL.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mBirdEyeRL.setVisibility(View.VISIBLE);
        mListViewRL.setVisibility(View.GONE);
        initFormationPlayerFULL(mLiveList);
    }

    /**
     * Before any reply has arrived this triggers a fetch, and the reply handler opens the current
     * mode; otherwise it re-sorts and rebuilds the list from the cached data.
     */
    private void onTeamListClick() {
        mTabListTV.setBackgroundResource(R.drawable.tab_left_selector);
        mTabBirdsEyeTV.setBackgroundResource(R.drawable.tab_right_normal);
        mRecyclerView.setVisibility(View.VISIBLE);
        mMainScrollView.setVisibility(View.VISIBLE);
        mBirdEyeFL.setVisibility(View.GONE);
        mBirdEyeRL.setVisibility(View.GONE);
        mListViewRL.setVisibility(View.VISIBLE);

        if (mLivePlayerMaster == null) {
            getLiveLineupRequest();
        } else {
            sortList(mLivePlayerMaster.getMy_lineup());
            setDataToList();
        }


    }


    /**
     * Posts the lineup and league ids with the session key; a successful parse refreshes all state
     * and views, a server-side failure shows a dialog whose OK closes the activity, and a
     * transport error may show an alert.
     */
    private void getLiveLineupRequest() {
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mSessionParam = new SessionParam(mContext);
        JsonObject inputs = new JsonObject();
        try {
            {
                inputs.addProperty("lineup_master_id", LineupMasterID);
                inputs.addProperty("league_id", mLeagueId);
                Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mbaseReq.setBaseRequest((inputs),
                "mycontest/get_live_lineup_detail", mSessionParam.session_key,
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        // The refresh spinner is stopped on both success and error, whichever call
                        // started the request.
                        mSwipeRL.setRefreshing(false);
                        // The callback can arrive after the activity is gone; touching views or
                        // dialogs then is skipped.
                        if (!((Activity) mContext).isDestroyed()) {
                            Log.v("resp", "mycontest/get_live_lineup_detail " + response.toString());
                            if (mBaseModel.isParse(response.toString())) {
                                if (response.toString() != null) {
                                    Gson gson = new Gson();
                                    // Gson maps the reply's data object onto LivePlayerMaster.
                                    mLivePlayerMaster = gson.fromJson("" + mBaseModel.getDataObject(), LivePlayerMaster.class);
                                    MaxSubs = mLivePlayerMaster.getMax_subsitute();
                                    // The adapter is rebuilt because MaxSubs can only be passed
                                    // through its constructor.
                                    mAdapter = new LiveGameAdapter(mContext, LineupMasterID, ContestUniqueId, GameName, mLeagueId, MaxSubs);
                                    sortList(mLivePlayerMaster.getMy_lineup());
                                    setDataToList();
                                    // The mode switch rebuilds that mode's views from the fresh
                                    // list.
                                    if (tabToOpen == 0) {
                                        onTeamListClick();
                                    } else {
                                        onBirdEyeClick();
                                    }
                                }

                            } else {
                                if (!((Activity) mContext).isDestroyed()) {
                                    AppDialog.showDialog(mContext, getString(R.string.sorry), "", mBaseModel.Message, getString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonOneClick() {
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onButtonTwoClick() {

                                        }

                                        @Override
                                        public void onCrossClick() {

                                        }
                                    }, "", false);

                                }

                            }
                        }
                    }

                    @Override
                    public void getError(Object response, String error) {
                        mSwipeRL.setRefreshing(false);
                        if (!((Activity) mContext).isDestroyed()) {
                            // The alert is shown only when checkConnection() returns false.
                            if (!checkConnection())
                                mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                        }
                    }
                }, isBackground);
    }

    /**
     * Rebuilds mLiveList in three passes: on-pitch non-substitutes, then upcoming players, then
     * earlier players or substitutes. A player that passes more than one test is added once per
     * test, and one that passes none is left out. A null list yields an empty mLiveList.
     */
    private void sortList(ArrayList<LivePlayerModel> list) {
        // A new list object is created instead of clearing the old one, so any adapter still
        // holding the previous list keeps its contents.
        mLiveList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIs_pitch().equals("1") && list.get(i).getIs_substitute().equals("0")) {
                    mLiveList.add(list.get(i));
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIs_upcomming().equals("1")) {
                    mLiveList.add(list.get(i));
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIs_earlier().equals("1") || list.get(i).getIs_substitute().equals("1")) {
                    mLiveList.add(list.get(i));
                }
            }
        }
    }


}
