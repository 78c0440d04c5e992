/*
 * Shows the signed-in user's contests for the stored league and keeps the live ones refreshed.
 * getGameCenterRequest fetches a page from mycontest/get_all_mycontest. It appends the page to
 * mList, redraws the adapter and styles the toolbar for an empty or non-empty list. The offset it
 * sends is the number of contests already held, so every full reload first replaces mList with an
 * empty list. checkLiveCount gathers live contest ids into contestUniqueIdList. timerThread then
 * calls callTimerApi for them every TIME milliseconds until that list is empty or the activity
 * pauses.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.GameCenterSimpleAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameCenterParentModel;
import com.brirevik.models.LeagueModel;
import com.brirevik.models.LiveContestPartcipientParentModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LoadMore;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.widget.InteractiveScrollView;

import java.util.ArrayList;

/**
 * Shows the user's contests for the current league and pages them in as the scroll view reaches
 * the bottom. While the loaded contests include live ones, it polls participant data for them every
 * TIME milliseconds.
 */
public class GameCenterActivity extends RuntimePermissionsActivity {


    @BindView(R.id.left_ib)
    ImageButton leftIb;
    @BindView(R.id.right_ib_3)
    ImageButton rightIb3;
    @BindView(R.id.right_ib_2)
    ImageButton rightIb2;
    @BindView(R.id.right_ib_1)
    ImageButton rightIb1;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_toolbar_tv)
    TextView rightTv;
    /**
     * Set to this activity in onCreate before any view setup or request uses it.
     */
    Context mContext;
    @BindView(R.id.browse_upcomming_games_rl)
    RelativeLayout browseUpcommingGamesRl;
    @BindView(R.id.play_for_free_rl)
    RelativeLayout playForFreeRl;
    @BindView(R.id.nojoin_game_ll)
    LinearLayout nojoinGameLl;
    @BindView(R.id.recycle_view)
    InteractiveScrollView scrollView;
    private ImageView mLeftIb;
    private ImageView mRightIb;
    private TextView mTitleTv;
    private Toolbar mToolbar;
    /**
     * Shared by getActiveLeague, getGameCenterRequest and callTimerApi. Each assigns fresh
     * instances before sending, and their callbacks read these fields rather than local copies.
     */
    private BaseRequest mbaseReq;
    private BaseModel mBaseModel;
    private ApiInterface mApiInterface;
    private LoadMore loadMore;
    /**
     * Taken from the is_loadmore tag of the last page and handed to the scroll view with
     * setLoadMore.
     */
    private boolean isLoadMore;
    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRL;
    SessionParam mSessionParam;
    protected TextView mBadgeCountTv;
    /**
     * Holds the server's offset tag from the last page; the next request's offset is computed from
     * mList.size() instead.
     */
    private int offset;
    GameCenterSimpleAdapter gameCenterSimpleAdapter;
    private boolean isBackground = false;
    /**
     * Every contest loaded so far across pages, in arrival order. Its size is the offset sent for
     * the next page, so replacing it with an empty list restarts paging from 0.
     */
    private ArrayList<GameCenterModel> mList;
    LiveContestPartcipientParentModel liveContestPartcipientParentModel;
    GameCenterParentModel gameCenterParentModel;

    ArrayList<GameCenterModel> list = new ArrayList<>();
    /**
     * Unique ids of the live contests among those loaded, rebuilt by checkLiveCount; timerThread
     * keeps polling only while this list holds at least one id.
     */
    ArrayList<String> contestUniqueIdList = new ArrayList<>();
    /**
     * Poll interval in milliseconds: 60000 is one minute.
     */
    private int TIME = 60000;
    Handler timerHandler = new Handler();
    /**
     * Each run sends one poll and reschedules itself TIME later. Removing pending callbacks first
     * keeps at most one run queued, even if a page response has just posted one.
     */
    Runnable timerThread = new Runnable() {
        @Override
        public void run() {
            //call API
            if (contestUniqueIdList.size() > 0) {
                callTimerApi(contestUniqueIdList);
                timerHandler.removeCallbacks(timerThread);
                timerHandler.postDelayed(timerThread, TIME);
            } else {
                // With no live ids the loop ends here; a later page response that finds live
                // contests starts it again.
                timerHandler.removeCallbacks(timerThread);
            }
        }
    };


    /**
     * Builds the explicit intent other screens use to open this activity; no extras are attached.
     */
    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent(mContext, GameCenterActivity.class);
        return intent;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = GameCenterActivity.this;
        setContentView(R.layout.game_center_acitvity);
        // Binding has to come before setToolBar and initView, because initView uses the bound
        // scrollView and mSwipeRL fields.
        ButterKnife.bind(this);
        setToolBar();
        initView();
        mSessionParam= new SessionParam(mContext);
        // Without a session key the activity is finished, though the rest of this method still
        // runs in this call.
        if (TextUtils.isEmpty(mSessionParam.session_key)) {
            finish();
        }
        /**
         * for handle the notification count
         */
        badgeCountTv();

        // With no stored league, the active leagues are fetched first and the first contest page
        // follows from that callback. Otherwise onResume, which runs after onCreate, loads the
        // contests.
        if(TextUtils.isEmpty(Functions.getInstance().getLeagueId())){
            getActiveLeague();
        }


    }

    /**
     * Loads the active leagues, then the contests
     */

    public void getActiveLeague() {

        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject inputs = new JsonObject();
        // On a parsable response the active_leagues array is stored in Functions and the first
        // contest page is requested in the foreground. Errors leave the screen as it is.
        mbaseReq.setBaseRequest(inputs, "auth/get_active_league", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object object) {
                mSwipeRL.setRefreshing(false);
                if (mBaseModel.isParse(object.toString())) {
                    if (object != null && object.toString() != null) {
                        Gson gson = new Gson();
                        ArrayList<LeagueModel> mList = mbaseReq.getDataList(mBaseModel.getDataObject().optJSONArray("active_leagues"),
                                LeagueModel.class);
                        Functions.getInstance().setmLeagueModelAL(mList);
                        getGameCenterRequest(false);
                    }
                }

            }

            @Override
            public void getError(Object object, String errorCause) {
            }
        }, false);
    }


    private void setToolBar() {

        // Looks the toolbar views up directly instead of through the bound fields, then sets the
        // icons and the two button handlers.
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mRightIb = (ImageButton) mToolbar.findViewById(R.id.right_ib_1);
        mRightIb.setImageResource(R.drawable.ic_refresh);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mLeftIb.setVisibility(View.VISIBLE);
        mRightIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(R.string.game_center));
        // ButterKnife.bind runs before this method. If the toolbar's left_ib is the view the
        // binding found, this listener replaces the binding's onClick handler for it.
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        mRightIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts paging at offset 0 by replacing mList, then reloads in the foreground.
                mList = new ArrayList<GameCenterModel>();
                getGameCenterRequest(false);
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv, mBadgeCountTv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so contests are reloaded from
        // offset 0 each time. The receiver registered below is removed in onPause.
        mList = new ArrayList<GameCenterModel>();
        if(!TextUtils.isEmpty(Functions.getInstance().getLeagueId())){
            getGameCenterRequest(false);
        }
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void initView() {
        // The adapter is itself a view: it is given vertical orientation and added as the scroll
        // view's child, which then holds the contest rows.
        gameCenterSimpleAdapter = new GameCenterSimpleAdapter(mContext);
        gameCenterSimpleAdapter.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(gameCenterSimpleAdapter);
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from offset 0 like the refresh button, but sends the
                // request with its background flag set.
                isBackground = false;
                mList = new ArrayList<GameCenterModel>();
                getGameCenterRequest(true);
            }
        });
        loadMore = new LoadMore(scrollView);
        scrollView.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Keeps mList, so the next page's offset is its current size, e.g. 20 after two
                // pages of 10 contests.
                getGameCenterRequest(true);
            }
        });
        loadMore.setOnLoadMoreListener(new LoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * for disable the thread
     */


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll so the handler holds no run once the activity is gone.
        timerHandler.removeCallbacks(timerThread);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden. The next onResume reloads the contests, and
        // that response restarts the timer if live contests remain.
        timerHandler.removeCallbacks(timerThread);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


    @Override
    public void onPermissionsGranted(int requestCode) {

    }


    @OnClick({R.id.browse_upcomming_games_rl, R.id.play_for_free_rl
            , R.id.left_ib})
    public void onClick(View view) {
        // Handles the two empty-state buttons and the bound left toolbar button.
        switch (view.getId()) {
            case R.id.browse_upcomming_games_rl:
                finishAllActivities();
                startActivity(BrowseGamesActivity.getIntent(mContext));
                break;
            case R.id.play_for_free_rl:
                // Opens the game list with a fixed set of string arguments.
                startActivity(GamesListActivity.getIntent(mContext,
                        "1 vs 1", "1", "", "entry_fee"));
                break;
            case R.id.left_ib:
                finish();
                break;
        }
    }


    private void getGameCenterRequest(boolean isBackground) {
        // isBackground is passed to setBaseRequest as its last argument. The first load, resume
        // and the refresh button pass false; pull-to-refresh and bottom paging pass true.
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject inputs = new JsonObject();
        // The offset is sent as a string of the held count, e.g. "0" on a reload and "10" after
        // one page of 10.
        inputs.addProperty("offset", "" + mList.size());
        /**
         * Here we manage the league
         */
        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());

        mbaseReq.setBaseRequest(inputs, "mycontest/get_all_mycontest", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object object) {
                // The spinner stops whether or not the response parses.
                mSwipeRL.setRefreshing(false);
                if (mBaseModel.isParse(object.toString())) {

                    if (object != null && object.toString() != null) {
                        Gson gson = new Gson();
                        gameCenterParentModel = gson.fromJson("" + mBaseModel.getDataObject(),
                                GameCenterParentModel.class);
                        isLoadMore = mBaseModel.parseOtherBooleanTag("is_loadmore");
                        offset = mBaseModel.parseOtherIntegerTag("offset");
                        // createGroupsList turns this page into the models appended below. The
                        // adapter then gets the whole accumulated list together with the latest
                        // page's parent model.
                        ArrayList<GameCenterModel> list1 = gameCenterParentModel.createGroupsList();
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        mList.addAll(list1);
                        gameCenterSimpleAdapter.setAdapter(mList, gameCenterParentModel);
                        scrollView.setLoadMore(isLoadMore);
                        // checkLiveCount keeps the live contests of all loaded pages for polling.
                        // When it finds none, no run is posted, and any pending run stops on its
                        // next tick because the id list is now empty.
                        if(checkLiveCount(mList)>0){
                            timerHandler.removeCallbacks(timerThread);
                            timerHandler.postDelayed(timerThread, TIME);
                        }
                        // An empty list shows the no-join panel with a white toolbar and dark
                        // icons; otherwise the panel hides and the toolbar and status bar turn
                        // green.
                        if (mList.size() <= 0) {
                            nojoinGameLl.setVisibility(View.VISIBLE);
                            mToolbar.setBackgroundColor(getResources().
                                    getColor(R.color.white));
                            mRightIb.setImageResource(R.drawable.ic_refresh);
                            mTitleTv.setTextColor(getResources().getColor(R.color.lt_black));
                            mLeftIb.setImageResource(R.drawable.icon_menu);
                        } else {
                            setStatusBarColor(R.color.green_color_statusbar);
                            nojoinGameLl.setVisibility(View.GONE);
                            mToolbar.setBackgroundColor(getResources().
                                    getColor(R.color.green_color));
                            mRightIb.setImageResource(R.drawable.refreash_icon);
                            mTitleTv.setTextColor(getResources().getColor(R.color.white));
                            mLeftIb.setImageResource(R.drawable.icon_menu_white);
                        }

                    }
                }
            }

            @Override
            public void getError(Object object, String errorCause) {
                // On error only the spinner stops; mList and the adapter keep what they had.
                mSwipeRL.setRefreshing(false);
            }
        }, isBackground);
    }

    /**
     * for getting the unique id while timer request hit with this contest unique id
     */

    private int checkLiveCount(ArrayList<GameCenterModel> list) {
        // A new list replaces the old one instead of clearing it, so the ids come only from the
        // list passed in. For example, five contests of which the second and fourth are live give
        // two ids and a count of 2.
        contestUniqueIdList = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isLive()) {
                contestUniqueIdList.add(list.get(i).getContest_unique_id());
                count++;
            }
        }

        return count;
    }

    private void callTimerApi(ArrayList<String> str) {
        try {
            // Sends every id in str as the contest_unique_ids JSON array, together with the
            // current league id, as a background request. The session is re-read from SessionParam
            // on each poll.
            mbaseReq = new BaseRequest<>(this);
            mApiInterface = ApiBuilderSingleton.getInstance(mContext);
            mBaseModel = new BaseModel<>(mContext);
            JsonObject inputs = new JsonObject();
            JsonArray arr = new JsonArray();
            for (String s : str) {
                arr.add(s);
            }
            inputs.add("contest_unique_ids", arr);
            /**
             * Here we manage the league
             */
            inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
            mSessionParam = new SessionParam(mContext);
            mbaseReq.setBaseRequest(inputs, "mycontest/get_all_live_contest_participants", mSessionParam.session_key, new CallBackResponse() {
                @Override
                public void getResponse(Object object) {
                    if (mBaseModel.isParse(object.toString())) {
                        if (object != null && object.toString() != null) {
                            Gson gson = new Gson();
                            // Unlike the contest request, this parses the whole response text
                            // rather than only its data object.
                            liveContestPartcipientParentModel = gson.fromJson(object.toString(),
                                    LiveContestPartcipientParentModel.class);
                            if (liveContestPartcipientParentModel != null && liveContestPartcipientParentModel.getLiveContestPartcipientModelArrayList() != null) {
                                // Only a non-empty participant list is passed to the adapter's
                                // updateView; an empty one leaves the rows unchanged.
                                if (liveContestPartcipientParentModel.getLiveContestPartcipientModelArrayList().size() > 0) {
                                    gameCenterSimpleAdapter.updateView(liveContestPartcipientParentModel.getLiveContestPartcipientModelArrayList());
                                }
                            }
                        }
                    }
                }

                @Override
                public void getError(Object object, String errorCause) {
                }
            }, true);
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed. timerThread
            // still reschedules afterwards, because the exception stops here.
            e.printStackTrace();
        }
    }


    private void badgeCountTv() {

        /**
         * Here check  badge count
         */
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext)
                .getString("badge_count_value", "0")) > 0
                && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);

        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }


    }


    /**
     * Receives counts on the local broadcast_badge_count action while the screen is resumed. The
     * handle_badge_count extra is parsed as an integer, so "0" hides the badge and "5" shows 5.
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


}
