/*
 * Shows the live-match schedule for the current league as an expandable list grouped by day, and
 * opens the group for today or the next day that has matches. onCreate binds the views, sets up
 * the adapter and toolbar, then requests contest/get_schedule_live_matches. A successful non-empty
 * response fills mLiveMatchList, and setHeader then sorts the matches into day buckets, orders the
 * day keys, picks the group to open through getNearestDate and expands it. Pull-to-refresh sends
 * the same request again. The toolbar balance and notification badge appear only when a session
 * key exists, and the badge is also updated by a local broadcast while the screen is resumed.
 */
package com.brirevik.schedulematches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.ScheduleLiveMatchAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.interfaces.selectionListener;
import com.brirevik.models.ScheduleLiveMatchModel;
import com.brirevik.utility.AmountUtil;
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
import com.brirevik.utility.server.JsonElementUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ScheduleLiveMatchActivity extends RuntimePermissionsActivity implements View.OnClickListener, selectionListener {

    private String TAG = ScheduleLiveMatchActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.expand_list)
    protected ExpandableListView mExpandLv;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;
    @BindView(R.id.right_toolbar_tv)
    protected TextView mRightTv;
    @BindView(R.id.right_ib_1)
    protected ImageButton mRightIb;
    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;
    ScheduleLiveMatchAdapter listAdapter;
    private ArrayList<String> mHeaderList;
    private ArrayList<ScheduleLiveMatchModel> mChildList;
    /**
     * Maps each yyyy-MM-dd day key to the matches scheduled on that day, and is handed to the
     * adapter as its child data.
     */
    private HashMap<String, ArrayList<ScheduleLiveMatchModel>> mHashMap;
    private ArrayList<ScheduleLiveMatchModel> mLiveMatchList;
    private BaseRequest mbaseReq;
    private SessionParam mSessionParam;
    private BaseModel mBaseModel;
    private ErrorLayout mErrorLayout;
    private ApiInterface mApiInterface;
    private boolean isBackground = false;
    /**
     * Index into the sorted mHeaderList of the group to expand, set by getNearestDate; it stays 0
     * when no day is on or after today.
     */
    private int mOpenPosition = 0;
    boolean isAdd = false;
    String liveDate = "";
    String headerDate = "";
    private List<Date> dateList;
    private int mOffset = 0;
    private int mLimit = 10;
    private String mContestUniqueId = "";
    /**
     * Today's date in the yyyy-MM-dd HH:mm:ss form, computed on each successful response and used
     * both by the adapter and as the target for getNearestDate.
     */
    private String mTodayStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_live_activity);
        // Binding must come before controlInitialization and setToolBar, since both use the
        // annotated view fields at once.
        ButterKnife.bind(this);
        controlInitialization();
        setToolBar();
        badgeCountTv();
        getScheduleMatchAPI();
    }

    private void controlInitialization() {
        mContext = this;
        mbaseReq = new BaseRequest(this);
        mSessionParam = new SessionParam(mContext);
        mLiveMatchList = new ArrayList<>();
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        // The adapter gets the list view itself as well as being set on it, so it can act on the
        // list's groups directly.
        listAdapter = new ScheduleLiveMatchAdapter(this);
        mExpandLv.setAdapter(listAdapter);
        listAdapter.setExpandListv(mExpandLv);
        mLeftIb.setOnClickListener(this);
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collapses group indexes before the list is emptied and reloaded, so no old group
                // stays open over the new data; the spinner is stopped in either API callback.
                for (int i = 0; i < mLiveMatchList.size(); i++) {
                    mExpandLv.collapseGroup(i);
                }
                mLiveMatchList.clear();
                getScheduleMatchAPI();
            }
        });
    }

    private void setToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(getAppString(R.string.schedule_of_live));
        mRightTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.amount_text_color_2));
        mRightTv.setVisibility(View.VISIBLE);
        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);
        mRightIb.setVisibility(View.GONE);
        // The balance is shown with a "$" prefix only for a signed-in session; otherwise the text
        // is made INVISIBLE rather than GONE, so it still takes its space in the toolbar.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            String formatted = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
            mRightTv.setText("$" + formatted);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mRightTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ScheduleLiveMatchActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib:
                startActivity(MenuActivity.getIntent(mContext, false));
                break;
        }
    }

    @Override
    public void groupSelected(int pos) {

    }

    @Override
    public void groupItemSelected(int pos) {

    }

    // API For Getting Schedule
    private void getScheduleMatchAPI() {
        // A new request object and response model are built on each call, so a refresh never
        // parses into the model left over from the previous response.
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject jsonObj = JsonElementUtil.getJsonObject("contest_unique_id", mContestUniqueId, "league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObj, "contest/get_schedule_live_matches", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // The refresh spinner is stopped first in both callbacks, whatever the outcome.
                mSwipeRL.setRefreshing(false);
                if (mBaseModel.isParse(response.toString())) {
                    mLiveMatchList = ScheduleLiveMatchModel.getScheduleLiveMatchList(mBaseModel.getDataObject());
                    // An empty list skips setHeader, so the adapter keeps whatever header and
                    // child data it was last given.
                    if(mLiveMatchList.size() > 0) {
                        // Today's date goes through the same GlobalUtil timestamp conversion as
                        // each match date in setHeader, so both sides of the nearest-date
                        // comparison are in the same form.
                        mTodayStr = GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(ScheduleLiveMatchModel.getTodayDate().toString().trim()));
                        setHeader();
                    }
                } else {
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

            @Override
            public void getError(Object response, String error) {
                mSwipeRL.setRefreshing(false);
                // With no connection, the error is shown in the inline error layout; otherwise it
                // is shown in a dialog whose buttons do nothing.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                } else {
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
        }, isBackground);
    }

    // Set HeaderData
    private void setHeader() {
        mHeaderList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mHashMap = new HashMap<>();
        for (int i = 0; i < mLiveMatchList.size(); i++) {
            ScheduleLiveMatchModel model = mLiveMatchList.get(i);
            // Rewrites each match date in place through the timezone conversion. This is done only
            // once per freshly parsed list, because calling setHeader again on the same models
            // would convert the dates a second time.
            model.season_scheduled_date = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(model.season_scheduled_date.toString().trim())), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            mLiveMatchList.set(i, model);
        }
        for (int i = 0; i < mLiveMatchList.size(); i++) {
            ScheduleLiveMatchModel model = mLiveMatchList.get(i);
            liveDate = DateUtil.dateFormat(model.season_scheduled_date.toString().trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // Looks up the bucket for this day, or starts a new one, so each match lands in
            // exactly one day group.
            mChildList = mHashMap.get(liveDate);

            if (mChildList != null) {
                mChildList.add(model);
            } else {
                mChildList = new ArrayList<>();
                mChildList.add(model);
            }
            mHashMap.put(liveDate, mChildList);
        }
        // HashMap key order is not defined, so the keys are collected here and sorted below.
        for (String key : mHashMap.keySet()) {
            mHeaderList.add(key);
        }
        listAdapter.setToday(mTodayStr);
        if (mHeaderList.size() > 0) {
            // Zero-padded yyyy-MM-dd keys sort by plain string order into calendar order, so the
            // group index follows the dates.
            Collections.sort(mHeaderList, new SortLivewMatchHeader());
            listAdapter.setHeaderList(mHeaderList);
            listAdapter.setChildList(mHashMap);
            dateList = new ArrayList<>();
            // Parses each sorted key back to a Date, keeping dateList in the same order as
            // mHeaderList so an index into one means the same day in the other.
            for (int i = 0; i < mHeaderList.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = sdf.parse(mHeaderList.get(i));
                    dateList.add(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                getNearestDate(dateList, df.parse(DateUtil.dateFormat(mTodayStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the group being opened is ordered by time. Fixed-width timestamps compare
            // correctly as strings, so "… 09:30:00" sorts before "… 14:00:00"; the other groups
            // keep their response order.
            Collections.sort(mHashMap.get(mHeaderList.get(mOpenPosition)), new Comparator<ScheduleLiveMatchModel>() {
                @Override
                public int compare(ScheduleLiveMatchModel o1, ScheduleLiveMatchModel o2) {
                    return o1.season_scheduled_date.compareToIgnoreCase(o2.season_scheduled_date);
                }
            });
            mExpandLv.expandGroup(mOpenPosition);
        }
    }

    // Opens the first date on or after the target date, or the first one if none is
    public void getNearestDate(List<Date> dates, Date targetDate) {

        // Scans the ascending dates and stops at the first one not before the target. For three
        // days where today falls after the first and on or before the second, index 1 is chosen;
        // if today is after all three, the loop never breaks and index 0 stays.
        long target = targetDate.getTime();
        int nearestIndex = 0;
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);

            if (date.getTime() - target >= 0) {
                nearestIndex = i;
                break;
            }
        }
        mOpenPosition = nearestIndex;
    }

    /**
     * Reparses sourceDate from sourceFormat and writes it out in newFormat, returning an empty
     * string when parsing fails.
     */
    public static String dateFormat2(String sourceDate, String sourceFormat, String newFormat) {
        String finalDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(newFormat);
        try {
            Date date = dateFormat.parse(sourceDate);
            finalDate = dateFormat2.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return finalDate;
    }

    // Called when the network connection changes
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            // Once the connection is back, the error layout is hidden before refreshOnConnected
            // runs.
            refreshOnConnected();
        } else {
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the app moves on to the game center screen instead of
        // returning to the previous screen.
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finish();
    }

    private void badgeCountTv() {
        // The badge is shown only when the stored count, which defaults to "0", is above zero and
        // a session key exists.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    // Broadcast for Handling Count
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the new count from the handle_badge_count extra and hides the badge when the
            // count is zero or less.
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
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // The receiver is registered here and unregistered in onPause, so badge broadcasts are
        // handled only while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onPause();
    }
}
