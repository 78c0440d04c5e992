/*
 * Lists the live and scheduled matches of one contest in a pull-to-refresh list, grouped by day.
 * The contest id comes from the fragment arguments; onViewCreated sets up the views and starts the
 * first request, and each swipe repeats it. A successful response is parsed into match models, and
 * setHeader converts their dates and groups them by calendar day. It then sorts them, hands the
 * list to the adapter and shows the earliest day in the header. A failed parse shows the server
 * message, and a failed request shows the error message when a connection exists.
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
import com.brirevik.adapters.LiveGameTab3Adapter;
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

public class LiveGameTab3Fragment extends BaseFragment {
    private final String TAG = LiveGameTab3Fragment.class.getSimpleName();
    @BindView(R.id.schedule_rv)
    protected RecyclerView mScheduleRv;
    @BindView(R.id.group_header_tv)
    protected TextView mGroupHeaderTv;
    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;
    private ApiInterface mApiInterface;
    private Context mContext;
    private LiveGameTab3Adapter mLiveGameTab3Adapter;
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    private String ContestUniqueID = "";
    /**
     * False for the first load from onViewCreated; every swipe sets it true before requesting
     * again, and it is passed as the last argument of each request.
     */
    private boolean isBackground = false;
    private ArrayList<PreGameTab2MatchModel> mLiveMatchList, mChildList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rebuilt on each setHeader call; maps a yyyy-MM-dd day key to the matches on that day.
     */
    private HashMap<String, ArrayList<PreGameTab2MatchModel>> mHashMap;
    private ArrayList<String> mHeaderList;
    /**
     * Today's date as produced by GlobalUtil.getDateFromLong; the adapter and the header both
     * compare against it.
     */
    private String mTodayStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pregame_match_tab_fragment, container, false);
        ButterKnife.bind(this, view);
        // A null arguments bundle throws here; the id is sent as contest_unique_id on each
        // request.
        ContestUniqueID = getArguments().getString("ContestUniqueId");
        Log.v("tab3", "ContestUniqueID:::::: " + ContestUniqueID);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlInitialization();
        // Initialization must come first because the request callback uses the adapter and views
        // it sets up.
        getScheduleMatchAPI();
    }

    private void controlInitialization() {

        mContext = getActivity();
        mLiveGameTab3Adapter = new LiveGameTab3Adapter(mContext);
        mLiveMatchList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mScheduleRv.setLayoutManager(mLayoutManager);

        mSwipeRL.setColorSchemeResources(R.color.green_color,
                R.color.green_color,
                R.color.green_color);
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
        // The request helper, API instance and BaseModel are recreated on every call, so each
        // response parses into a fresh model.
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        JsonObject jsonObject = JsonElementUtil.getJsonObject("contest_unique_id", ContestUniqueID, "league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObject, "contest/get_schedule_live_matches", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // Skips all view updates if the activity was destroyed while the request was in
                // flight.
                if (!((Activity) mContext).isDestroyed()) {
                    mSwipeRL.setRefreshing(false);
                    if (mBaseModel.isParse(response.toString())) {
                        mLiveMatchList = PreGameTab2MatchModel.getScheduleLiveMatchList(mBaseModel.getDataObject());

                        // An empty list leaves the previous content and header untouched; only a
                        // non-empty result recomputes today and regroups.
                        if (mLiveMatchList.size() > 0) {
                            // Today's date goes through the same timezone conversion that
                            // setHeader applies to each match date, so the adapter compares values
                            // of the same kind.
                            mTodayStr = GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(PreGameTab2MatchModel.getTodayDate().toString().trim()));
                            mLiveGameTab3Adapter.setToday(mTodayStr);
                            setHeader();
                        }
                    } else {
                        // When parsing fails, the server's message is shown in a dialog whose
                        // buttons do nothing.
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
            public void getError(Object error, String message) {
                if (!((Activity) mContext).isDestroyed()) {
                    mSwipeRL.setRefreshing(false);

                    // The error dialog is shown only when checkConnection() returns true.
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

    String liveDate="";
    /**
     * Groups the parsed matches by calendar day, labels the header with the earliest day and hands
     * the time-sorted list to the adapter. It is called only with a non-empty list, so reading the
     * first header key is safe.
     */
    private void setHeader() {
        mHeaderList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mHashMap = new HashMap<>();


        for (int i = 0; i < mLiveMatchList.size(); i++) {
            PreGameTab2MatchModel preGameTab2MatchModel = mLiveMatchList.get(i);
            String scheduledDate = preGameTab2MatchModel.season_scheduled_date.toString().trim();
              // Rewrites each date in place through the timezone conversion, keeping the
              // yyyy-MM-dd HH:mm:ss shape that the grouping and sorting below rely on.
              preGameTab2MatchModel.season_scheduled_date = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(scheduledDate)),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");
            Log.v(TAG, "change model.season_scheduled_date: " + preGameTab2MatchModel.season_scheduled_date);

            mLiveMatchList.set(i,preGameTab2MatchModel);
        }

        for (int j = 0; j < mLiveMatchList.size(); j++) {
            PreGameTab2MatchModel preGameTab2MatchModel = mLiveMatchList.get(j);

            // format date like yyyy-MM-dd
            liveDate = DateUtil.dateFormat(preGameTab2MatchModel.season_scheduled_date.toString().trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // check whether a list already exists for this date
            mChildList = mHashMap.get(liveDate);
            if (mChildList != null) {
                mChildList.add(preGameTab2MatchModel);
            } else {
                // start a new list for this date
                mChildList = new ArrayList<>();
                mChildList.add(preGameTab2MatchModel);
            }

            // The put matters only for a new list; for an existing one it stores the same list
            // again.
            mHashMap.put(liveDate, mChildList);
        }


        // get header from hashMap
        for (String key : mHashMap.keySet()) {
            mHeaderList.add(key);

        }
        // Keys are fixed-width, zero-padded yyyy-MM-dd strings, so string order is date order and
        // index 0 is the earliest day. For example, month 09 sorts before 10 because '0' precedes
        // '1'.
        Collections.sort(mHeaderList);
        try {
            // formatToYesterdayOrToday turns the earliest day into header text relative to
            // mTodayStr. If it throws ParseException, the raw yyyy-MM-dd key is shown instead.
            mGroupHeaderTv.setText(DateUtil.formatToYesterdayOrToday(mTodayStr, mHeaderList.get(0)));
        } catch (ParseException e) {
            mGroupHeaderTv.setText(mHeaderList.get(0));

            e.printStackTrace();
        }
        Collections.sort(mLiveMatchList, new Comparator<PreGameTab2MatchModel>() {
            @Override
            public int compare(PreGameTab2MatchModel matchEntity, PreGameTab2MatchModel matchEntity1) {
                // The converted dates all share one fixed-width digit format, so a
                // case-insensitive string compare orders matches by time, earliest first.
                return matchEntity.season_scheduled_date.compareToIgnoreCase(matchEntity1.season_scheduled_date);
            }
        });
        Log.v("mLiveMatchList", "mLiveMatchList.size(): " + mLiveMatchList.size());

        mLiveGameTab3Adapter.setList(mLiveMatchList);
        mScheduleRv.setAdapter(mLiveGameTab3Adapter);

    }
}
