/*
 * Shows a paged, sortable list of contests for one game type, fetched from the
 * "contest/get_game_list" endpoint and shown by SelectGameAdapter in a RecyclerView. onCreate
 * reads the game type, contest type, access type and optional sort field from the intent. onResume
 * then clears the list and requests the first page, while swipe-to-refresh, scroll-triggered
 * LoadMore and the sort popup all go through getGamesRequest, which keeps the current sort in
 * fields and uses the size of mGames as the offset. When the "is_track_back" preference is set,
 * each successful load restores a saved LobbyGameModel and resumes joining it through the
 * entry-fee dialogs. A local broadcast receiver, registered in onResume and unregistered in
 * onPause, keeps the toolbar badge count current.
 */
package com.brirevik.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.Listpopupadapter;
import com.brirevik.adapters.SelectGameAdapter;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.interfaces.menuSelectionListener;
import com.brirevik.models.LobbyGameModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LoadMore;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Extends RuntimePermissionsActivity; its onPermissionsGranted callback is implemented empty here.
 */
public class GamesListActivity extends RuntimePermissionsActivity {

    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRL;
    @BindView(R.id.no_item_tv)
    protected TextView mNoRecordTV;
    @BindView(R.id.bottom_loader_rl)
    protected RelativeLayout mLoaderBottomRL;
    @BindView(R.id.game_list_rl)
    protected RelativeLayout mGameListRl;
    @BindView(R.id.create_game_tv)
    protected TextView mCreateGameTV;
    @BindView(R.id.back_tv)
    protected TextView mBackToLobbyTV;
    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopRl;
    @BindView(R.id.recycle_view)
    protected RecyclerView mRecyclerView;

    private SelectGameAdapter mAdapter;
    /**
     * Incremented after each page that leaves more records on the server, but the request offset
     * comes from mGames.size(), not from this counter.
     */
    private int CurrentPage = 0;
    /**
     * Page size sent as "limit" on every request.
     */
    private int Limit = 20;
    /**
     * Accumulates every loaded page; callers replace it with a new empty list before a fresh load
     * so that the next request's offset is 0.
     */
    private ArrayList<LobbyGameModel> mGames = new ArrayList<>();
    private LoadMore loadMore;
    private Context mContext;
    private String GameName;
    /**
     * Overwritten in onCreate by the intent extras, which may be null, and sent both as request
     * parameters and to the adapter.
     */
    private String leagueContestTypeID = "";
    private String contestAccessType = "";
    /**
     * The "today" value from the latest response, passed to the adapter and to formatContestName.
     */
    private String todayDate = "";
    private SessionParam mSessionParam;
    /**
     * Read from the "is_track_back" preference in onCreate; when true, back navigation returns to
     * BrowseGamesActivity and each successful load resumes a saved join.
     */
    private boolean isTrackBack = false;

    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ListPopupWindow listPopupWindow;
    /**
     * Records whether the sort popup was last opened, so that the sort button toggles it.
     */
    private boolean isOpenPopUp = false;
    /**
     * Sort labels for the popup, rebuilt each time the popup is created.
     */
    private ArrayList<String> mGameSortList;
    /**
     * Current sort field and order, sent with every request and overwritten by each
     * getGamesRequest call.
     */
    private String mFilterStr = "season_scheduled_date";
    private String mOrderStr = "ASC";
    /**
     * Index highlighted in the sort popup: 4 by default, 0 when the intent carries a Filter, then
     * the last chosen index.
     */
    private int mSelectedPos = 4;
    /**
     * True only for a swipe-refresh request; passed as the last argument of setBaseRequest and
     * reset in both callbacks.
     */
    private boolean isBackground = false;
    /**
     * Remembers the last date order so that repeated date-sort selections alternate.
     */
    private String mSortOrder = "";
    private TextView mTitleTv, mRightTV;
    private ImageView mLeftIb;
    private TextView mBadgeCountTv;
    private Toolbar mToolbar;

    /**
     * Binding must come before setToolBar and Initialization, which use the bound views, and
     * setToolBar needs a non-null GameName extra because it calls equals on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);
        mContext = this;
        ButterKnife.bind(this);
        CurrentPage = 0;
        mSessionParam = new SessionParam(mContext);

        GameName = getIntent().getStringExtra("GameName");
        leagueContestTypeID = getIntent().getStringExtra("leagueContestTypeID");
        contestAccessType = getIntent().getStringExtra("contestAccessType");
        String Filter = getIntent().getStringExtra("Filter");
        // A non-empty Filter extra becomes the initial sort field and moves the popup highlight to
        // index 0; otherwise sorting starts with season_scheduled_date.
        if (!TextUtils.isEmpty(Filter)) {
            mFilterStr = Filter;
            mSelectedPos = 0;
        }else {
            mFilterStr = "season_scheduled_date";
        }

        Log.v("gamelist", "GGGG GameName: " + GameName + " leagueContestTypeID: " + leagueContestTypeID + "  contestAccessType: " + contestAccessType);

        setToolBar();
        Initialization();
        showButtonForCreateGame(GameName);

        // Only isTrackBack is kept from these preferences; the other values read here are only
        // logged.
        SharedPreferences sharedPref = GlobalUtil.getPreGameID(mContext);
        String contestId = sharedPref.getString("game_unique_id_value", "");
        isTrackBack = sharedPref.getBoolean("is_track_back", false);
        String gameType = sharedPref.getString("game_name_value", "");
        sharedPref.getString("game_content_access_type", "");
        Log.v("contestUniqueID", "glob contestUniqueID: " + contestId + " gameType: " + gameType);
        badgeCountTv();
    }

    @Override
    protected void onResume() {
        // Each resume discards the loaded list and refetches from offset 0, so returning from
        // another screen shows fresh data; CurrentPage is not reset here. The receiver is
        // registered here and unregistered in onPause, so badge updates arrive only while the
        // screen is in front.
        super.onResume();
        mGames = new ArrayList<>();
        getGamesRequest(mFilterStr, mOrderStr);
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }


    /**
     * Styles the create button for each game type: only "1 vs 1", "Knockout Cups" and "League"
     * show it, each with its own label. The other three listed types hide it, and an unlisted type
     * leaves the button as the layout defined it.
     */
    private void showButtonForCreateGame(String type) {

        switch (type) {
            case "1 vs 1":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                mCreateGameTV.setVisibility(View.VISIBLE);
                mCreateGameTV.setText(getAppString(R.string.create_new_game));
                break;
            case "Winner Take All":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_winner_takeall_button);
                mCreateGameTV.setVisibility(View.GONE);
                break;
            case "50/50":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_50_50_button);
                mCreateGameTV.setVisibility(View.GONE);
                break;
            case "Private Game":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_private_button);
                mCreateGameTV.setVisibility(View.GONE);
                break;
            case "Knockout Cups":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_knockout_button);
                mCreateGameTV.setVisibility(View.VISIBLE);
                mCreateGameTV.setText(getAppString(R.string.create_new_knockout));
                break;
            case "League":
                mCreateGameTV.setBackgroundResource(R.drawable.gradient_game_league_button);
                mCreateGameTV.setVisibility(View.VISIBLE);
                mCreateGameTV.setText(getAppString(R.string.create_new_league));
                break;
        }
    }

    /**
     * Every bound click first closes the sort popup; only back_tv and create_game_tv get further
     * handling. left_ib and right_toolbar_tv receive new listeners in setToolBar after binding,
     * and a view keeps one OnClickListener, so those listeners replace this handler for them.
     */
    @OnClick({R.id.back_tv, R.id.create_game_tv, R.id.left_ib, R.id.right_toolbar_tv, R.id.badge_count_tv})
    public void onClick(View v) {
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.back_tv:
                // With track-back set, the lobby is started and other activities are finished
                // before this screen finishes itself.
                if (isTrackBack) {
                    startActivity(BrowseGamesActivity.getIntent(mContext));
                    finishAllActivities();
                }
                finish();
                break;

            case R.id.create_game_tv:
                // Guests must create an account before they can create a game
                if (TextUtils.isEmpty(mSessionParam.session_key)) {
                    // For a guest, the first button stores a pre-game preference entry, then opens
                    // account creation in a cleared task and finishes this screen; the other two
                    // buttons do nothing.
                    AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "", mContext.getResources().getString(R.string.no_account_text), mContext.getResources().getString(R.string.create_an_account), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                            GlobalUtil.setPreGameID(mContext, "1", "1 vs 1", "screen_game_list_type", true, "", null);

                            Intent intent = new Intent(mContext, CreateAccountActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void onButtonTwoClick() {
                        }

                        @Override
                        public void onCrossClick() {
                        }
                    }, "", false);
                } else {
                    // Signed-in users go straight to creating a 1 vs 1 game.
                    startActivity(CreateNewGameActivity.getIntent(mContext, "1 vs 1", ""));
                }
                break;
        }
    }

    /**
     * Swipe refresh resets paging, marks the request as a background one and reloads with the
     * current sort. LoadMore requests the next page, whose offset follows from mGames.size().
     */
    private void Initialization() {
        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CurrentPage = 0;
                mGames = new ArrayList<>();
                isBackground = true;
                getGamesRequest(mFilterStr, mOrderStr);
            }
        });

        // The adapter's click callback only closes the sort popup.
        mAdapter = new SelectGameAdapter(mContext, leagueContestTypeID, contestAccessType, new OnItemClickLitener() {
            @Override
            public void onClick(int id, int position, Object object) {
                if (listPopupWindow != null) {
                    listPopupWindow.dismiss();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMore = new LoadMore(mRecyclerView);
        loadMore.setOnLoadMoreListener(new LoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGamesRequest(mFilterStr, mOrderStr);
            }
        });
    }

    /**
     * Stores the sort first, so that later refresh and load-more calls repeat it, then posts one
     * page request. With 40 games loaded and a limit of 20, the request sends offset "40" and
     * limit "20". Callers that want a fresh list must replace mGames before calling.
     */
    private void getGamesRequest(String filter, String order) {
        mFilterStr = filter;
        mOrderStr = order;
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        JsonObject inputs = new JsonObject();
        inputs.addProperty("league_contest_type_id", leagueContestTypeID);
        inputs.addProperty("contest_access_type", contestAccessType);
        inputs.addProperty("sort_field", mFilterStr);
        inputs.addProperty("sort_order", mOrderStr);
        inputs.addProperty("limit", "" + Limit);
        inputs.addProperty("offset", "" + mGames.size());
        inputs.addProperty("league_id",Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(inputs, "contest/get_game_list", mSessionParam.session_key,
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        mSwipeRL.setRefreshing(false);
                        isBackground = false;
                        // On a parsed response the page is appended. Load-more stays on while the
                        // server total exceeds the loaded count: total 45 with 40 loaded keeps it
                        // on, and 45 loaded turns it off. The empty view shows only when nothing
                        // at all is loaded.
                        if (mBaseModel.isParse(response.toString())) {
                            if (response.toString() != null) {
                                try {
                                    ArrayList<LobbyGameModel> gamesList = LobbyGameModel.getGames(mBaseModel.getDataObject().getJSONArray("contest"));
                                    mGames.addAll(gamesList);
                                    int totalRecord = mBaseModel.getDataObject().optInt("total");
                                    todayDate = mBaseModel.getDataObject().optString("today");
                                    if (totalRecord > mGames.size()) {
                                        loadMore.setLoadingMore(true);
                                        CurrentPage++;
                                    } else {
                                        loadMore.setLoadingMore(false);
                                    }

                                    if (mGames.size() == 0) {
                                        mNoRecordTV.setVisibility(View.VISIBLE);
                                    } else {
                                        mNoRecordTV.setVisibility(View.GONE);
                                    }

                                } catch (JSONException e) {
                                    // On a JSON error the list keeps its earlier contents, and
                                    // that list still goes to the adapter below.
                                    e.printStackTrace();
                                }
                            }
                            // The adapter always receives the whole accumulated list, not only the
                            // new page.
                            mAdapter.setList(mGames, GameName, mFilterStr, todayDate);
                            // Resume the join flow for a game saved before leaving this screen
                            if (isTrackBack) {
                                // The saved model is read from preferences and, if it deserializes
                                // to non-null, goes through checkEntryFee. isTrackBack is not
                                // changed here, so this repeats on every successful load while it
                                // stays true.
                                SharedPreferences pref = GlobalUtil.getPreGameID(mContext);
                                if (pref != null) {
                                    Gson gson = new Gson();
                                    String json = pref.getString("lobby_game_model", "");
                                    if (gson.fromJson(json, LobbyGameModel.class) != null) {
                                        final LobbyGameModel lobbyModel = gson.fromJson(json, LobbyGameModel.class);
                                        Log.v("lobbyModel", "lobbyModel: " + lobbyModel.ContestName);
                                        checkEntryFee(lobbyModel);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void getError(Object response, String error) {
                        // Errors only stop the refresh spinner and clear the background flag; the
                        // loaded list stays as it was.
                        mSwipeRL.setRefreshing(false);
                        isBackground = false;
                    }
                }, isBackground);
    }

    /**
     * The fee string is parsed as a double and floored to whole dollars, so "0.75" becomes 0 and
     * takes the free path, and "5.99" becomes 5 and is shown as "$5". A fee that is not a number
     * throws NumberFormatException.
     */
    private void checkEntryFee(final LobbyGameModel model) {
        Double entryFee = Double.parseDouble(model.ContestEntryFee);
        final int entryFeeFormated = (int) Math.floor(entryFee);

        // Free contest: the saved game preferences are cleared at once, and the confirmation
        // dialog's first button opens team selection titled with GameName.
        if (entryFeeFormated == 0) {
            GlobalUtil.clearGamePref(mContext);
            AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.confirmed), mContext.getResources().getString(R.string.alert01_title), mContext.getResources().getString(R.string.alert01_text), mContext.getResources().getString(R.string.alert01_button), new AppDialog.OnButtonClickListener() {
                @Override
                public void onButtonOneClick() {
                    mContext.startActivity(TeamSelectionActivity.getIntent(mContext, GameName, model.ContestUniqueID));
                }

                @Override
                public void onButtonTwoClick() {

                }

                @Override
                public void onCrossClick() {

                }
            }, "", false);

        } else {
            String s = model.ContestName;
            // Paid contest: the title is formatted from the description, name, today's date and
            // scheduled date, and is used both in the buy dialog and for team selection.
            final String formtadName = GlobalUtil.formatContestName(model.MasterContestDesc, model.ContestName, todayDate, model.ContestSeasonScheduledDate);

            AppDialog.showBuyLeagueDialog(mContext, formtadName, "$" + entryFeeFormated, new AppDialog.OnButtonClickListener() {
                @Override
                public void onButtonOneClick() {
                    // The floored fee is compared with the session's current balance: a fee of 5
                    // with a balance of 4 opens the add-funds dialog, while a balance of 5 goes on
                    // to team selection.
                    if (entryFeeFormated > mSessionParam.userCurrentBalance) {
                        AppDialog.showDialog(mContext, GlobalUtil.getString(mContext, R.string.no_cash_title), "", GlobalUtil.getString(mContext, R.string.no_cash_text_content), GlobalUtil.getString(mContext, R.string.btn_add_funds), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {
                                // Request code 100 is the one onActivityResult handles to resume
                                // the join when the billing screen returns.
                                Intent intent = new Intent(mContext, BillingAndTransactionActivity.class);
                                ((Activity) mContext).startActivityForResult(intent, 100);
                            }

                            // Choosing the second option closes this screen.
                            @Override
                            public void onButtonTwoClick() {
                                ((Activity) mContext).finish();
                            }

                            @Override
                            public void onCrossClick() {

                            }
                        }, GlobalUtil.getString(mContext, R.string.btn_play_a_free_game), false);
                    } else {
                        // Team selection is started before the saved preferences are cleared.
                        mContext.startActivity(TeamSelectionActivity.getIntent(mContext, formtadName, model.ContestUniqueID));
                        GlobalUtil.clearGamePref(mContext);
                    }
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


    /**
     * The left button opens the menu, and the right text acts as the sort button that toggles the
     * popup. A GameName of "1 vs 1" gets a title from string resources; any other name is shown as
     * given.
     */
    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mRightTV = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        if (GameName.equals("1 vs 1")) {
            mTitleTv.setText(getString(R.string.new_1vs1));
        } else {
            mTitleTv.setText(GameName);
        }
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(getAppString(R.string.sort));
        mRightTV.setTextColor(getColor(mContext,R.color.list_item_text_color));

        mRightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
        mRightTV.setCompoundDrawablePadding(15);
        mRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTV);
    }


    /**
     * Builds the launch intent with the four extras that onCreate reads; a null or empty Filter
     * keeps the default date sort.
     */
    public static Intent getIntent(Context context, String GameName, String leagueContestTypeID, String contestAccessType, String Filter) {
        Intent intent = new Intent(context, GamesListActivity.class);
        intent.putExtra("GameName", GameName);
        intent.putExtra("leagueContestTypeID", leagueContestTypeID);
        intent.putExtra("contestAccessType", contestAccessType);
        intent.putExtra("Filter", Filter);
        return intent;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Unregistering matches the registration in onResume, and the popup is dismissed so that it
     * does not stay on screen after the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
    }

    /**
     * Closes the popup when the flag says it is open and one exists; otherwise builds a new popup.
     */
    private void showPopupMenu() {
        if (isOpenPopUp && listPopupWindow != null) {
            isOpenPopUp = false;
            listPopupWindow.dismiss();
        } else {
            isOpenPopUp = true;
            setPopUpWindow();
        }
    }

    /**
     * Rebuilds the label list and creates a new ListPopupWindow each time, 500 pixels wide,
     * anchored to the sort text and highlighting mSelectedPos.
     */
    private void setPopUpWindow() {
        gameSortList();


        listPopupWindow = new ListPopupWindow(getApplicationContext());

        listPopupWindow.setContentWidth(500);
        listPopupWindow.setDropDownGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        listPopupWindow.setSelection(mSelectedPos);


        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listPopupWindow.dismiss();
            }
        });
        Listpopupadapter adapter = new Listpopupadapter(mContext, mGameSortList, GameName, mFilterStr, new menuSelectionListener() {
            @Override
            public void selectedMenu(int pos) {
                // A label is first reduced to a field name by removing ": Low" and ": High",
                // turning spaces into underscores and lowercasing, so a label like "Prize Pool:
                // High" would become "prize_pool". The index rules below then override it, and the
                // order defaults to ASC.
                String order = "ASC";
                String selectMenu = mGameSortList.get(pos).replaceAll(": Low", "").
                        replaceAll(": High", "").
                        replaceAll(" ", "_").toLowerCase().trim();
                mSelectedPos = pos;
                isOpenPopUp = false;
                // For 1 vs 1, indices 0 and 1 sort by rating ascending and descending and index 2
                // sorts by date ascending; any other index keeps the field derived from its label.
                if (GameName.equalsIgnoreCase("1 vs 1")) {
                    if (pos == 0) {
                        selectMenu = "rating";
                        order = "ASC";
                    } else if (pos == 1) {
                        selectMenu = "rating";
                        order = "DESC";
                    } else if (pos == 2) {
                        selectMenu = "season_scheduled_date";
                        order = "ASC";
                    }

                } else {
                    // For other types, indices 0 and 1 sort by total_user_joined ascending and
                    // descending, 2 by date, and 5 by prize_pool descending; indices 3 and 4 keep
                    // the label-derived field, sorted ascending.
                    if (pos == 0) {
                        selectMenu = "total_user_joined";
                        order = "ASC";
                    } else if (pos == 1) {
                        selectMenu = "total_user_joined";
                        order = "DESC";
                    } else if (pos == 2) {
                        selectMenu = "season_scheduled_date";
                        // Repeated selection toggles the date order
                        if (TextUtils.isEmpty(mSortOrder)) {
                            // The first date pick stores "ASC" and sends ASC. The second sees
                            // "ASC", sends DESC and stores it, and the third sends ASC again.
                            mSortOrder = "ASC";
                        } else {
                            if (mSortOrder.equals("ASC")) {
                                order = "DESC";
                            } else {
                                order = "ASC";
                            }
                            mSortOrder = order;
                        }

                    } else if (pos == 5) {
                        selectMenu = "prize_pool";
                        order = "DESC";
                    }
                }
                Log.v("selectMenu", "selectMenu: " + selectMenu + " order: " + order + " mSelectedPos: " + mSelectedPos);
                Log.v("gameSort", "sortType: " + mFilterStr + " :: " + mGameSortList.get(pos).replaceAll(" ", "_").toLowerCase().trim() + " mOrderStr: " + mOrderStr);
                listPopupWindow.dismiss();
                // Resetting the paging state before the request makes it fetch from offset 0 with
                // the new sort.
                CurrentPage = 0;
                mGames = new ArrayList<>();
                getGamesRequest(selectMenu, order);
            }
        }, 5);

        adapter.selectedPos(mSelectedPos);

        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(mRightTV);


        listPopupWindow.setForceIgnoreOutsideTouch(true);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));

        listPopupWindow.show();

    }

    /**
     * 1 vs 1 uses sort_list1 and every other type uses sort_list2; the indices tested in
     * selectedMenu refer to positions in these arrays.
     */
    private void gameSortList() {
        mGameSortList = new ArrayList<>();

        Log.v("GameName", "Sort GameName: " + GameName);
        if (GameName.equalsIgnoreCase("1 vs 1")) {
            String[] gameList = getAppStringArray(R.array.sort_list1);
            for (int i = 0; i < gameList.length; i++) {
                mGameSortList.add(gameList[i]);
            }
        } else {
            String[] gameList = getAppStringArray(R.array.sort_list2);
            for (int i = 0; i < gameList.length; i++) {
                mGameSortList.add(gameList[i]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTrackBack) {
            startActivity(BrowseGamesActivity.getIntent(mContext));
            finishAllActivities();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100, the add-funds screen, is handled, whatever the resultCode. If a
        // saved model is still stored, team selection opens with the formatted name and the
        // preferences are cleared.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            SharedPreferences pref = GlobalUtil.getPreGameID(mContext);
            if (pref != null) {
                Gson gson = new Gson();
                String json = pref.getString("lobby_game_model", "");
                if (gson.fromJson(json, LobbyGameModel.class) != null) {
                    LobbyGameModel lobbyModel = gson.fromJson(json, LobbyGameModel.class);
                    Log.v("lobbyModel", "lobbyModel: " + lobbyModel.ContestName);
                    final String formtadName = GlobalUtil.formatContestName(lobbyModel.MasterContestDesc, lobbyModel.ContestName, todayDate, lobbyModel.ContestSeasonScheduledDate);
                    mContext.startActivity(TeamSelectionActivity.getIntent(mContext, formtadName, lobbyModel.ContestUniqueID));
                    GlobalUtil.clearGamePref(mContext);
                }
            }
        }
    }

    /**
     * Parses the badge count extra as an int: a positive value is shown, and zero or a negative
     * value hides the badge. A non-numeric extra throws NumberFormatException.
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

    /**
     * Sets the starting badge from the stored count, shown only when it is positive and a session
     * key exists; the broadcast receiver does not check the session key.
     */
    private void badgeCountTv() {
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }
}
