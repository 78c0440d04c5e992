/*
 * Shows a paged, sortable, searchable roster of players for one lineup position in a contest, and
 * lets the user pick players into the lineup held by the shared LineupFormationHandler instance.
 * Intent extras fix the contest, position and limits, then getPlayerRosterRequest posts to
 * "lineup/get_player_roster" using the current size of `players` as the offset and appends each
 * response to that list. Callers that want a fresh first page replace `players` with an empty list
 * before requesting. Tapping a row opens PlayerCardActivity for a result, and onActivityResult
 * adds or removes that player in the handler's temporary list. The send button commits the
 * temporary picks with handler.addToLineUp(Position) and returns RESULT_OK.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.Listpopupadapter;
import com.brirevik.adapters.SelectPlayerListAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.interfaces.menuSelectionListener;
import com.brirevik.lineup.LineupFormationHandler;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.AmountUtil;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.KeyboardUtil;
import com.brirevik.utility.LoadMore;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class PlayerSelectActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks so that it only handles results coming back from
     * PlayerCardActivity.
     */
    private final int PLAYER_CARD_REQUEST = 563;
    protected ImageButton mBackIB;
    protected TextView mSortTV, mFilterTV,mPlayerSelectedTV;
    protected LinearLayout mSearchLL;
    protected ImageButton mCloseSearchIB;
    protected AutoCompleteTextView mSearchET;
    protected TextView mSearchTV;
    @BindView(R.id.list_view)
    protected ListView mListView;
    private BaseRequest mbaseReq;
    @BindView(R.id.swipe_rl)
    protected SwipeRefreshLayout mSwipeRL;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    @BindView(R.id.no_item_tv)
    protected TextView mNoRecordTV;
    @BindView(R.id.send_lineup_tv)
    protected TextView mSendLineupTV;
    private ArrayList<PlayerProfileModel> players;
    private SelectPlayerListAdapter mAdapter;
    private int CurrentPage = 0;
    /**
     * Page size sent as "limit". The next offset is players.size(), not a page number.
     */
    private int Limit = 20;
    /**
     * Read from the intent with a default of 0 and handed to the adapter on each setList call.
     */
    private int MaxAllowed = 0;
    private String Position, GameName, ContestName, ContestUniqueID;
    /**
     * Value sent as "search_text". The debounced TextWatcher sets it, and it is also set to the
     * committed SearchText.
     */
    private String SearchQuery = "";
    /**
     * Together with SearchRunnable, this debounces typing so that only the last change inside a
     * 500 ms window starts a request.
     */
    Handler SearchHandler = new Handler();
    private LoadMore loadMore;
    private ErrorLayout mErrorLayout;
    /**
     * A non-empty value means a search term is committed and shown on the search label. Tapping
     * the label while it is non-empty clears the term.
     */
    private String SearchText = "";
    /**
     * True while the search box is open. Responses build the suggestion dropdown only while this
     * is true.
     */
    private boolean isDropDownShown =false;
    /**
     * Process-wide lineup state shared with other screens. Leaving through back calls
     * clearInstance on it.
     */
    private LineupFormationHandler handler;
    // Sort fields for the roster request
    private String[] sortFields = {"avg", "form", "owned", "season_schedule_date"};
    private String mFilterStr = "avg";
    private Context mContext;
    private SessionParam mSessionParam;
    private ListPopupWindow listPopupWindow;
    private ArrayList<String> mPlayerSortList;
    private Toolbar mToolbar;
    private ImageView mLeftIb;
    private TextView mTitleTv,mBadgeCountTv;
    private TextView mRightTv;
    /**
     * Current "order_by" value. Each popup row index picks an entry from sortFields.
     */
    private String sortBy = sortFields[0];
    /**
     * Starts as DESC. The sort popup either resets it to ASC or toggles it.
     */
    private String sortOrder = "DESC";

    private GameLineupDetailModel mGameLineupDetailModel;
    /**
     * Replacing `players` makes the next offset 0, so the search results replace the list instead
     * of being appended to it.
     */
    Runnable SearchRunnable = new Runnable() {
        @Override
        public void run() {
            players = new ArrayList<>();
            getPlayerRosterRequest(sortBy);
        }
    };
    /**
     * Row highlighted in the sort popup the next time it opens.
     */
    private int selectedPos = 0;
    /**
     * Passed to setBaseRequest and recomputed on every request.
     */
    private boolean isBackground = false;

    /**
     * Order matters here. ButterKnife must bind mListView before the header is added, and the
     * header must exist before showTextAsPerPosition writes into it. `players` must be non-null
     * before the first request because the offset is read from its size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_select_temp_activity);
        mContext = this;
        ButterKnife.bind(this);
        CurrentPage = 0;
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        handler = LineupFormationHandler.getInstance();

        // Position must be non-null because showTextAsPerPosition and the selection callbacks call
        // Position.equals on it.
        GameName = getIntent().getStringExtra("GameName");
        ContestName = getIntent().getStringExtra("ContestName");
        MaxAllowed = getIntent().getIntExtra("MaxAllowed", 0);
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        Position = getIntent().getStringExtra("Position");
        mGameLineupDetailModel = (GameLineupDetailModel) getIntent().getSerializableExtra("GameLineupDetailModel");

        mSessionParam = new SessionParam(mContext);
        setToolBar();
        addListHeaderView();
        Initialization();
        players = new ArrayList<>();
        sortBy = sortFields[0];
        getPlayerRosterRequest(sortBy);

        showTextAsPerPosition();
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String key = charSequence.toString();
                // Only trimmed text longer than 2 characters, or an empty box, schedules a search.
                // For example, "ab" is ignored, "abc" searches, and clearing the box reloads the
                // unfiltered roster.
                if (key.trim().length() > 2 || key.trim().length() == 0) {
                    SearchQuery = charSequence.toString().trim();
                    // Cancelling the pending runnable first means quick typing such as "abc",
                    // "abcd", "abcde" produces a single request for "abcde", 500 ms after the last
                    // change.
                    SearchHandler.removeCallbacks(SearchRunnable);
                    SearchHandler.postDelayed(SearchRunnable, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        badgeCountTv();
        changeUIDynamically();
    }
    /**
     * Hides the toolbar balance that setToolBar may have just made visible, so it is never shown
     * on this screen.
     */
    private void changeUIDynamically(){
        mRightTv.setVisibility(View.GONE);
    }
    /**
     * The header sits inside the list and scrolls with it, so its views are found on the inflated
     * header rather than through ButterKnife. It is added as not selectable, before setAdapter
     * runs in Initialization.
     */
    private void addListHeaderView() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.player_select_header_view, mListView, false);
        mListView.addHeaderView(header, null, false);

        mSortTV = (TextView) header.findViewById(R.id.sort_tv);
        mFilterTV = (TextView) header.findViewById(R.id.filter_tv);
        mPlayerSelectedTV = (TextView) header.findViewById(R.id.player_selection_label_tv);
        mSearchLL = (LinearLayout) header.findViewById(R.id.search_ll);
        mSearchET = (AutoCompleteTextView) header.findViewById(R.id.search_et);
        mCloseSearchIB = (ImageButton) header.findViewById(R.id.close_search_ib);
        mSearchTV = (TextView) header.findViewById(R.id.search_tv);
        mBackIB = (ImageButton) header.findViewById(R.id.back_ib);

        mSortTV.setOnClickListener(this);
        mFilterTV.setOnClickListener(this);
        mSearchTV.setOnClickListener(this);
        mBackIB.setOnClickListener(this);
        mCloseSearchIB.setOnClickListener(this);


        // Any key-down event, whatever the key, commits the current text as the search and closes
        // the box. Returning true consumes every key event this listener receives.
        mSearchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                String key = mSearchET.getText().toString().trim();
                mSearchET.dismissDropDown();
                isDropDownShown = false;
                SearchText = key;
                // searchCancelClick empties the box, and that fires the TextWatcher, which sets
                // SearchQuery to "" and schedules a reload. Assigning SearchQuery afterwards means
                // the runnable, when it fires 500 ms later, searches for the committed text
                // instead.
                searchCancelClick();
                SearchQuery = SearchText;
                mSearchTV.setText(SearchText);
                mSearchTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0);
                return true;
            }
        });
    }
    /**
     * Registered here and unregistered in onPause, so badge updates arrive only while this screen
     * is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

    }
    /**
     * Only the codes FW, MF, DF and GK change the label. Any other code leaves the text from the
     * layout.
     */
    private void showTextAsPerPosition() {
        if(Position.equals("FW")){
            mPlayerSelectedTV.setText(getString(R.string.select_one_to_three_forwards));
        }
        else if(Position.equals("MF")){
            mPlayerSelectedTV.setText(getString(R.string.select_three_to_five_midfielders));
        }
        else if(Position.equals("DF")){
            mPlayerSelectedTV.setText(getString(R.string.select_three_to_five_defenders));
        }
        else if(Position.equals("GK")){
            mPlayerSelectedTV.setText(getString(R.string.select_one_goalkeaper));
        }
    }

    @Override
    @OnClick(R.id.send_lineup_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                // Calls clearInstance on the shared handler before closing, the same as
                // onBackPressed does.
                handler.clearInstance();
                finish();
                break;
            case R.id.sort_tv:
                setPopUpWindow();
                break;
            case R.id.search_tv:
                // The search label has two modes. With no committed term, it opens the search box
                // and hides the other header controls. With a term, it shows a cross icon, and
                // tapping it clears the term and reloads from offset 0.
                if (TextUtils.isEmpty(SearchText)) {
                    mSearchLL.setVisibility(View.VISIBLE);
                    KeyboardUtil.showSoftKeyboard(mContext);
                    mSearchET.requestFocus();
                    isDropDownShown = true;
                    mSortTV.setVisibility(View.GONE);
                    mFilterTV.setVisibility(View.GONE);
                    mSearchTV.setVisibility(View.GONE);
                    mBackIB.setVisibility(View.GONE);


                } else {
                    SearchText = "";
                    SearchQuery = SearchText;
                    mSearchTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
                    mSearchTV.setText(R.string.search);
                    CurrentPage = 0;
                    players = new ArrayList<>();
                    getPlayerRosterRequest(sortBy);
                }
                break;
            case R.id.close_search_ib:
                searchCancelClick();
                break;
            case R.id.send_lineup_tv:
                KeyboardUtil.hideKeyBoardDialog(mContext, mSearchET);
                // The total counts committed players in all four positions plus the temporary
                // picks for this position. For example, 2 FW, 4 MF and 4 DF plus 1 temporary GK
                // makes 11, which triggers the match check.
                int totalFwd = handler.getForwarderFielders().size();
                int totalMid = handler.getMidFielders().size();
                int totalDef = handler.getDefenderFielders().size();
                int totalGK = handler.getGoalKeeperFielders().size();
                int totalTemp = handler.mTempSelectedPlayerList.size();

                // The match rule is checked only when the total is exactly 11. Any other total
                // goes straight to the commit below.
                if((totalFwd+ totalMid+ totalDef + totalGK + totalTemp)==11){
                    if(!checkIsValidLineup()) {
                        AppDialog.showDialog(mContext, "", "", getString(R.string.select_one_from_another_match), getString(R.string.ok), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        }, "", false);
                        // Leaves the switch without committing, so the screen stays open. The
                        // dialog's buttons take no action.
                        break;
                    }
                }

                // Commits the temporary picks under this screen's position and returns RESULT_OK
                // with an empty intent.
                handler.addToLineUp(Position);

                Intent in = new Intent();
                setResult(RESULT_OK, in);
                finish();

                break;
        }
    }

    /**
     * Restores the normal header but keeps the filter control hidden. Clearing the text fires the
     * TextWatcher, which schedules a reload with whatever SearchQuery holds when the runnable
     * runs.
     */
    private void searchCancelClick() {
        KeyboardUtil.hideKeyBoardDialog(mContext, mSearchET);
        mSearchLL.setVisibility(View.GONE);
        mSortTV.setVisibility(View.VISIBLE);
        mFilterTV.setVisibility(View.GONE);
        mSearchTV.setVisibility(View.VISIBLE);
        mBackIB.setVisibility(View.VISIBLE);
        mSearchET.setText("");

    }

    /**
     * A full lineup must contain players from more than one match.
     */
    private boolean checkIsValidLineup() {
        // Collects the distinct seasonGameUniqueID values across all committed lists and the
        // temporary list. If all 11 players share one ID, the set size is 1 and the method returns
        // false. A null ID counts as one distinct value.
        Set<String> set = new HashSet<>();
        for(int i =0; i<handler.getForwarderFielders().size(); i++){
            set.add(((PlayerProfileModel) handler.getForwarderFielders().get(i)).seasonGameUniqueID);
        }
        for(int i =0; i<handler.getMidFielders().size(); i++){
            set.add(((PlayerProfileModel) handler.getMidFielders().get(i)).seasonGameUniqueID);
        }
        for(int i=0; i<handler.getDefenderFielders().size();i++){
            set.add(((PlayerProfileModel) handler.getDefenderFielders().get(i)).seasonGameUniqueID);
        }
        for(int i =0; i<handler.getGoalKeeperFielders().size();i++){
            set.add(((PlayerProfileModel) handler.getGoalKeeperFielders().get(i)).seasonGameUniqueID);
        }
        for(int i=0;i<handler.mTempSelectedPlayerList.size(); i++){

            set.add(handler.mTempSelectedPlayerList.get(i).seasonGameUniqueID);
        }

        if(set.size()>1)
                return true;

        return  false;

    }

    /**
     * A new popup is built on every tap, 600 px wide and anchored to the sort label.
     * setForceIgnoreOutsideTouch is applied after show.
     */
    private void setPopUpWindow() {
        SortList();
        listPopupWindow = new ListPopupWindow(getApplicationContext());
        listPopupWindow.setContentWidth(600);
        listPopupWindow.setDropDownGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listPopupWindow.dismiss();
            }
        });
        Listpopupadapter mAdapter = new Listpopupadapter(mContext, mPlayerSortList, GameName, sortBy, new menuSelectionListener() {
            @Override
            public void selectedMenu(int position) {
                // The row position indexes sortFields directly. The rows of
                // R.array.player_sort_list must therefore line up with sortFields, and there can
                // be no more than four of them.
                Log.v("gameSort", "sortType: " + sortFields[position]);
                listPopupWindow.dismiss();
                CurrentPage = 0;
                selectedPos = position;
                // Resetting the list makes the new sort start at offset 0.
                players = new ArrayList<>();


                // Selecting the current sort field again flips the order
                String newSortBy = sortFields[position];
                if(sortBy.equals(newSortBy)){
                    sortOrder = sortOrder.equals("ASC")?"DESC":"ASC";
                }
                else{
                    // A different field always starts ascending. For example, with avg DESC,
                    // tapping avg gives avg ASC, tapping form gives form ASC, and tapping form
                    // again gives form DESC.
                    sortOrder = "ASC";
                }

                sortBy = sortFields[position];
                getPlayerRosterRequest(sortBy);
            }

        }, 3);
        mAdapter.selectedPos(selectedPos);
        listPopupWindow.setAdapter(mAdapter);
        listPopupWindow.setAnchorView(mSortTV);
        listPopupWindow.show();
        listPopupWindow.setForceIgnoreOutsideTouch(true);
    }

    /**
     * Rebuilds the popup labels from the string array each time the popup opens.
     */
    private void SortList() {
        mPlayerSortList = new ArrayList<>();
        String[] gameList = getAppStringArray(R.array.player_sort_list);
        for (int i = 0; i < gameList.length; i++) {
            mPlayerSortList.add(gameList[i]);
        }
    }

    private void Initialization() {
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from offset 0 and keeps the current sort and search.
                CurrentPage = 0;
                players = new ArrayList<>();
                getPlayerRosterRequest(sortBy);
            }
        });
        mAdapter = new SelectPlayerListAdapter(mContext, new OnItemClickLitener() {
            @Override
            public void onClick(int id, int position, Object object) {
                PlayerProfileModel model = (PlayerProfileModel) object;
                    // The row position goes to the card screen and comes back as the "Position"
                    // extra, which onActivityResult uses to replace the entry in `players`.
                    startActivityForResult(PlayerCardActivity.getIntent(mContext, position, 1, model,
                            mGameLineupDetailModel, 1,null,GameName), PLAYER_CARD_REQUEST);

            }
        }, new PlayerSelectionChangesListener() {
            @Override
            public void onPlayerUpdated(int total, boolean calledCorrectly) {
                boolean isLineupChange = false;
                if (Position.equals("FW")) {
                    if (handler.mTempSelectedPlayerList.size() != handler.getForwarderFielders().size()) {
                        isLineupChange = true;
                    }else{
                        isLineupChange = false;
                    }
                } else if (Position.equals("MF")) {

                    if (handler.mTempSelectedPlayerList.size() != handler.getMidFielders().size()) {
                        isLineupChange = true;
                    }else{
                        isLineupChange = false;
                    }
                } else if (Position.equals("DF")) {
                    if (handler.mTempSelectedPlayerList.size() != handler.getDefenderFielders().size()) {
                        isLineupChange = true;
                    }else{
                        isLineupChange = false;
                    }
                } else if (Position.equals("GK")) {
                    if (handler.mTempSelectedPlayerList.size() != handler.getGoalKeeperFielders().size()) {
                        isLineupChange = true;
                    }else{
                        isLineupChange = false;
                    }
                }

                if (isLineupChange || total > 0) {
                    mSendLineupTV.setVisibility(View.VISIBLE);
                } else {
                    mSendLineupTV.setVisibility(View.GONE);
                }
            }
        });
        // Scrolling to the end requests the next page. Because `players` is kept, the offset is
        // its current size and results are appended.
        loadMore = new LoadMore(mListView);
        loadMore.setOnLoadMoreListener(new LoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPlayerRosterRequest(sortBy);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLAYER_CARD_REQUEST && resultCode == RESULT_OK) {
            int pos = data.getIntExtra("Position", 0);
            PlayerProfileModel model = (PlayerProfileModel) data.getSerializableExtra("ProfileModel");
            if ((handler.mTempSelectedPlayerList.size() < handler.canSelectPlayer(model.position) && model.isSelected) || !model.isSelected) {
                if (model.isSelected)
                    handler.addPlayer(Position, model);
                else
                    handler.removePlayer(Position, model);
                // Replaces the row at the returned index so the list shows the new selection
                // state. The index must fall within `players`.
                players.set(pos, model);
                if (handler.mTempSelectedPlayerList.size() == 0) {
                    mSendLineupTV.setVisibility(View.GONE);
                } else {
                    mSendLineupTV.setVisibility(View.VISIBLE);
                }
                mAdapter.setList(players, MaxAllowed, Position, false);
            } else {
                String message = "";
                if (model.position.equals("FW")) {
                    message = mContext.getResources().getString(R.string.msg_content_max_f);
                } else if (model.position.equals("MF")) {
                    message = mContext.getResources().getString(R.string.msg_content_max_mf);
                } else if (model.position.equals("DF")) {
                    message = mContext.getResources().getString(R.string.msg_content_max_d);
                } else if (model.position.equals("GK")) {
                    message = mContext.getResources().getString(R.string.msg_content_max_gk);
                }
                // Position codes other than the four known ones produce an empty message, so no
                // dialog is shown.
                if (!TextUtils.isEmpty(message)) {
                    AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "",
                            message, getString(R.string.back_to_player__list),
                            new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            }, "", true);
                }
            }
        }
    }

    /**
     * Get player roster
     */
    private void getPlayerRosterRequest(String sortField) {
        // The request objects are rebuilt on every call, and mBaseModel is the object the response
        // callback parses into.
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject inputs = new JsonObject();
        try {
            inputs.addProperty("contest_unique_id", ContestUniqueID);
            // Example: with 40 players loaded and a limit of 20, the offset is 40, so the server
            // returns the third page.
            inputs.addProperty("offset", players.size());
            inputs.addProperty("limit", "" + Limit);
            inputs.addProperty("order_sequence", sortOrder);
            inputs.addProperty("position", Position);
            inputs.addProperty("search_text", SearchQuery);
            inputs.addProperty("order_by", sortField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if((players==null) || (players.size()==0)){
            isBackground = false;
        }else
            isBackground=true;

        // Only this second assignment decides isBackground. It is true when SearchQuery is empty
        // and false when a search is active.
        if(!TextUtils.isEmpty(SearchQuery)){
            isBackground = false;
        }else{
            isBackground = true;
        }

        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(inputs, "lineup/get_player_roster",
                mSessionParam.session_key,
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object data) {
                        mSwipeRL.setRefreshing(false);
                        // Every successful response hides the send button until the selection
                        // callbacks or onActivityResult show it again.
                        mSendLineupTV.setVisibility(View.GONE);
                        if (mBaseModel.isParse(data.toString())) {
                            if (data.toString() != null) {
                                try {
                                    // Parsed players are appended. A JSONException skips the
                                    // paging update but still reaches the empty-state check and
                                    // the adapter refresh.
                                    ArrayList<PlayerProfileModel> tempPlayer = PlayerProfileModel.getPlayers(mBaseModel.getDataObject().getJSONArray("list"));

                                    players.addAll(tempPlayer);
                                    int total = mBaseModel.getDataObject().optInt("total");
                                    // Example: with a total of 45, loading 20 and then 40 keeps
                                    // load-more on, and reaching 45 turns it off.
                                    if (total > players.size()) {
                                        loadMore.setLoadingMore(true);
                                        CurrentPage += 1;
                                    } else {
                                        loadMore.setLoadingMore(false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            if (players.size() == 0) {
                                mNoRecordTV.setVisibility(View.VISIBLE);
                            } else {
                                mNoRecordTV.setVisibility(View.GONE);
                            }
                            mAdapter.setList(players, MaxAllowed, Position, true);
                            // Suggestions are built only while the search box is open and the
                            // query is longer than 2 characters, the same threshold the
                            // TextWatcher uses.
                            if (isDropDownShown && SearchQuery.length() > 2) {
                                suggestionList();
                            }
                        } else {
                            // When the response does not parse as success, the parsed Message is
                            // shown and the list is left as it was.
                            mErrorLayout.showAlert(mBaseModel.Message, ErrorLayout.MsgType.Error, true);
                        }
                    }

                    @Override
                    public void getError(Object data, String error) {
                        // On a network error, `players` and the adapter are left unchanged and
                        // only the refresh spinner stops.
                        mSwipeRL.setRefreshing(false);
                        mErrorLayout.showAlert(error, ErrorLayout.MsgType.Error, true);
                    }
                },isBackground);
    }

    /**
     * create suggestion list
     */
    private void suggestionList() {
        // Each player adds at most one key: the first of first name, last name or team name that
        // contains the query, ignoring case. The HashSet removes duplicates, so ten players from
        // one matching team yield one team entry.
        ArrayList<String> keys = new ArrayList<>();
        if (players != null) {
            Set<String> set = new HashSet<>();
            KeyboardUtil.hideSoftKeyboard(PlayerSelectActivity.this);
            for (int k = 0; k < players.size(); k++) {


                    if (players.get(k).first_name.toLowerCase().contains(SearchQuery.toLowerCase())) {
                        set.add(players.get(k).first_name);
                    } else if (players.get(k).last_name.toLowerCase().contains(SearchQuery.toLowerCase())) {
                        set.add(players.get(k).last_name);
                    } else if (players.get(k).teamName.toLowerCase().contains(SearchQuery.toLowerCase())) {
                        set.add(players.get(k).teamName);
                    }



            }
            keys.addAll(set);

            if (keys.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlayerSelectActivity.this, R.layout.auto_complete_item, keys);
                // More than 5 suggestions caps the dropdown at 250 px so it scrolls instead of
                // growing.
                if (keys.size() > 5) {
                    mSearchET.setDropDownHeight(250);
                }
                mSearchET.setThreshold(3);
                mSearchET.setAdapter(adapter);
                mSearchET.showDropDown();
                // Focus is requested again 100 ms later because the keyboard was hidden above
                // while the dropdown stays open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSearchET.requestFocus();
                    }
                }, 100);
                // Choosing a suggestion commits it the same way the key listener does, and
                // SearchQuery is again set after searchCancelClick so the scheduled reload uses
                // the chosen text.
                mSearchET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        mSearchET.dismissDropDown();
                        isDropDownShown = false;
                        SearchText = keys.get(i);
                        searchCancelClick();
                        SearchQuery = SearchText;
                        mSearchTV.setText(SearchText);
                        mSearchTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0);
                    }
                });

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * @param context               context
     * @param MaxAllowed            number of player can select
     * @param ContestUniqueID       contest unique ID
     * @param Position              position
     * @param gameLineupDetailModel GameLineupDetailModel
     * @param GameName              game name
     * @param ContestName           contest name
     * @return return intent
     */
    public static Intent getIntent(Context context, int MaxAllowed, String ContestUniqueID, String Position,
                                   GameLineupDetailModel gameLineupDetailModel, String GameName, String ContestName) {
        // These keys must match the ones onCreate reads.
        Intent intent = new Intent(context, PlayerSelectActivity.class);
        intent.putExtra("MaxAllowed", MaxAllowed);
        intent.putExtra("ContestUniqueID", ContestUniqueID);
        intent.putExtra("Position", Position);
        intent.putExtra("GameName", GameName);
        intent.putExtra("ContestName", ContestName);
        intent.putExtra("GameLineupDetailModel", gameLineupDetailModel);
        return intent;
    }

    /**
     * Callback from SelectPlayerListAdapter when selections change. Initialization implements it
     * to toggle the send button.
     */
    public interface PlayerSelectionChangesListener {
        void onPlayerUpdated(int selectedPlayerCount, boolean isLineupUpdated);
    }

    /**
     * The title shows the game name, and the left button opens MenuActivity. The balance is
     * formatted with a "$" only when a session key exists and is made invisible otherwise, before
     * changeUIDynamically hides it.
     */
    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mBadgeCountTv = (TextView)mToolbar.findViewById(R.id.badge_count_tv);

        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(GameName);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideSoftKeyboard(PlayerSelectActivity.this);
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            String balance = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
            mRightTv.setText("$" + balance);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mRightTv.setVisibility(View.INVISIBLE);
        }
        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Back closes the screen and calls clearInstance on the shared handler, matching the back
     * button in the header.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.clearInstance();
    }

    private void badgeCountTv() {
        // The stored badge value is a string parsed with Integer.parseInt, so a non-numeric value
        // throws. The badge appears only for a positive count with a logged-in session.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("broadcast_badge_count")) {
                // Unlike badgeCountTv, this path does not check the session key. A missing or
                // non-numeric extra makes Integer.parseInt throw.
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
