/*
 * Shows the scheduled and live matches of one contest sorted by start time, under a header naming
 * the earliest match day. After binding, onViewCreated builds the adapter and list controls and
 * posts contest/get_schedule_live_matches; a swipe refresh posts it again. A parsed, non-empty
 * result first gives the adapter a today string, then calls setHeader. setHeader rewrites each
 * match's season_scheduled_date through GlobalUtil's timestamp helpers, groups the matches by
 * calendar day, labels the header from the earliest day, and sorts the list before handing it to
 * PreGameTab3Adapter.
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
import com.brirevik.adapters.PreGameTab3Adapter;
import com.brirevik.models.PreGameTab2MatchModel;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PreGameTab3Fragment extends BaseFragment{

    private Context mContext;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private PreGameTab3Adapter mPreGameAdapter;
    private ArrayList<PreGameTab2MatchModel> mLiveMatchList;
    /**
     * Filled from the ContestUniqueID argument in onCreateView and sent with every schedule
     * request.
     */
    private String ContestUniqueID="";
    private LinearLayoutManager mLayoutManager;
    /**
     * False for the first request and true from the first pull-to-refresh on; passed as the last
     * setBaseRequest argument.
     */
    private boolean isBackground=false;
    /**
     * Today's date in the same converted form as the match dates; given to the adapter and used as
     * the reference for the header label.
     */
    private String mTodayStr="";
    private ArrayList<String> mHeaderList;
    private ArrayList<PreGameTab2MatchModel> mChildList;
    /**
     * Maps each yyyy-MM-dd day key to the matches on that day; rebuilt from scratch on every
     * setHeader call.
     */
    private HashMap<String, ArrayList<PreGameTab2MatchModel>> mHashMap;
    private final String TAG = PreGameTab3Fragment.class.getSimpleName();

    @BindView(R.id.group_header_tv)
    protected TextView mGroupHeaderTv;

    @BindView(R.id.schedule_rv)
    protected RecyclerView mScheduleRv;

    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;
    /**
     * Scratch holder for the day key of the match being grouped in setHeader.
     */
    String liveDate="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pregame_match_tab_fragment,container,false);
        ButterKnife.bind(this,view);
        // getArguments() must be non-null; a missing key leaves the contest id null.
        ContestUniqueID = getArguments().getString("ContestUniqueID");
        Log.v("tab3","ContestUniqueID:::::: "+ContestUniqueID);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        controlInitialization();
        // Runs after controlInitialization because its callbacks need mContext, mSwipeRL and the
        // adapter set there.
        getScheduleMatchAPI();
    }

    //instantiate controls

    private void controlInitialization()
    {
        mContext = getActivity();
        mPreGameAdapter = new PreGameTab3Adapter(mContext);
        mLiveMatchList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mScheduleRv.setLayoutManager(mLayoutManager);
        // The same colour is given three times, so the refresh spinner stays one colour through
        // its whole cycle.
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isBackground = true;
                getScheduleMatchAPI();
            }
        });

        FontLoader.setProximaBoldTypeface(mGroupHeaderTv);

    }
    private void getScheduleMatchAPI() {
        // Request, API interface and model are created again for each call, so each response is
        // parsed by a new BaseModel.
        mbaseReq = new BaseRequest<>(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        final JsonObject jsonObj = JsonElementUtil.getJsonObject("contest_unique_id",ContestUniqueID,"league_id",Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObj, "contest/get_schedule_live_matches", "", new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        // View work is skipped when the hosting activity was destroyed before the
                        // response; mContext must be that Activity for the cast to hold.
                        if (!((Activity) mContext).isDestroyed()) {
                            mSwipeRL.setRefreshing(false);
                            if (mBaseModel.isParse(response.toString())) {
                                // The parsed list replaces the field; when it is empty, nothing
                                // below runs, so the adapter and header keep what an earlier
                                // response set.
                                mLiveMatchList = PreGameTab2MatchModel.getScheduleLiveMatchList(mBaseModel.getDataObject());
                                Log.v("size","mLiveMatchList.size: "+mLiveMatchList.size());
                                if(mLiveMatchList.size()>0) {
                                    // Today goes through the same timestamp round trip as the
                                    // match dates, so the header comparison sees both in one form;
                                    // setToday runs before setHeader hands the list to the
                                    // adapter.
                                    mTodayStr = GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(PreGameTab2MatchModel.getTodayDate().toString().trim()));
                                    mPreGameAdapter.setToday(mTodayStr);
                                    setHeader();
                                }
                            }else {
                                // A body that fails isParse shows the model's Message in an
                                // untitled OK dialog, which the error path below does not do.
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
                    }

                    @Override
                    public void getError(Object response, String error) {
                        if (!((Activity) mContext).isDestroyed()) {
                            mSwipeRL.setRefreshing(false);
                            // The error dialog is shown only when checkConnection() returns true;
                            // otherwise only the spinner is stopped.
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

    /**
     * Called only after a non-empty response, so there is at least one match, at least one day
     * key, and mHeaderList.get(0) below always finds an entry.
     */
    private void setHeader() {

        mHeaderList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mHashMap = new HashMap<>();

        for (int i = 0; i < mLiveMatchList.size(); i++) {

            PreGameTab2MatchModel model = mLiveMatchList.get(i);
            // Each date becomes a timestamp and back, then is reformatted with identical input and
            // output patterns, leaving yyyy-MM-dd HH:mm:ss; the models change in place, which the
            // grouping and sorting below rely on.
            String newDateStr1 = GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(model.season_scheduled_date.toString().trim()));
            model.season_scheduled_date = DateUtil.dateFormat(newDateStr1,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");
            Log.v(TAG,"change model.season_scheduled_date: "+model.season_scheduled_date);
            mLiveMatchList.set(i, model);
        }

        for (int i = 0; i < mLiveMatchList.size(); i++) {

            PreGameTab2MatchModel model = mLiveMatchList.get(i);
            // Cutting off the time gives the day key, so matches at 13:00 and 20:00 on the same
            // day end up in one list.
            liveDate = DateUtil.dateFormat(model.season_scheduled_date.toString().trim(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
            // get returns null for a day not seen yet, which starts a new list; put then stores
            // it, and for a known day it stores the same list again.
            mChildList = mHashMap.get(liveDate);
            if (mChildList != null)
                mChildList.add(model);
            else {
                mChildList = new ArrayList<PreGameTab2MatchModel>();
                mChildList.add(model);
            }
            mHashMap.put(liveDate, mChildList);
        }

        // HashMap key order is unspecified, so the keys are sorted to make the first header the
        // earliest day.
        for (String key : mHashMap.keySet()) {
            mHeaderList.add(key);
        }
        // The yyyy-MM-dd keys are zero-padded, so plain string order matches date order.
        Collections.sort(mHeaderList);

        try {
            // Only the earliest day becomes the header text, labelled relative to mTodayStr; if
            // parsing fails the raw yyyy-MM-dd key is shown instead.
            mGroupHeaderTv.setText(DateUtil.formatToYesterdayOrToday(mTodayStr,mHeaderList.get(0)));
        } catch (ParseException e) {
            mGroupHeaderTv.setText(mHeaderList.get(0));
            e.printStackTrace();
        }

        Collections.sort(mLiveMatchList, new Comparator<PreGameTab2MatchModel>() {
            @Override
            public int compare(PreGameTab2MatchModel o1, PreGameTab2MatchModel o2) {

                // String order equals time order because the rewritten dates are zero-padded
                // 24-hour yyyy-MM-dd HH:mm:ss; equal times keep their response order, as
                // Collections.sort is stable.
                return o1.season_scheduled_date.compareToIgnoreCase(o2.season_scheduled_date);
            }

        });

        // The list is handed to the adapter before the adapter is attached, and it is attached
        // again on every refresh.
        mPreGameAdapter.setList(mLiveMatchList);
        mScheduleRv.setAdapter(mPreGameAdapter);
    }

}
