/*
 * Shows the available game types as a list grouped under sticky section headers, loaded from the
 * server. If no league id is stored in the Functions singleton, the activity first fetches the
 * active leagues and then requests all contest data; otherwise it requests the contest data
 * directly. The response is flattened into one item list plus a position-to-header map, which the
 * adapter and the sticky header decoration read. Adapter callbacks restyle the play button and
 * toolbar text for the chosen position, and the play button opens a create screen or a games list.
 * A local broadcast receiver, registered only between onResume and onPause, keeps the toolbar
 * badge count current.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.LobbyMasterAdapter;
import com.brirevik.adapters.LobbyMasterHeaderAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.interfaces.LobbyItemClickListener;
import com.brirevik.interfaces.LobbyMasterListener;
import com.brirevik.models.GameModel;
import com.brirevik.models.LeagueModel;
import com.brirevik.models.LobbyAllGamesModel;
import com.brirevik.models.LobbyMasterHeaderModel;
import com.brirevik.utility.AmountUtil;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class BrowseGamesActivity extends RuntimePermissionsActivity implements LobbyMasterListener, LobbyItemClickListener {

    private Context mContext;
    private ApiInterface apiService;
    private SessionParam mSessionParam;

    @BindView(R.id.play_button)
    public Button mPlayButton;
    Toolbar mToolbar;
    TextView mTitleTv;
    ImageView mLeftIb;
    TextView mRightTv, mBadgeCountTv;
    private BaseModel baseModel;

    /**
     * CurrentPage is reset to 0 on every pull-to-refresh.
     */
    private int CurrentPage = 0, PageSize = 10;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;

    ErrorLayout mErrorLayout;

    private LobbyMasterHeaderAdapter mAdapter;
    LinkedHashMap<Integer, Integer> mHeaderHashMap;
    ArrayList<LobbyMasterHeaderModel> headerList;
    StickyRecyclerHeadersDecoration headersDecor;

    /**
     * Parsed lobby data; it stays null until a response or setJson assigns it, so onClick guards
     * its use with a catch.
     */
    private LobbyAllGamesModel allGames;

    /**
     * Flat list of every game across all groups, in group order; its indexes are the keys of
     * mHeaderHashMap.
     */
    ArrayList<GameModel> mSubArrList;
    private BaseModel mBaseModel;
    private ApiInterface mApiInterface;
    private BaseRequest mbaseReq;
    /**
     * True only while a pull-to-refresh request is in flight; it is passed as the last argument of
     * setBaseRequest, and both callbacks clear it.
     */
    private boolean isBackground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setToolBar and ButterKnife.bind look up views in it.
        setContentView(R.layout.loby_list_activity);
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        setToolBar();
        ButterKnife.bind(this);

        initRecycleView();
        mRightTv.setTextColor(getResources().getColor(R.color.green_color));

        badgeCountTv();
        // Without a stored league id, getActiveLeague loads the leagues first and then chains into
        // getLobbyRequest itself.
        if (TextUtils.isEmpty(Functions.getInstance().getLeagueId())) {
            getActiveLeague();
        } else {
            getLobbyRequest();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Parses the inline JSON, takes its "Data" object and builds allGames from it; if parsing
     * throws, the stack trace is printed and allGames keeps its previous value.
     */
    public void setJson() {
        String jsonData = "{'Status':true,'StatusCode':200,'ServiceName':'order','Message':'Success','Errors':{},'Data':{'Single-Day Games':[{'game_title':'1 vs 1','game_id':'1','game_description':'Match up head-to-head against another manager with winner-takes-all stakes.','status':'1'},{'game_title':'Winner Take All','game_id':'2','game_description':'Compete against a group of managers. The highest-scoring manager takes the entire prize pool.','status':'1'},{'game_title':'50/50','game_id':'3','game_description':'Play against a group of managers with the top 50% winning prizes.','status':'1'},{'game_title':'Private Game','game_id':'4','game_description':'Match up head-to-head against a friend with winner-takes-all stakes.','status':'1'}],'Multi-Day Games':[{'game_title':'Knockout Cups','game_id':'12','game_description':'Pay one entry fee ahead of 1 vs 1 knockout-style tournament matches - lose and you are out, win and you progress to the next round. The last team standing takes the prize pool.','status':'1'},{'game_title':'League','game_id':'12','game_description':'Join your crew and play each gameday with prizes going to the top manager in your group.','status':'1'}]}}";

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject objData = jsonObject.optJSONObject("Data");

            if (objData != null) {
                allGames = LobbyAllGamesModel.getLobbyAllGamesModel(objData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycleView() {
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);

        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lists are replaced here because getResponse only appends to headerList and
                // mSubArrList; reusing the old ones would show every group and game twice after a
                // refresh.
                CurrentPage = 0;
                isBackground = true;
                allGames = new LobbyAllGamesModel();
                headerList = new ArrayList<>();
                mSubArrList = new ArrayList<>();
                mHeaderHashMap = new LinkedHashMap<>();
                getLobbyRequest();

            }
        });

        // Vertical, non-reversed layout, so list positions run top to bottom in the same order as
        // mSubArrList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        headerList = new ArrayList<>();
        mSubArrList = new ArrayList<>();

        // list position -> header index
        mHeaderHashMap = new LinkedHashMap<>();

        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        mAdapter = new LobbyMasterAdapter(mContext, this, this);

        // The cast requires the adapter to implement StickyRecyclerHeadersAdapter; the decoration
        // asks the adapter which header each position belongs to.
        headersDecor = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
    }

    //Start activity
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, BrowseGamesActivity.class);
        return intent;
    }

    //Tool bar
    private void setToolBar() {
        // Toolbar children are found by id inside the toolbar view, not through ButterKnife, so
        // they are available before bind runs.
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(getString(R.string.browse_game));

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        // The balance is shown as "$" plus the AmountUtil-formatted value only when a session key
        // exists.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            Log.v("currentBalance", "mSessionParam.userCurrentBalance: " + mSessionParam.userCurrentBalance);
            String mAmount = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
            mRightTv.setText("$" + mAmount);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mRightTv.setVisibility(View.INVISIBLE);
        }
        // Whichever branch ran, the balance view ends up invisible; only the text and colour set
        // above carry over.
        mRightTv.setVisibility(View.INVISIBLE);
        //Set Fonts
        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);
    }


    @Override
    public void selectPos(int pos) {
        updateGradient(pos);

        mAdapter.expandView(pos);
    }

    @Override
    public void updateGradient(int pos) {
        mPlayButton.setVisibility(View.GONE);
        switch (pos) {
            case 0:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_1v1_game_color));
                break;
            case 1:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_winner_takeall_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_wta_color));
                break;
            case 2:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_50_50_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_5050_color));
                break;
            case 3:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_private_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_private_color));
                break;
            case 4:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_knockout_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_knockout));
                break;
            case 5:
                mPlayButton.setBackgroundResource(R.drawable.gradient_game_league_button);
                mRightTv.setTextColor(getResources().getColor(R.color.game_league_color));
                break;
            case 6:
                break;
            case 7:
                break;
        }
    }

    private void getLobbyRequest() {

        // A new request, API handle and parser are built on each call, so the callbacks below read
        // the mBaseModel from this call.
        mbaseReq = new BaseRequest(BrowseGamesActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        // The position-to-header map is rebuilt on every request, but headerList and mSubArrList
        // are not; they are cleared only in onRefresh and initRecycleView.
        mHeaderHashMap = new LinkedHashMap<>();
        JsonObject inputs = new JsonObject();
        // The league id is read from the Functions singleton at call time, so the request follows
        // whatever league is current then.
        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());

        mbaseReq.setBaseRequest(inputs, "contest/get_all_contest_data", "", new CallBackResponse() {
            @Override
            public void getResponse(Object object) {
                // Cleared before parsing, so the next request is not marked as background unless
                // another refresh sets the flag.
                isBackground = false;
                mSwipeRL.setRefreshing(false);

                // Nothing is built unless isParse accepts the response; getDataObject is then read
                // from that parse.
                if (mBaseModel.isParse(object.toString())) {
                    if (object.toString() != null) {
                        allGames = LobbyAllGamesModel.getLobbyAllGamesModel(mBaseModel.getDataObject());
                    }

                    // Each group adds one header holding its game count and title, in server
                    // order, so header index i matches group i.
                    for (int i = 0; i < allGames.mGamesParentList.size(); i++) {
                        String key1 = allGames.mGamesParentList.get(i).header;
                        headerList.add(new LobbyMasterHeaderModel(allGames.mGamesParentList.get(i).getmGames().size(), key1));
                    }

                    // k counts positions across all groups. For example, groups of 4 and 2 games
                    // give six items and the map {0→0, 1→0, 2→0, 3→0, 4→1, 5→1}.
                    int k = 0;
                    for (int i = 0; i < allGames.mGamesParentList.size(); i++) {
                        String key1 = allGames.mGamesParentList.get(i).header;
                        int fixtureSize = allGames.mGamesParentList.get(i).getmGames().size();

                        for (int j = 0; j < fixtureSize; j++) {
                            mSubArrList.add(allGames.mGamesParentList.get(i).getmGames().get(j));
                            mHeaderHashMap.put(k, i);
                            k++;
                        }
                    }

                    // All three collections are handed over before setAdapter, so the adapter and
                    // the sticky decoration see consistent data on their first layout.
                    mAdapter.setHeaderList(headerList);
                    mAdapter.setSubFixtureItem(mSubArrList);
                    mAdapter.setHeaderMapKey(mHeaderHashMap);
                    mRecyclerView.setAdapter(mAdapter);


                    if (mSubArrList != null) {
                        // Asks the adapter to expand position 1 once data is in place.
                        mAdapter.expandView(1);
                    }

                }
            }

            @Override
            public void getError(Object object, String message) {
                isBackground = false;
                mSwipeRL.setRefreshing(false);
                // The alert appears only when checkConnection() returns false; otherwise the
                // failure leaves no message.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(message.toString(), ErrorLayout.MsgType.Error, false);
                }

            }
        }, isBackground);
    }

    public void getActiveLeague() {

        mbaseReq = new BaseRequest(BrowseGamesActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        // Unlike the lobby request, this call sends the session key and is never marked as
        // background.
        mbaseReq.setBaseRequest(inputs, "auth/get_active_league", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object object) {
                mSwipeRL.setRefreshing(false);

                if (mBaseModel.isParse(object.toString())) {
                    if (object.toString() != null) {
                        Gson gson = new Gson();
                        // The "active_leagues" array is mapped to LeagueModel objects and stored
                        // in the Functions singleton before the lobby request runs, which reads
                        // the league id from that singleton.
                        ArrayList<LeagueModel> mList = mbaseReq.getDataList(mBaseModel.getDataObject().optJSONArray("active_leagues"),
                                LeagueModel.class);
                        Functions.getInstance().setmLeagueModelAL(mList);
                        getLobbyRequest();
                    }
                }
            }

            @Override
            public void getError(Object object, String message) {
                mSwipeRL.setRefreshing(false);
                // Any failure here shows the message, and the lobby request is not made.
                mErrorLayout.showAlert(message, ErrorLayout.MsgType.Error, false);
            }
        }, false);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        // On reconnect the error banner is hidden and refreshOnConnected runs; on loss a
        // no-network alert is shown.
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            refreshOnConnected();

        } else {
            mErrorLayout.showAlert(mContext.getResources()
                            .getString(R.string.no_network_avail),
                    ErrorLayout.MsgType.Error, false);
        }
    }

    @OnClick({R.id.play_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_button: {
                try {

                    // The selection lives in a static field on LobbyMasterAdapter; -1 means
                    // nothing is selected, and it is treated as the first game.
                    int pos = LobbyMasterAdapter.SelectedPOS;
                    if (pos == -1) {
                        pos = 0;
                    }
                    // This indexes allGames.mGames, not the flattened mSubArrList. A null allGames
                    // or a position past the end throws, and the catch below prints it instead of
                    // crashing.
                    if (allGames.mGames != null && allGames.mGames.size() > 0) {
                        // A case-insensitive title match of "Private Game" opens the create screen
                        // in private mode; any other title opens the games list with that title
                        // and id, sorted by "entry_fee".
                        if (allGames.mGames.get(pos).GameTitle.equalsIgnoreCase("Private Game")) {
                            //Create
                            startActivity(CreateNewGameActivity.getIntent(mContext, "", "private"));
                        } else {
                            startActivity(GamesListActivity.getIntent(mContext, allGames.mGames.get(pos).GameTitle, allGames.mGames.get(pos).GameId, "", "entry_fee"));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this always opens the game center and finishes this
        // screen.
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finish();
    }

    private void badgeCountTv() {
        // The stored "badge_count_value" defaults to "0", which hides the badge. It is shown only
        // when the count is above zero and a session key exists, and parseInt throws on a
        // non-numeric value.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 &&
                !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the "broadcast_badge_count" action, using the same show-if-positive rule as
     * badgeCountTv but with the count from the "handle_badge_count" extra.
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
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Registering here and unregistering in onPause pairs each registration with one removal,
        // so badge updates reach the view only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


}
