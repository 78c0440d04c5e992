/*
 * Shows the opponents in one contest before the game starts, together with the contest's buy-in
 * price and day. onCreateView reads the contest id, game name, an optional GameCenterModel and a
 * today string from the arguments. onViewCreated then builds the controls, posts the
 * mycontest/get_my_opponents request and registers the fragment with PreGameActivity as its
 * gameLineUpInterface listener. The response fills PreGameTab2TabAdapter through setAPIData. Price
 * and day come either from the GameCenterModel argument or from a GameLineupDetailModel pushed in
 * through updateGameInfo. Pull-to-refresh repeats the same request.
 */
package com.brirevik.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.BaseFragment;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.adapters.PreGameTab2TabAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.interfaces.gameLineUpInterface;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.PreGameTab2Model;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class PreGameTab2Fragment extends BaseFragment implements View.OnClickListener, gameLineUpInterface {

    /**
     * Set by this instance's onViewCreated. The callbacks cast it to Activity.
     */
    private Context mContext;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private SessionParam mSessionParam;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<PreGameTab2Model> mOpponentsTeamList;
    private PreGameTab2TabAdapter mOpponentAdapter;
    /**
     * Request key for get_my_opponents; onCreateView always overwrites this initializer with the
     * ContestUniqueID argument, which leaves it null if that key is absent.
     */
    private String ContestUniqueID = "cQdRT4hWM";
    /**
     * Passed as the last argument of every setBaseRequest call: false for the first load from
     * setView, and true from the first pull-to-refresh on, since nothing in this class sets it
     * back.
     */
    private boolean isBackground = false;
    private int mOffset = 0;
    private int limit = 10;
    private PreGameTab2Model mPreGameModel;
    /**
     * Optional contest summary from the arguments; when present it wins over
     * mGameLineupDetailModel in setAPIData for the price and day texts.
     */
    private GameCenterModel mGameCenterModel;
    private String GameName = "";
    /**
     * Reference day passed with each scheduled date to GlobalUtil.getFormattedDateForContestName.
     */
    private String today;

    /**
     * ButterKnife.bind in onCreateView fills the BindView fields; they cannot be private because
     * the binding class in this package writes them directly.
     */
    @BindView(R.id.live_game_stand_tv)
    protected TextView mLiveGameStandTv;

    @BindView(R.id.prize_pool_tv)
    protected TextView mPrizePoolTv;

    @BindView(R.id.pos_tv)
    protected TextView mPosTv;

    @BindView(R.id.team_tv)
    protected TextView mTeamTv;

    @BindView(R.id.players_remaining_tv)
    protected TextView mPlayersRemainingTv;

    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRl;

    @BindView(R.id.live_team_rv)
    protected RecyclerView mTeamRv;

    @BindView(R.id.pregame_opponents_rl)
    protected RelativeLayout mOpponentsLiveRl;

    @BindView(R.id.points_tv)
    protected TextView mPointsTv;

    @BindView(R.id.bottom_edit_lineup_rl)
    protected RelativeLayout mBottomEditLinupRl;

    @BindView(R.id.bottom_edit_lineup_tv)
    protected TextView mBottomEditLineUpTv;

    @BindView(R.id.manage_lineup_rl)
    protected RelativeLayout mManageLinupRl;

    @BindView(R.id.day_tv)
    protected TextView mDayTv;

    @BindView(R.id.price_tv)
    protected TextView mPriceTv;

    @BindView(R.id.edit_lineup_rl)
    protected RelativeLayout mEditLineUpRl;

    @BindView(R.id.edit_lineup_tv)
    protected TextView mEditLineUpTv;

    /**
     * Stored by updateGameInfo in this instance and read by setAPIData.
     */
    private GameLineupDetailModel mGameLineupDetailModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.pregame_tab2_fragment, container, false);
        ButterKnife.bind(this, view);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing string key simply yields null.
        ContestUniqueID = getArguments().getString("ContestUniqueID");
        GameName = getArguments().getString("GameName");
        mGameCenterModel = (GameCenterModel) getArguments().getSerializable("game_center_model");
        today = getArguments().getString("today");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: controlInitialization creates mContext, the list, the request objects and
        // the adapter that setView's request and its callbacks use.
        controlInitialization();

        setView();
        // Registered after the first request has started, so updateGameInfo may arrive before or
        // after the opponents response; both paths write the price and day texts.
        PreGameActivity.gameListener(this);
    }

    //instantiate controls
    private void controlInitialization() {
        // The activity serves as the Context for the request helpers and as the Activity whose
        // isDestroyed state the callbacks check.
        mContext = getActivity();
        mOpponentsTeamList = new ArrayList<>();
        mSessionParam = new SessionParam(mContext);
        mbaseReq = new BaseRequest<>(mContext);
        mBaseModel = new BaseModel<>(mContext);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mTeamRv.setLayoutManager(mLayoutManager);
        Log.v("PreGameTab2", "GameName opponents: " + GameName);
        // GameName already holds the argument value, because onViewCreated runs after
        // onCreateView.
        mOpponentAdapter = new PreGameTab2TabAdapter(mContext, GameName);

        mSwipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so that this refresh and every later request pass true to
                // setBaseRequest.
                isBackground = true;
                mOpponentsTeamList.clear();
                getUserLineUp();
            }
        });

        FontLoader.setProximaRegularTypeface(mTeamTv, mPosTv);
        FontLoader.setProximaBoldTypeface(mEditLineUpTv, mPriceTv, mDayTv, mBottomEditLineUpTv);
    }

    @Override
    public void onClick(View view) {

    }

    //set initial data
    private void setView() {

        Log.v("SecondPRe", "PreGameTab2 GameName: " + GameName);

        getUserLineUp();
        mTeamTv.setText(getAppString(R.string.manager));
        mPlayersRemainingTv.setVisibility(View.GONE);
        mPointsTv.setVisibility(View.GONE);
        mOpponentsLiveRl.setVisibility(View.GONE);
        // Zero width with weight 0.8 sizes the team column by its share of the parent
        // LinearLayout's spare space, not by its text; the parent must be a LinearLayout for these
        // params to apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.8f);
        mTeamTv.setLayoutParams(params);
    }

    //To get user lineups
    private void getUserLineUp() {
        // New request and model objects per call, so parsing starts from a fresh BaseModel rather
        // than one left by an earlier response.
        mbaseReq = new BaseRequest<>(mContext);
        mBaseModel = new BaseModel<>(mContext);
        final JsonObject jsonObj = JsonElementUtil.getJsonObject("contest_unique_id", ContestUniqueID, "league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObj, "mycontest/get_my_opponents", "", new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        // The response can arrive after the activity is gone; the cast assumes
                        // mContext is the hosting Activity, and all view work is skipped once it
                        // is destroyed.
                        if (!((Activity) mContext).isDestroyed()) {
                            mSwipeRl.setRefreshing(false);
                            // A body that fails isParse is dropped here with no dialog, leaving
                            // the list and texts as they were.
                            if (mBaseModel.isParse(response.toString())) {
                                Log.v("contest_details", "response contest_detail: " + response.toString());
                                setAPIData(mBaseModel.getDataArray());
                            }
                        }
                    }

                    @Override
                    public void getError(Object response, String error) {
                        if (!((Activity) mContext).isDestroyed()) {
                            mSwipeRl.setRefreshing(false);
                            // The error dialog appears only when checkConnection() returns true;
                            // otherwise the failure ends with the spinner stopped.
                            if (checkConnection())
                                AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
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
                },
                isBackground
        );
    }

    //set api data
    private void setAPIData(JSONArray jsonObj) {
        // The parsed list replaces the field outright rather than appending, so each response
        // shows only its own opponents.
        mOpponentsTeamList = PreGameTab2Model.getPreGameModel(jsonObj);

        // The adapter is attached only once a non-empty result arrives; an empty first response
        // leaves the RecyclerView without an adapter, while a later empty one still reaches the
        // attached adapter through setList.
        if (mOpponentsTeamList.size() > 0) {
            mTeamRv.setAdapter(mOpponentAdapter);
        }
        mOpponentAdapter.setList(mOpponentsTeamList);

        if (mGameCenterModel != null) {
            // Price text is "$", the entry fee, a space and the buy_in string; a fee of 5 gives
            // "$5 " followed by that string.
            mPriceTv.setText("$" + mGameCenterModel.getEntry_fee() + " " + getAppString(R.string.buy_in));

            String date = GlobalUtil.getFormattedDateForContestName(today, mGameCenterModel.getSeason_scheduled_date());
            mDayTv.setText(date);
        } else if (mGameLineupDetailModel != null) {
            mPriceTv.setText("$" + mGameLineupDetailModel.mContestDetail.getEntry_fee() + " " + getAppString(R.string.buy_in));
            mDayTv.setText(GlobalUtil.getFormattedDateForContestName(today, mGameLineupDetailModel.mContestDetail.getSeason_scheduled_date()));
        }
    }

    @Override
    public void updateGameInfo(GameLineupDetailModel gameLineupDetailModel) {
        // Stored even when null, so a later setAPIData without a GameCenterModel then skips the
        // fallback branch.
        mGameLineupDetailModel = gameLineupDetailModel;

        if (mGameLineupDetailModel != null) {
            // Writes the texts immediately because the opponents response may already have been
            // handled; mContestDetail must be non-null here.
            mPriceTv.setText("$" + mGameLineupDetailModel.mContestDetail.getEntry_fee() + " " + getAppString(R.string.buy_in));
            mDayTv.setText(GlobalUtil.getFormattedDateForContestName(today, mGameLineupDetailModel.mContestDetail.getSeason_scheduled_date()));
        }
    }
}
