/*
 * Shows the opponents of one contest while it is live, in a pull-to-refresh list headed by the
 * contest's prize pool. The contest id, game name and game center model come from the fragment
 * arguments in onCreateView. onViewCreated then builds the helpers and sends the first request,
 * and each swipe sends another. Every request posts the contest id and league id to the
 * live-opponents endpoint. If the activity still exists, its callback stops the spinner and either
 * fills the sorted list or shows an error dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.BaseFragment;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.adapters.LiveGameTab2Adapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.LiveGameTab2Model;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LiveGameTab2Fragment extends BaseFragment {

    @BindView(R.id.game_stand_title_tv)
    protected TextView mGameStandTitleTv;
    @BindView(R.id.prize_title_tv)
    protected TextView mPrizePoolTv;
    @BindView(R.id.live_team_rv)
    protected RecyclerView mTeamRv;
    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRl;
    /**
     * Created once with the game name, and attached to the RecyclerView only when the first
     * non-empty response arrives.
     */
    private LiveGameTab2Adapter mAdapter;
    private ArrayList<LiveGameTab2Model> mOpponentsList;
    private Context mContext;
    private SessionParam mSessionParam;
    private ApiInterface mApiInterface;
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    private GameCenterModel mGameCenterModel;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts empty, is replaced from the arguments, and is sent as contest_unique_id on every
     * request.
     */
    private String ContestUniqueID = "", GameName;
    /**
     * Passed as the last argument of every request; it starts true and each swipe sets it true
     * again.
     */
    private boolean isBackground = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_game_tab2_fragment, container, false);
        ButterKnife.bind(this, view);
        // The arguments bundle must be present, or this throws. A missing model fails only later,
        // when a non-empty response reads its prize pool.
        ContestUniqueID = getArguments().getString("ContestUniqueId");
        GameName = getArguments().getString("GameName");
        mGameCenterModel = (GameCenterModel) getArguments().getSerializable("game_center_model");
        Log.v("GameCenterTab2", "ContestUniqueID:::::: " + ContestUniqueID + " GameName: " + GameName);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlInitialization();
    }

    private void controlInitialization() {

        mContext = getActivity();
        mSessionParam = new SessionParam(mContext);
        mbaseReq = new BaseRequest(mContext);
        mBaseModel = new BaseModel(mContext);
        mOpponentsList = new ArrayList<>();
        mAdapter = new LiveGameTab2Adapter(mContext, GameName);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mTeamRv.setLayoutManager(mLayoutManager);
        FontLoader.setProximaBoldTypeface(mGameStandTitleTv, mPrizePoolTv);

        // The first load starts before the refresh listener is set; the listener handles only
        // later swipes.
        getOpponentsListAPI();

        mSwipeRl.setColorSchemeResources(R.color.green_color,
                R.color.green_color,
                R.color.green_color);
        mSwipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isBackground = true;
                mOpponentsList.clear();
                getOpponentsListAPI();

            }
        });

    }


    private void getOpponentsListAPI() {
        // A new BaseModel is made for each request, so the callback parses into an instance
        // untouched by earlier responses.
        mBaseModel = new BaseModel(mContext);

        JsonObject jsonObject = JsonElementUtil.getJsonObject("contest_unique_id", ContestUniqueID, "league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObject, "mycontest/get_live_opponents", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {

                // The reply can arrive after the activity is gone; this check keeps the callback
                // from touching views of a destroyed activity.
                if (!((Activity) mContext).isDestroyed()) {
                    // The spinner stops before any parsing, so it ends whether or not the data is
                    // usable.
                    mSwipeRl.setRefreshing(false);
                    if (mBaseModel.isParse(response.toString())) {
                        if (mBaseModel.getDataArray() != null) {
                            mOpponentsList = LiveGameTab2Model.getLiveOpponentsList(mBaseModel.getDataArray());
                            // An empty or unparsable result changes nothing, so whatever was shown
                            // before stays on screen.
                            if (mOpponentsList.size() > 0) {
                                Collections.sort(mOpponentsList, new SortLiveTab2());
                                mAdapter.setList(mOpponentsList);
                                mTeamRv.setAdapter(mAdapter);
                                // Built as the localized label, a space, a dollar sign, then the
                                // model's value; a label "Prize Pool" and a value 500 give "Prize
                                // Pool $500".
                                mPrizePoolTv.setText(getAppString(R.string.prize_pool) + " $" + mGameCenterModel.getPrize_pool());

                            }

                        }
                    }
                }
            }

            @Override
            public void getError(Object error, String message) {
                if (!((Activity) mContext).isDestroyed()) {
                    mSwipeRl.setRefreshing(false);
                    // The dialog appears only when checkConnection() returns true. Its three
                    // button handlers are empty, so it only informs.
                    if (checkConnection()) {
                        AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), message, new AppDialog.OnButtonClickListener() {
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

            }
        }, isBackground);
    }
}
