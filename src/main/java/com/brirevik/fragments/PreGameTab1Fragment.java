/*
 * Shows a contest lineup before the game starts, either as a sorted list or as a bird's-eye pitch
 * with players grouped into rows by position. onCreateView reads the contest id, game center row
 * and game name from the arguments, builds the list adapter and posts a lineup_detail request. A
 * parsed reply stores the lineup, hands it to PreGameActivity, fills the list and countdown, and
 * opens the tab held in the static tabToOpen. An unparsed reply either switches to
 * LiveGameActivity when game_started is "1" or shows the server message in a dialog that closes
 * the activity. Tapping a player in either view opens PlayerCardActivity for a result.
 */
package com.brirevik.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.BaseFragment;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.adapters.PreGamePlayerAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.PlayerCardActivity;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.lineup.CustomComparator;
import com.brirevik.lineup.TeamUtils;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreateView; both tabs draw from the same list field, so
 * switching tabs needs no new request once a reply has arrived.
 */
public class PreGameTab1Fragment extends BaseFragment {

    @BindView(R.id.match_startin_tv)
    TextView mMatchTimeTV;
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
    /**
     * Rows of the bird's-eye pitch: initFormationPlayerFULL puts FW players in container 1, MF in
     * 2, DF in 3 and GK in 4.
     */
    @BindView(R.id.player_container_1_ll)
    LinearLayout player_container_1_ll;
    @BindView(R.id.player_container_2_ll)
    LinearLayout player_container_2_ll;
    @BindView(R.id.player_container_3_ll)
    LinearLayout player_container_3_ll;
    @BindView(R.id.player_container_4_ll)
    LinearLayout player_container_4_ll;
    @BindView(R.id.ground_iv)
    protected ImageView mGroundBGIV;

    private Context mContext;
    private ApiInterface mApiInterface;
    /**
     * Overwritten from the "ContestUniqueID" argument in onCreateView before any request is built.
     */
    private String ContestUniqueID = "cQdRT4hWM";
    /**
     * Null until the first parsed lineup_detail reply; onTeamListClick uses that null to decide
     * whether to send the request again.
     */
    private GameLineupDetailModel mGameLineupDetailModel;
    private PreGamePlayerAdapter mAdapter;
    private ErrorLayout mErrorLayout;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private GameCenterModel mGameCenterModel;
    private SessionParam mSessionParam;
    private String GameName;
    /**
     * Passed as the last argument of every setBaseRequest call; it stays false in this class.
     */
    private boolean isBackground = false;
    /**
     * Static, so it is shared by all instances: -1 means unset, 0 opens the list tab and any other
     * value opens the bird's-eye tab when a reply arrives.
     */
    private static int tabToOpen = -1;
    /**
     * Request code for both player card launches, the list one and the pitch one.
     */
    private final int PLAYER_CARD_REQUEST = 1234;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pregame_tab1_fragment, container, false);
        // The hosting activity; both response callbacks cast it to Activity to check isDestroyed
        // before touching views.
        mContext = getActivity();
        // Fills the @BindView fields and wires onClick; it has to run before initAdapter touches
        // mRecyclerView.
        ButterKnife.bind(this, view);
        mSessionParam = new SessionParam(mContext);
        mErrorLayout = new ErrorLayout(mContext, view
                .findViewById(R.id.error_layout));
        // getArguments() must be non-null here, and game_center_model must hold a GameCenterModel
        // for the cast to succeed.
        ContestUniqueID = getArguments().getString("ContestUniqueID");
        mGameCenterModel = (GameCenterModel) getArguments().getSerializable("game_center_model");
        GameName = getArguments().getString("GameName");
        // Only the reset value -1 is replaced, defaulting to 1 (bird's-eye), so if the view is
        // rebuilt for the same instance the tab last picked by a click is kept.
        if (tabToOpen == -1) {
            tabToOpen = getArguments().getInt("TabToOpen", 1);
        }
        // The adapter is created before the request so the reply's setData can call setList on it.
        initAdapter();
        getGameDetailRequest();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so every new instance reads the "TabToOpen" argument
        // (bird's-eye when absent).
        tabToOpen = -1;
    }

    /**
     * The row listener only casts the item; the head listener marks the player selected and opens
     * the player card, passing 0 in the slot where the pitch view passes 1.
     */
    private void initAdapter() {
        mAdapter = new PreGamePlayerAdapter(mContext, new OnItemClickLitener() {
            @Override
            public void onClick(int id, int position, Object object) {
                PlayerProfileModel model = (PlayerProfileModel) object;
            }
        }, new PlayerHeadClickListener() {
            @Override
            public void onPlayerSelected(PlayerProfileModel player, int pos) {
                player.isSelected = true;
                startActivityForResult(PlayerCardActivity.getIntent(mContext, pos, 2,
                        player, mGameLineupDetailModel, 0, mGameCenterModel, GameName), PLAYER_CARD_REQUEST);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLAYER_CARD_REQUEST) {
            getActivity();
        }
    }

    /**
     * Rebuilds the request helper, API client, parser and session on every call, then posts
     * contest_unique_id and league_id to lineup/lineup_detail with the session key.
     */
    private void getGameDetailRequest() {
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mSessionParam = new SessionParam(mContext);
        JsonObject inputs = new JsonObject();
        // Any exception while adding inputs is printed and the request is still sent with whatever
        // was added; the log runs before league_id is added, so it shows only the contest id.
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
            inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mbaseReq.setBaseRequest(inputs, "lineup/lineup_detail", mSessionParam.session_key,
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        if (!((Activity) mContext).isDestroyed()) {
                            Log.v("resp", "respO: " + response.toString());
                            // isParse decides success; on success getDataObject holds the payload
                            // that Gson maps to GameLineupDetailModel.
                            if (mBaseModel.isParse(response.toString())) {
                                if (response.toString() != null) {
                                    Gson gson = new Gson();
                                    mGameLineupDetailModel = gson.fromJson("" + mBaseModel.getDataObject(),
                                            GameLineupDetailModel.class);
                                    // Shared through PreGameActivity's static setter before this
                                    // fragment fills its own views.
                                    PreGameActivity.setGameDetails(mGameLineupDetailModel);
                                    setData();
                                    // The tab is chosen only after setData, so the list tab opens
                                    // with the lineup already in the adapter.
                                    if (tabToOpen == 0) {
                                        onTeamListClick();
                                    } else {
                                        onBirdEyeClick();
                                    }
                                }
                            } else {
                                // Failure path: the flag stays false unless game_started is
                                // exactly "1", so an empty or any other value, or a JSONException,
                                // ends in the error dialog.
                                boolean isMatchStartFlag = false;
                                try {
                                    // throws JSONException when the response is not valid JSON
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    String isMatchStart = mBaseModel.getDataObject()
                                            .optString("game_started");
                                    if (!TextUtils.isEmpty(isMatchStart)
                                            && isMatchStart.equals("1")) {
                                        isMatchStartFlag = true;
                                        // This reply carries no lineup detail, so the ids come
                                        // from the game center row and this screen's arguments.
                                        startActivity(LiveGameActivity.getIntent(mContext,
                                                mGameCenterModel.getLineup_master_id(), 0, GameName,
                                                ContestUniqueID,
                                                Functions.getInstance().getLeagueId()
                                                , 3, mGameCenterModel));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The dialog's one button finishes the host activity; the other
                                // two callbacks do nothing.
                                if (!isMatchStartFlag) {
                                    AppDialog.showDialog(mContext, getString(R.string.sorry),
                                            "", mBaseModel.Message, getString(R.string.ok),
                                            new AppDialog.OnButtonClickListener() {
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
                        // The error text is shown only when checkConnection() returns false; with
                        // a connection the error is dropped silently.
                        if (!((Activity) mContext).isDestroyed()) {
                            if (!checkConnection()) {
                                mErrorLayout.showAlert(error
                                        .toString(), ErrorLayout.MsgType.Error, false);
                            }
                        }
                    }
                }, isBackground);
    }

    /**
     * Starts empty, so a bird's-eye draw before the first reply shows an empty pitch; setData
     * points it at the model's own lineup list, which the sort then reorders in place.
     */
    ArrayList<PlayerProfileModel> list = new ArrayList<>();

    /**
     * Sorts the lineup with CustomComparator, gives it to the adapter, toggles the empty label and
     * writes the start countdown; the countdown text is left unchanged when the start time is not
     * in the future.
     */
    private void setData() {
        list = mGameLineupDetailModel.lineup;
        Collections.sort(list, new CustomComparator());
        mAdapter.setList(list);
        if (list.size() == 0) {
            mNoItemTV.setVisibility(View.VISIBLE);
        } else {
            mNoItemTV.setVisibility(View.GONE);
        }
        // Both values are taken as milliseconds. Example: 93,780,000 ms gives 1563 min and 26 h,
        // so 1 day, hr 26 % 24 = 2 and min 1563 % 60 = 3; with a day present only days and hours
        // are shown, giving 1 Day and 2 Hours.
        long today = mGameLineupDetailModel.mContestDetail.getToday();
        long time = mGameLineupDetailModel.mContestDetail.getContest_starts_in() - today;
        if (time > 0) {
            long min = time / 1000 / 60;
            long hr = min / 60;
            long day = hr / 24;
            hr = hr % 24;
            min = min % 60;
            if (day > 0) {
                if (hr > 0) {
                    mMatchTimeTV.setText(getString(R.string.game_begins_in) + " " + day + " "
                            + getString(R.string.Day) + gets(day) + " " + hr + " "
                            + getString(R.string.Hour) + gets(hr));
                } else {
                    mMatchTimeTV.setText(getString(R.string.game_begins_in) + " " + day + " "
                            + getString(R.string.Day) + gets(day));
                }
            } else {
                // Under a day, a zero hour or minute part is left out; with 30 seconds left both
                // are zero and only the "game begins in" prefix is shown.
                String mdata = "";
                if (hr > 0) mdata = hr + " " + getString(R.string.Hour) + gets(hr);
                if (min > 0) mdata = mdata + " " + min + " " + getString(R.string.Min) + gets(min);
                mMatchTimeTV.setText(getString(R.string.game_begins_in) + " " + mdata);
            }
        }

    }

    /**
     * Plural suffix: empty for 0 and 1, "s" from 2 up.
     */
    String gets(long count) {
        return (count > 1) ? "s" : "";
    }

    /**
     * Handles both tab labels; the binding class routes their clicks here.
     */
    @OnClick({R.id.team_list_tv, R.id.team_birds_eye_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_list_tv:
                // Stored in the static field so a later response reopens the same tab.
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
     * Shows the pitch and redraws it from the current list field; it sends no request, so before a
     * reply it draws whatever the list holds.
     */
    private void onBirdEyeClick() {
        mTabListTV.setBackgroundResource(R.drawable.tab_left_normal);
        mTabBirdsEyeTV.setBackgroundResource(R.drawable.tab_right_selected);
        mRecyclerView.setVisibility(View.GONE);
        mBirdEyeFL.setVisibility(View.VISIBLE);
        initFormationPlayerFULL(list);
        mGroundBGIV.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list tab; with no lineup yet it re-sends the request, and the reply opens the tab
     * stored in tabToOpen again.
     */
    private void onTeamListClick() {
        mTabListTV.setBackgroundResource(R.drawable.tab_left_selector);
        mTabBirdsEyeTV.setBackgroundResource(R.drawable.tab_right_normal);
        mRecyclerView.setVisibility(View.VISIBLE);
        mBirdEyeFL.setVisibility(View.GONE);
        //get game details
        if (mGameLineupDetailModel == null) {
            getGameDetailRequest();
        } else {
            setData();
        }
        mGroundBGIV.setVisibility(View.GONE);
    }

    /**
     * Clears all four rows, then places each player by position code; a player with any other code
     * is skipped, and position must be non-null for equals to be called.
     */
    public void initFormationPlayerFULL(ArrayList<PlayerProfileModel> players) {
        player_container_1_ll.removeAllViews();
        player_container_2_ll.removeAllViews();
        player_container_3_ll.removeAllViews();
        player_container_4_ll.removeAllViews();
        // The list index i becomes the jersey view's id, which the click handler passes on as pos.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).position.equals("GK")) {
                player_container_4_ll.addView(getPlayerView(i, players.get(i), "GK"));

            } else if (players.get(i).position.equals("DF")) {
                player_container_3_ll.addView(getPlayerView(i, players.get(i), "D"));

            } else if (players.get(i).position.equals("MF")) {
                player_container_2_ll.addView(getPlayerView(i, players.get(i), "M"));

            } else if (players.get(i).position.equals("FW")) {
                player_container_1_ll.addView(getPlayerView(i, players.get(i), "F"));
            }
        }
    }

    /**
     * Builds one player marker: jersey, last name, opponent label and captain icon, with a click
     * that opens the player card.
     */
    public View getPlayerView(int index, PlayerProfileModel playerModel, String designation) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View playerView = inflater.inflate(R.layout.item_player_ui, null);
        ImageView jercy_iv = (ImageView) playerView.findViewById(R.id.jercy_iv);
        TextView playerNameTV = (TextView) playerView.findViewById(R.id.name_tv);
        TextView teamNameTV = (TextView) playerView.findViewById(R.id.team_name_tv);
        TextView posTV = (TextView) playerView.findViewById(R.id.pos_tv);
        ImageView mCaptionIV = (ImageView) playerView.findViewById(R.id.caption_iv);

        // Overwrites the jersey view's id with the list index; the click listener reads it back
        // with getId.
        jercy_iv.setId(index);

        // With a null model the marker keeps its inflated defaults and gets no tag or click
        // listener.
        if (playerModel != null) {
            playerNameTV.setVisibility(View.VISIBLE);
            playerNameTV.setText(playerModel.last_name);
            teamNameTV.setVisibility(View.VISIBLE);

            TeamUtils.setTeamJersey(playerModel.teamID, jercy_iv);
            String mName = "";
            String mSuffix = "";
            // The label names the opponent: a home player shows the away abbreviation plus the
            // home string, an away player the reverse. Example: team AAA, home AAA, away BBB gives
            // the v_ string, then BBB and the home string; if the team matches neither, the label
            // reads "Error".
            if (playerModel.teamAbbreviation.equals(playerModel.homeTeamAbbr)) {
                mName = playerModel.awayTeamAbbr;
                mSuffix = " " + getString(R.string.home);
            } else if (playerModel.teamAbbreviation.equals(playerModel.awayTeamAbbr)) {
                mName = playerModel.homeTeamAbbr;
                mSuffix = " " + getString(R.string.away);
            }
            if (TextUtils.isEmpty(mName)) {
                teamNameTV.setText("Error");
            } else {
                teamNameTV.setText(getString(R.string.v_) + " "
                        + mName.trim() + mSuffix);
            }
            // Hidden only for playerType 0 with isCaptain "0", shown for playerType 1 or isCaptain
            // "1"; any other pair keeps the layout's default visibility. isCaptain must be
            // non-null.
            if (playerModel.playerType == 0 && playerModel.isCaptain.equals("0")) {
                mCaptionIV.setVisibility(View.GONE);
            } else if (playerModel.playerType == 1 || playerModel.isCaptain.equals("1")) {
                mCaptionIV.setVisibility(View.VISIBLE);
            }

            // The model travels on the tag, so the listener reads the player from the clicked view
            // rather than a captured variable.
            jercy_iv.setTag(playerModel);

            jercy_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = view.getId();
                    PlayerProfileModel player = (PlayerProfileModel) view.getTag();
                    player.isSelected = true;
                    // Passes 1 in the slot where the list adapter's launch passes 0.
                    startActivityForResult(PlayerCardActivity.getIntent(mContext, pos, 2,
                            player, mGameLineupDetailModel, 1, mGameCenterModel, GameName), PLAYER_CARD_REQUEST);


                }
            });
        }

        return playerView;
    }

    /**
     * Passed to PreGamePlayerAdapter in initAdapter; onPlayerSelected receives the tapped player
     * and its position.
     */
    public interface PlayerHeadClickListener {
        void onPlayerSelected(PlayerProfileModel player, int pos);
    }
}
