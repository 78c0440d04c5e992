/*
 * Lists the user's contest results page by page, with pull-to-refresh, an ascending or descending
 * sort chosen from a popup, and a badge count in the toolbar. getMyResult posts the current
 * offset, a page size of ten and the sort order to the results endpoint, and appends each page to
 * mArrList, which the adapter shows. The server's reply decides whether a next page exists and at
 * which offset it starts. Refresh and a new sort both start a fresh list at offset zero. Tapping a
 * row opens its match details, and the badge follows stored values and local broadcasts while the
 * screen is in front.
 */
package com.brirevik.myresults;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.Listpopupadapter;
import com.brirevik.adapters.MyResultsAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.interfaces.menuSelectionListener;
import com.brirevik.interfaces.myresultsListener;
import com.brirevik.models.MyResultModel;
import com.brirevik.models.MyResultParentModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LoadMore;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;

/**
 * Displays the list of the results
 */

public class MyResultsActivity extends RuntimePermissionsActivity implements View.OnClickListener, myresultsListener {

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.right_toolbar_tv)
    protected TextView mRightTV;
    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;
    @BindView(R.id.my_results_rv)
    protected RecyclerView mResultsRv;
    @BindView(R.id.no_data_available_tv)
    protected TextView no_data_available_tv;
    @BindView(R.id.swipe_rl)
    SwipeRefreshLayout swipe_rl;

    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    /**
     * Accumulates every page loaded since the last reset. On refresh or re-sort it is replaced
     * with a new list rather than cleared, and it is handed to the adapter after each reply.
     */
    private ArrayList<MyResultModel> mArrList = new ArrayList<MyResultModel>();
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private MyResultParentModel myResultParentModel;
    private MyResultsAdapter mAdapter;
    private SessionParam mSessionParam;
    /**
     * Start position of the next page request. It is set from the server's reply, and reset to 0
     * when no more pages remain or when loading starts over.
     */
    int offset = 0;
    private ArrayList<String> mGameSortList;
    /**
     * Index of the chosen sort entry, kept so the popup opens with it selected.
     */
    private int mSelectedPos = 0;
    private ListPopupWindow listPopupWindow;
    /**
     * Sent as sort_order: popup entry 0 gives ASC, any other entry gives DESC.
     */
    String order = "ASC";
    private LoadMore loadMore;

    /**
     * Sets up the list, the toolbar, paging and pull-to-refresh
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_results_activity);
        // Views must be bound before controlInitialization, which uses the RecyclerView and starts
        // the first request.
        ButterKnife.bind(this);
        controlInitialization();
        mSessionParam = new SessionParam(this);
        setToolBar();
        // Must follow the SessionParam assignment above, since it checks the session key.
        badgeCountTv();

        // The load-more callback requests the page at whatever offset the last reply stored.
        loadMore = new LoadMore(mResultsRv);
        loadMore.setOnLoadMoreListener(new LoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMyResult(false);
            }
        });

        swipe_rl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over with a new empty list and offset 0, so the reply replaces
                // what is shown rather than extending it.
                mArrList = new ArrayList<>();
                offset = 0;
                getMyResult(true);
            }
        });
    }


    /**
     * initialization of the control
     */
    private void controlInitialization() {
        mContext = this;
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mResultsRv.setLayoutManager(mLayoutManager);
        mAdapter = new MyResultsAdapter(mContext, this);
        mResultsRv.setAdapter(mAdapter);
        // Requests the first page, at offset 0 and in ascending order, as soon as the adapter is
        // attached.
        getMyResult(false);
    }

    /**
     * Setting up the toolbar
     */
    private void setToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mLeftIb.setOnClickListener(this);
        mTitleTv.setText(getAppString(R.string.my_result));

        FontLoader.setProximaBoldTypeface(mTitleTv);

        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(getAppString(R.string.sort));
        mRightTV.setTextColor(getColor(mContext, R.color.list_item_text_color));

        mRightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
        // Puts a dropdown arrow to the right of the sort label, 15 pixels from the text.
        mRightTV.setCompoundDrawablePadding(15);

        mRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
    }

    /**
     * show the pop-up menu
     */
    private void showPopupMenu() {
        setPopUpWindow();
    }

    /**
     * Sets the pop up window for selecting the sort
     */
    private void setPopUpWindow() {

        // Rebuilds the sort entries from resources each time the popup opens.
        gameSortList();

        listPopupWindow = new ListPopupWindow(getApplicationContext());
        // Fixed popup width of 400 pixels, anchored to the sort label further down.
        listPopupWindow.setContentWidth(400);
        listPopupWindow.setDropDownGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.RED));
        // Highlights the previous choice; the adapter is told the same index below.
        listPopupWindow.setSelection(mSelectedPos);
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listPopupWindow.dismiss();
            }

        });

        Listpopupadapter adapter = new Listpopupadapter(mContext, mGameSortList,"myresult", "", new menuSelectionListener() {
            @Override
            public void selectedMenu(int pos) {
                // Any choice, even the current one, reloads from the start: the order is set, the
                // list replaced, the offset reset to 0 and the first page requested.
                mSelectedPos = pos;
                if (pos == 0) {
                    order = "ASC";
                } else {
                    order = "DESC";
                }
                mArrList = new ArrayList<>();
                offset = 0;
                getMyResult(false);
                listPopupWindow.dismiss();
            }
        },5);
        adapter.selectedPos(mSelectedPos);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(mRightTV);
        listPopupWindow.show();
        listPopupWindow.setForceIgnoreOutsideTouch(true);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    public static Intent getIntent(Context con) {
        Intent i = new Intent(con, MyResultsActivity.class);
        return i;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib:
                startActivity(MenuActivity.getIntent(mContext, false));
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPosition(int pos) {
    }

    @Override
    public void onClickRow(int pos, MyResultModel o) {
        // Passes the tapped result to the details screen through its intent.
        startActivity(MatchResultsActivity.getIntent(mContext, o));
    }

    /**
     * isBg is passed straight to BaseRequest with the request. Refresh passes true; every other
     * caller passes false.
     */
    private void getMyResult(boolean isBg) {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        /**
         * api call with parameters
         */
        JsonObject inputs = new JsonObject();
        // Offset and limit are sent as strings. For example, after a reply that set offset 10, the
        // next request sends offset "10" and limit "10", sorted by season_scheduled_date.
        inputs.addProperty("offset", "" + offset);
        inputs.addProperty("limit", "10");
        inputs.addProperty("sort_field", "season_scheduled_date");
        inputs.addProperty("sort_order", order);
        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        // A fresh SessionParam on each call supplies the current session key for the request.
        mSessionParam = new SessionParam(this);
        mbaseReq.setBaseRequest(inputs, "mycontest/get_my_result", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // Ends the pull-to-refresh spinner on success and on error alike.
                swipe_rl.setRefreshing(false);
                Log.v("resp", "respO: " + response.toString());
                // Only a reply that BaseModel accepts is parsed; Gson then converts its data
                // object into the parent model.
                if (mBaseModel.isParse(response.toString())) {
                    if (response.toString() != null) {
                        Gson gson = new Gson();

                        myResultParentModel = gson.fromJson("" + mBaseModel.getDataObject(), MyResultParentModel.class);
                        if (myResultParentModel.getMycontest_list() != null) {
                            // Appends this page to what is already loaded. A null list in the
                            // reply adds nothing but still updates paging below.
                            mArrList.addAll(myResultParentModel.getMycontest_list());
                        }

                        mAdapter.setList(mArrList);
                        // The server says whether another page exists and where it starts. When it
                        // does not, load-more is turned off and offset goes back to 0.
                        if (myResultParentModel.getIs_loadmore()) {
                            loadMore.setLoadingMore(true);
                            offset = myResultParentModel.getOffset();
                        } else {
                            loadMore.setLoadingMore(false);
                            offset = 0;
                        }
                    }
                }

                // Runs after any successful callback, parsed or not, so the empty message reflects
                // the whole accumulated list.
                if (mArrList != null && mArrList.size() > 0) {
                    no_data_available_tv.setVisibility(View.GONE);
                } else {
                    no_data_available_tv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getError(Object response, String error) {
                // An error leaves the list, offset and empty message as they were.
                swipe_rl.setRefreshing(false);
            }
        }, isBg);
    }

    /*
        get the game list
     */
    private void gameSortList() {
        // Copies the resource array into a new list in resource order, so each entry's index
        // matches its popup position.
        mGameSortList = new ArrayList<String>();
        String[] gameList = getAppStringArray(R.array.sort_list_my_results);
        for (int i = 0; i < gameList.length; i++) {
            mGameSortList.add(gameList[i]);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens the game center and finishes all activities.
        startActivity(GameCenterActivity.getIntent(mContext));
        finishAllActivities();

    }

    /**
     * To show the badge count
     */
    private void badgeCountTv() {
        // Reads the stored count as text with default "0". The badge shows it only when it parses
        // above zero and a session key is present; otherwise the badge is hidden.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Broadcast receiver for badge count update
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the badge action. The count comes as a string extra and is shown when
            // above zero, without the session check that badgeCountTv makes.
            if (intent.getAction()
                    .equals("broadcast_badge_count")) {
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
        // Registered here and unregistered in onPause, so badge updates arrive only while the
        // screen is in front; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
