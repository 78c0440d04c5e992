/*
 * Drives the screen where a user sets up a new contest of one of four types: public_1vs1,
 * private_1vs1, private_league or knockout_cup. onCreate binds the views, reads the launch extras
 * and sends the contest-data request, then shows the fee as a fixed "0". Everything that needs
 * that data runs only in the request's success callback, in a set order. Matches are grouped into
 * one expandable group per day. The launch button's state is driven by shared fields: the chosen
 * day index, the fee text and the invitation email. A debounced runnable fetches the prize pool,
 * and the launch button sends the create-contest request before moving on to team selection.
 */
package com.brirevik.createnewgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.CreateGameDateAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.RulesScoringActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.ContestDetailModel;
import com.brirevik.models.MatchListModel;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.KeyboardUtil;
import com.brirevik.utility.ValidationUtil;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements gameSelectListener so that CreateGameDateAdapter can report the picked day back
 * through selectGamePos, and handles the clicks of the toolbar icons and the launch button itself.
 */
public class CreateNewGameFormActivity extends RuntimePermissionsActivity implements
        View.OnClickListener, gameSelectListener {

    /**
     * Shows one group per match day. Expanding a group or picking from it sets mGameDayPosition,
     * which createContestAPI later uses to choose the matches.
     */
    @BindView(R.id.expand_list)
    protected NonScrollExpandableListView mDayExpandLl;
    /**
     * The fee text becomes mEntryFeesStr through getValues. Any change to it restarts the
     * prize-pool debounce set up in textWatcher.
     */
    @BindView(R.id.fee_et)
    protected EditText mEntryFeeEt;
    /**
     * Read only when the type is private_league; the other types take their size from setView or
     * keep it empty.
     */
    @BindView(R.id.number_players_et)
    protected EditText mNumberOfPlayersEt;
    /**
     * Holds the email rows that inflateEmail adds. It is hidden for public_1vs1, which has no
     * invitation.
     */
    @BindView(R.id.inflate_email_ll)
    protected LinearLayout mInvitationEmailLl;
    @BindView(R.id.start_date_et)
    protected EditText mStartDateEt;
    @BindView(R.id.end_date_et)
    protected EditText mEndDateEt;
    @BindView(R.id.dollar_sign_tv)
    protected TextView mDollarSignTv;
    @BindView(R.id.match_day_title_tv)
    protected TextView mMatchDayTitleTv;
    @BindView(R.id.prize_pool_title_tv)
    protected TextView mPrizePoolTitleTv;
    @BindView(R.id.prize_pool_tv)
    protected TextView mPrizePoolTv;
    @BindView(R.id.invitation_title_tv)
    protected TextView mInvitationTitleTv;
    @BindView(R.id.number_players_title_tv)
    protected TextView mNumberPlayersTitleTv;
    @BindView(R.id.entry_fee_title_tv)
    protected TextView mSetEntryFeeTitleTv;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.launch_btn)
    protected Button mLaunchBtn;
    @BindView(R.id.number_players_rl)
    protected RelativeLayout mNumberPlayersRl;
    @BindView(R.id.league_start_rl)
    protected RelativeLayout mLeagueStartDateRl;
    @BindView(R.id.league_end_rl)
    protected RelativeLayout mEndLeagueRl;
    @BindView(R.id.cup_start_rl)
    protected RelativeLayout mCupStartRl;
    /**
     * Dimmed through GlobalUtil.setSelection while offline and restored when the connection
     * returns.
     */
    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopRl;
    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;
    @BindView(R.id.sub_ll)
    protected LinearLayout mSubLl;
    @BindView(R.id.scroll_view)
    protected NestedScrollView mScrollView;
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.right_ib_1)
    protected ImageView mRightIb;

    private Context mContext;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    private SessionParam mSessionParam;
    /**
     * The type key from the "game_type" extra. It is compared case-insensitively against the four
     * known keys to choose which fields show and which ids are sent.
     */
    private String mGameType = "";
    /**
     * Passed as the last argument of the BaseRequest calls in this class and reset to false before
     * each of them.
     */
    private boolean isBackground = false;
    /**
     * The server's "today" from the contest data. It feeds the adapter's today value and the day
     * label in createContestAPI.
     */
    private String mTodayStr = "";
    private String mEntryFeesStr = "";
    private String mSelectedMatchesStr = "";
    private String mPlayerSizeStr = "";
    private String mEmailStr = "";
    private String mPrizePoolStr = "";
    /**
     * Index into mPublicGameList for public_1vs1, or into mPrivateGameList for the other types. It
     * defaults to 0 when the extra is absent.
     */
    private int mGameTypePosition = 0;
    /**
     * The team-selection title. After a successful create it gets ": " plus matchDate appended.
     */
    private String mGameNameStr = "";
    /**
     * The toolbar title text. setView writes it over the initial schedule text from setToolBar.
     */
    private String mGameNameStr1 = "";
    /**
     * Sent as contest_access_type in the create request. setView copies it from the selected
     * game-list entry.
     */
    private String mContestAccessTypeStr = "";
    /**
     * Null until get_create_contest_data succeeds, so every method that reads it has to run from
     * that callback.
     */
    private ContestDetailModel mContestDetailModel;
    private ArrayList<MatchListModel> mLiveMatchList;
    /**
     * The distinct match days as yyyy-MM-dd strings, sorted. These are the adapter's group rows,
     * and mGameDayPosition indexes into this list.
     */
    private ArrayList<CreateGameHeaderModel> mHeaderList;
    /**
     * Scratch reference used while grouping in setHeader; after the loop it points at the last
     * list touched.
     */
    private ArrayList<MatchListModel> mChildList;
    /**
     * Maps each day string to that day's matches. Its keys match the header dates exactly, so a
     * header's date can look up its matches.
     */
    private HashMap<String, ArrayList<MatchListModel>> mHashMap;
    CreateGameDateAdapter listAdapter;
    private ErrorLayout mErrorLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_game_form_activity);
        ButterKnife.bind(this);
        getIntentData();
        setToolBar();
        // Seeds the selected type with the launch type, so enableCreateBtn has a type to check
        // before the adapter reports one through selectGamePos.
        mSeletedGameType = mGameType;
        mContext = this;
        mbaseReq = new BaseRequest<>(this);
        mLiveMatchList = new ArrayList<>();
        mSessionParam = new SessionParam(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));
        // The activity is passed twice: once as the context and once as the gameSelectListener
        // that receives the day selections.
        listAdapter = new CreateGameDateAdapter(this, this,mGameType);
        mTopRl.setOnClickListener(this);
        mSubLl.setOnClickListener(this);
        getContestDetails();
        changeUIDynamically();
    }

    /**
     * Setting the fee to "0" makes getValues produce a non-empty mEntryFeesStr. The runnable, 500
     * ms later, then calls enableCreateBtn and getPrizePool, but the button stays disabled while
     * mGameDayPosition is still -1.
     */
    private void changeUIDynamically() {
        mEntryFeeEt.setText("0");
        mEntryFeeEt.setEnabled(false);
        getValues();
        handler.postDelayed(mRunnable, 500);
    }
    /**
     * This method in initialization getting intent data
     */
    private void getIntentData() {
        // getStringExtra returns null when the extra is absent. Since mGameType is later
        // dereferenced with equalsIgnoreCase, callers must set "game_type", for example through
        // the static getIntent below.
        mGameType = getIntent().getStringExtra("game_type");
        mGameTypePosition = getIntent().getIntExtra("game_type_position", 0);
        if (getIntent().getSerializableExtra("contest_detail_model") != null) {
        }
        Log.v("mGameType", "mGameType: " + mGameType);
    }

    /**
     * This method set the different screen data in initial time
     */
    private void setView() {
        // Runs after getContestDetails has reversed mPrivateGameList, so for the private types
        // mGameTypePosition counts from the reversed order. The 1vs1 types send a contest type id
        // and an empty duration id; league and cup send the opposite. knockout_cup sets no size,
        // so mPlayerSizeStr stays at its initial empty string.
        if (mGameType.equalsIgnoreCase("public_1vs1")) {
            mGameNameStr = getString(R.string.public_1v1);
            mGameNameStr1 = getString(R.string.public_1v1_create);
            mInvitationTitleTv.setVisibility(View.GONE);
            mInvitationEmailLl.setVisibility(View.GONE);
            mNumberPlayersRl.setVisibility(View.GONE);
            mLeagueStartDateRl.setVisibility(View.GONE);
            mEndLeagueRl.setVisibility(View.GONE);
            mCupStartRl.setVisibility(View.GONE);
            mContestDurationId = "";
            mLeagueContestTypeId = mContestDetailModel.mPublicGameList.get(mGameTypePosition).league_contest_type_id;
            mContestAccessTypeStr = mContestDetailModel.mPublicGameList.get(mGameTypePosition).contest_access_type;
            // A 1vs1 contest always has two players; getValues does not overwrite this for types
            // other than private_league.
            mPlayerSizeStr = "2";
            // With the email empty, createContestAPI leaves the "emails" array out of the request.
            mEmailStr = "";
        } else if (mGameType.equalsIgnoreCase("private_1vs1")) {
            mGameNameStr = getString(R.string.private_1v1);
            mGameNameStr1 = getString(R.string.private_1v1_create);
            // Adds one invitation row; its watcher keeps mEmailStr in step with what is typed.
            inflateEmail();
            mNumberPlayersRl.setVisibility(View.GONE);
            mNumberPlayersRl.setVisibility(View.GONE);
            mLeagueStartDateRl.setVisibility(View.GONE);
            mEndLeagueRl.setVisibility(View.GONE);
            mCupStartRl.setVisibility(View.GONE);
            mContestDurationId = "";
            mLeagueContestTypeId = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).league_contest_type_id;
            mContestAccessTypeStr = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).contest_access_type;
            mPlayerSizeStr = "2";
        } else if (mGameType.equalsIgnoreCase("private_league")) {
            mGameNameStr = getString(R.string.private_league);
            mGameNameStr1 = getString(R.string.private_league_create);
            inflateEmail();
            mMatchDayTitleTv.setVisibility(View.GONE);
            mCupStartRl.setVisibility(View.GONE);
            mDayExpandLl.setVisibility(View.GONE);
            mContestDurationId = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).league_duration_id;
            mContestAccessTypeStr = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).contest_access_type;
            mLeagueContestTypeId = "";
        } else if (mGameType.equalsIgnoreCase("knockout_cup")) {
            mGameNameStr = getString(R.string.private_knockout);
            mGameNameStr1 = getString(R.string.private_knockout_create);
            inflateEmail();
            mNumberPlayersRl.setVisibility(View.GONE);
            mNumberPlayersRl.setVisibility(View.GONE);
            mLeagueStartDateRl.setVisibility(View.GONE);
            mEndLeagueRl.setVisibility(View.GONE);
            mCupStartRl.setVisibility(View.VISIBLE);
            mMatchDayTitleTv.setVisibility(View.GONE);
            mDayExpandLl.setVisibility(View.GONE);
            mContestDurationId = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).league_duration_id;
            mContestAccessTypeStr = mContestDetailModel.mPrivateGameList.get(mGameTypePosition).contest_access_type;
            mLeagueContestTypeId = "";
        }
        // Replaces the schedule title that setToolBar set earlier.
        mTitleTv.setText(mGameNameStr1 + "");
    }

    /**
     * This method for onclick listeners to views
     */
    private void controlInitialization() {
        // Runs mTodayStr through the same timezone conversion that setHeader applies to match
        // times, so the adapter compares values on the same clock.
        String todayInTZ = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(mTodayStr)), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        listAdapter.setToday(todayInTZ);
        mDayExpandLl.setAdapter(listAdapter);
        // Expanding a group counts as choosing that day: the header is marked selected, its index
        // is stored and the launch button is rechecked.
        mDayExpandLl.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                listAdapter.setSelectedHeader(groupPosition);
                mGameDayPosition = groupPosition;
                enableCreateBtn(mSeletedGameType);
            }
        });

        listAdapter.setExpandListv(mDayExpandLl);
        mLeftIb.setOnClickListener(this);

        // At setup, shows the same offline state that onNetworkConnectionChanged shows when the
        // connection drops.
        if (!checkConnection()) {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
        }

        // Starts with the smaller size; textWatcher switches between text_small12 and text_small10
        // depending on whether the field has text.
        mEntryFeeEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small10));
    }

    /**
     * This method in setting the toolbar title ,show and hide the imageview ,and set the right image.
     */
    private void setToolBar() {
        // Turns off the default title and enables the custom display, so mTitleTv in the toolbar
        // layout serves as the title.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mRightIb.setImageResource(R.drawable.ic_help);
        mRightIb.setVisibility(View.VISIBLE);
        mRightIb.setOnClickListener(this);
        mTitleTv.setText(getAppString(R.string.schedule_of_live));
        FontLoader.setProximaBoldTypeface(mTitleTv, mPrizePoolTitleTv,
                mSetEntryFeeTitleTv, mDollarSignTv, mEntryFeeEt, mMatchDayTitleTv,
                mPrizePoolTv, mInvitationTitleTv, mLaunchBtn, mNumberPlayersTitleTv);
        FontLoader.setProximaSemiBoldTypeface(mNumberOfPlayersEt, mStartDateEt, mEndDateEt);
        mLaunchBtn.setOnClickListener(this);


    }


    /**
     * This method inflates the invitation email field
     */
    private void inflateEmail() {
        // Inflating with a null parent means the row's XML layout params are not applied, and
        // addView gives it default ones. Each call appends another row; every row writes the same
        // mEmailStr, so the row edited last wins.
        View emailView = LayoutInflater.from(mContext).inflate(R.layout.email_item, null);
        EmailHolder mEmailHolder = new EmailHolder(emailView, this);
        emailView.setTag(mEmailHolder);
        mInvitationEmailLl.addView(emailView);
    }

    /**
     * On every edit it rereads the values, resizes the text and restarts a one-second debounce.
     * Removing the pending callback before posting means quick typing of "2" then "5" gives one
     * prize-pool request, one second after the last key.
     */
    private void textWatcher() {
        mEntryFeeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                if (mEntryFeesStr.length() > 0) {
                    mEntryFeeEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small12));
                } else {
                    mEntryFeeEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small10));

                }
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 1000);
            }
        });
    }


    @Override
    public void selectGamePos(String gameType, int pos) {
        KeyboardUtil.hideSoftKeyboard((Activity) mContext);
        Log.v("gameType", "selected gameType: " + gameType + "  pos: " + pos);
        mGameDayPosition = pos;
        mSeletedGameType = gameType;
        enableCreateBtn(mSeletedGameType);
    }

    /**
     * The button is disabled when no day is chosen or the fee is empty. public_1vs1 only needs
     * those two. The three private types also need a valid email, and any other type is disabled.
     * Example: public_1vs1, day 1 and fee "0" reach the enabled branch.
     */
    private void enableCreateBtn(String gameType) {
        Log.v("mGameTypePosition", "mGameTypePosition: " + mGameTypePosition + " gameType: " + gameType + "  mEntryFeesStr: " + mEntryFeesStr);
        if (mGameDayPosition == -1 || TextUtils.isEmpty(mEntryFeesStr)) {
            mLaunchBtn.setBackgroundResource(R.drawable.gradient_ltgrey_creategame_bg);
            mLaunchBtn.setEnabled(false);
            mLaunchBtn.setClickable(false);
        } else {
            // Every enabled state uses the same gradient background; only the conditions differ
            // per type.
            if (gameType.equalsIgnoreCase("public_1vs1")) {
                mLaunchBtn.setEnabled(true);
                mLaunchBtn.setClickable(true);
                mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);

            } else if (gameType.equalsIgnoreCase("private_1vs1")
                    || gameType.equalsIgnoreCase("private_league")
                    || gameType.equalsIgnoreCase("knockout_cup")) {
                // an invalid email leaves the button as the email watcher set it
                if (!TextUtils.isEmpty(mEmailStr) && ValidationUtil.isValidEmail(mEmailStr)) {
                    mLaunchBtn.setEnabled(true);
                    mLaunchBtn.setClickable(true);
                    if (gameType.equalsIgnoreCase("private_1vs1")) {
                        mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                    } else if (gameType.equalsIgnoreCase("private_league")) {
                        mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                    } else if (gameType.equalsIgnoreCase("knockout_cup")) {
                        mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                    }
                }
            } else {
                mLaunchBtn.setBackgroundResource(R.drawable.gradient_ltgrey_creategame_bg);
                mLaunchBtn.setEnabled(false);
                mLaunchBtn.setClickable(false);
            }
        }
    }

    /**
     * mLiveMatchList becomes the same list object as the model's mMatchList, so setHeader rewrites
     * the model's match entries too. Any exception is only logged, and it also skips the scroll
     * back to the top.
     */
    private void setMatchData() {
        try {
            mLiveMatchList = mContestDetailModel.mMatchList;
            Log.v("size", "mLiveMatchList.size: " + mLiveMatchList.size());
            if (mLiveMatchList.size() > 0) {
                setHeader();
            }
            mScrollView.smoothScrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this whole method for filter the content and set date to expandable listview
     */
    private void setHeader() {


        mHeaderList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mHashMap = new HashMap<>();
        for (int i = 0; i < mLiveMatchList.size(); i++) {
            MatchListModel model = mLiveMatchList.get(i);
            // The conversion overwrites the model in place, so running setHeader twice on the same
            // list would convert the times twice.
            model.season_scheduled_date = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(
                    model.season_scheduled_date.toString().trim())), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            mLiveMatchList.set(i, model);
        }

        for (int i = 0; i < mLiveMatchList.size(); i++) {
            MatchListModel model = mLiveMatchList.get(i);
            // Cuts the time off, so every match on the same local day shares one key.
            liveDate = DateUtil.dateFormat(model.season_scheduled_date.toString().trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // Either gets the day's existing list or starts a new one with this match; the put
            // then stores it under that key in both cases.
            mChildList = mHashMap.get(liveDate);

            if (mChildList != null) {

                mChildList.add(model);

            } else {
                mChildList = new ArrayList<MatchListModel>();
                mChildList.add(model);

            }
            mHashMap.put(liveDate, mChildList);
        }


        // HashMap keys have no defined order, so the headers are sorted next, before any index is
        // handed out.
        for (String key : mHashMap.keySet()) {
            mHeaderList.add(new CreateGameHeaderModel(key, false));

        }

        if (mHeaderList.size() > 0) {
            Collections.sort(mHeaderList, new SortCreateGameHeader());
            listAdapter.setHeaderList(mHeaderList);
            listAdapter.setChildList(mHashMap);
            // Dates that fail to parse are skipped, so dateList can end up shorter than
            // mHeaderList.
            dateList = new ArrayList<>();
            for (int i = 0; i < mHeaderList.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d;
                try {
                    d = sdf.parse(mHeaderList.get(i).date);
                    dateList.add(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.format(c.getTime());

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }


    /**
     * Wraps one invitation row. Its watcher copies the text into mEmailStr and updates both the
     * row's background and the launch button.
     */
    class EmailHolder {
        private EditText mEmailEt;

        public EmailHolder(View view, View.OnClickListener listener) {
            mEmailEt = (EditText) view.findViewById(R.id.email_et);
            FontLoader.setProximaSemiBoldTypeface(mEmailEt);
            mEmailEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    mEmailStr = getEtString(mEmailEt);
                    // Any type other than the three private ones, an empty email or an invalid
                    // email shows the error background and disables the button.
                    if (!(mGameType.equalsIgnoreCase("private_1vs1") || mGameType.equalsIgnoreCase("private_league") || mGameType.equalsIgnoreCase("knockout_cup"))
                            || TextUtils.isEmpty(mEmailStr) || !ValidationUtil.isValidEmail(mEmailStr)) {
                        mEmailEt.setBackgroundResource(R.drawable.square_error_bg);
                        mLaunchBtn.setBackgroundResource(R.drawable.gradient_ltgrey_creategame_bg);
                        mLaunchBtn.setEnabled(false);
                        mLaunchBtn.setClickable(false);
                    } else {
                        // Repeats enableCreateBtn's day and fee checks, so a valid email alone
                        // does not enable the button.
                        if (mGameDayPosition == -1 || TextUtils.isEmpty(mEntryFeesStr)) {
                            mLaunchBtn.setBackgroundResource(R.drawable.gradient_ltgrey_creategame_bg);
                            mLaunchBtn.setEnabled(false);
                            mLaunchBtn.setClickable(false);
                        } else {
                            if (mGameType.equalsIgnoreCase("private_1vs1")) {
                                mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                            } else if (mGameType.equalsIgnoreCase("private_league")) {
                                mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                            } else if (mGameType.equalsIgnoreCase("knockout_cup")) {
                                mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                            } else {
                                mLaunchBtn.setBackgroundResource(R.drawable.gradient_game_1v1_button);
                            }

                            mLaunchBtn.setEnabled(true);
                            mLaunchBtn.setClickable(true);
                        }
                        // A valid email clears the error background even when the button stays
                        // disabled because no day has been picked.
                        mEmailEt.setBackgroundResource(R.drawable.square_tutorial_bg);
                    }

                }
            });
        }
    }

    /**
     * The extra keys here must match the ones read in getIntentData. Having four parameters, this
     * static method does not override Activity's getIntent().
     */
    public static Intent getIntent(Context context, String GameType, ContestDetailModel
            contestDetailModel, int gameTypePosition) {
        Intent intent = new Intent(context, CreateNewGameFormActivity.class);
        intent.putExtra("game_type", GameType);
        intent.putExtra("contest_detail_model", contestDetailModel);
        intent.putExtra("game_type_position", gameTypePosition);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click. mTopRl and mSubLl match no case, so hiding the
        // keyboard is their only effect.
        KeyboardUtil.hideSoftKeyboard((Activity) mContext);
        switch (v.getId()) {
            case R.id.left_ib:
                Intent intent = MenuActivity.getIntent(mContext, false);
                startActivity(intent);
                break;
            case R.id.right_ib_1:
                startActivity(RulesScoringActivity.getIntent(mContext, ""));
                break;
            case R.id.launch_btn:
                // createContestAPI indexes mHeaderList with mGameDayPosition, so it relies on the
                // button being enabled only after a day has been chosen.
                createContestAPI();
                break;
        }
    }

    /**
     * Creates new request and parse objects on each call, so the isParse and getDataObject calls
     * below read this request's response. On success it shows "$ " plus pool_prize; an error
     * leaves the previous text in place.
     */
    private void getPrizePool() {
        getValues();
        isBackground = false;
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);

        JsonObject jsonObject = JsonElementUtil.getJsonObject(
                "entry_fees", mEntryFeesStr,
                "size", mPlayerSizeStr,
                "league_contest_type_id", mLeagueContestTypeId,
                "league_duration_id", mContestDurationId,
                "league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObject, "contest/get_prize_pool", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(final Object response) {
                if (mBaseModel.isParse(response.toString())) {
                    mPrizePoolStr = mBaseModel.getDataObject().optString("pool_prize", "");
                    mPrizePoolTv.setText("$ " + mPrizePoolStr);
                }
            }

            @Override
            public void getError(Object error, String errorMessage) {

            }
        }, isBackground);
    }

    /**
     * For types other than private_league, mPlayerSizeStr keeps the value that setView gave it.
     */
    private void getValues() {
        mEntryFeesStr = getEtString(mEntryFeeEt);
        if (mGameType.equalsIgnoreCase("private_league")) {
            mPlayerSizeStr = getEtString(mNumberOfPlayersEt);
        }
    }

    /**
     * The selected day's date keys into mHashMap, and each of that day's season_game_unique_id
     * values goes into selected_matches. Re-adding the same array under the same key on each pass
     * just replaces it with itself, so the body ends up with one array. The day string is also
     * turned into a label relative to the server's today.
     */
    private void createContestAPI() {
        getValues();
        isBackground = false;
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);

        JsonObject jsonObject = JsonElementUtil.getJsonObject("entry_fees", mEntryFeesStr,
                "size", mPlayerSizeStr, "league_contest_type_id", mLeagueContestTypeId,
                "league_duration_id", mContestDurationId,
                "contest_access_type", mContestAccessTypeStr);

        JsonArray jsonArr = new JsonArray();
        String nnDate = "";
        for (int i = 0; i < mHashMap.get(mHeaderList.get(mGameDayPosition).date).size(); i++) {
            String str = mHashMap.get(mHeaderList.get(mGameDayPosition).date).get(i).season_game_unique_id;
            nnDate = mHeaderList.get(mGameDayPosition).date;
            jsonArr.add(str);
            jsonObject.add("selected_matches", jsonArr);
        }
        try {
            // If parsing fails, matchDate keeps its previous value, which is empty before the
            // first success.
            matchDate = DateUtil.formatToYesterdayOrToday(mTodayStr, nnDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(mEmailStr)) {
            JsonArray emailJsonArr = new JsonArray();
            emailJsonArr.add(mEmailStr);
            jsonObject.add("emails", emailJsonArr);
        }
        // Added last, after the optional emails array, so league_id is always part of the request.
        jsonObject.addProperty("league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(jsonObject, "contest/create_contest", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(final Object response) {
                if (mBaseModel.isParse(response.toString())) {
                    // matchDate was computed before the request was sent, so the callback reads
                    // the label for the day that was submitted.
                    mGameNameStr = mGameNameStr + ": " + matchDate;
                    startActivity(TeamSelectionActivity.getIntent(mContext, mGameNameStr,
                            mBaseModel.getDataObject().optString("contest_unique_id", "")));
                    RuntimePermissionsActivity.finishMenuActivities();

                } else {
                    // parseDouble requires numeric fee text. The floor is then compared with the
                    // balance. For example, fee "12.75" becomes 12: with a balance of 10 the
                    // no-funds dialog shows, and with a balance of 15 the server's message is
                    // shown instead.
                    Double entryFee = Double.parseDouble(mEntryFeesStr);
                    int entryFeeFormated = (int) Math.floor(entryFee);
                    if (!(entryFeeFormated > mSessionParam.userCurrentBalance)) {
                        AppDialog.showDialog(mContext, getAppString(R.string.Error), "", mBaseModel.Message, getAppString(R.string.ok)
                                , new AppDialog.OnButtonClickListener() {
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
                    } else {
                        AppDialog.showDialog(mContext, GlobalUtil.getString(mContext, R.string.no_cash_title), "", GlobalUtil.getString(mContext, R.string.no_cash_text_content),
                                GlobalUtil.getString(mContext, R.string.btn_add_funds), new AppDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonOneClick() {
                                        // Stores the game type through setPreGameID before opening
                                        // billing, and then this screen finishes.
                                        GlobalUtil.setPreGameID(mContext, "", mGameType, "screen_game_list_type", true, "", null);
                                        Intent intent = new Intent(mContext, BillingAndTransactionActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onButtonTwoClick() {
                                        ((Activity) mContext).finish();
                                    }

                                    @Override
                                    public void onCrossClick() {
                                    }
                                }, GlobalUtil.getString(mContext, R.string.btn_play_a_free_game), false);
                    }
                }
            }

            @Override
            public void getError(Object error, String errorMessage) {
                AppDialog.showDialog(mContext, getAppString(R.string.Error), "", errorMessage, getAppString(R.string.ok)
                        , new AppDialog.OnButtonClickListener() {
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
            }
        }, isBackground);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            // refreshOnConnected belongs to the base class; it runs before the top container is
            // re-enabled.
            refreshOnConnected();
            GlobalUtil.setSelection(mTopRl, true);

        } else {
            GlobalUtil.setSelection(mTopRl, false);
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);

        }
    }

    /**
     * setView fills exactly one of these two ids per type and sets the other to "". Both are sent
     * to the prize-pool and create endpoints.
     */
    private String mLeagueContestTypeId = "";
    private String mContestDurationId = "";

    /**
     * Scratch day key that setHeader reuses for each match.
     */
    String liveDate = "";
    /**
     * Set before the create request is sent and read in its success callback.
     */
    String matchDate = "";


    /**
     * The stored badge value must be numeric text, or parseInt throws. The count shows only when
     * it is above zero and a session key exists.
     */
    private void badgeCountTv() {
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the badge live while the screen is resumed. The "handle_badge_count" extra must be
     * numeric text. Unlike badgeCountTv, it does not check the session.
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
    private List<Date> dateList;
    /**
     * This method for on resume
     */
    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in front; LocalBroadcastManager delivers within the app's own process.
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Created during construction on the main thread, so the posted runnable runs on the UI thread
     * and can touch views.
     */
    Handler handler = new Handler();

    /**
     * The debounced work: it rechecks the button and either fetches the prize pool or shows "-"
     * when the fee is empty.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            enableCreateBtn(mSeletedGameType);
            if (!TextUtils.isEmpty(mEntryFeesStr))
                getPrizePool();
            else {
                mPrizePoolStr = "";
                mPrizePoolTv.setText("-");
            }
        }
    };
    /**
     * The type last reported by the adapter, seeded from mGameType. Only enableCreateBtn reads it;
     * EmailHolder and the requests use mGameType.
     */
    String mSeletedGameType = "";
    /**
     * -1 means no day has been chosen; it is otherwise an index into mHeaderList.
     */
    int mGameDayPosition = -1;

    /**
     * On success the steps run in a fixed order. The model and today come first, and the private
     * list is reversed before setView indexes it. The adapter and listeners are set up before the
     * matches are grouped, the fields are chosen next, the fee watcher is attached after that and
     * the badge comes last. Any exception in that chain stops the remaining steps without a
     * message. A parse failure or a transport error shows an error dialog.
     */
    private void getContestDetails() {

        isBackground = false;
        mbaseReq = new BaseRequest<>(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel<>(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        mbaseReq.setBaseRequest(inputs, "contest/get_create_contest_data", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                if (mBaseModel.isParse(response.toString())) {
                    try {
                        mContestDetailModel = new ContestDetailModel(mBaseModel.getDataObject());
                        Log.v("arrList", "privteList: " + mContestDetailModel.mPrivateGameList.size() + " publclist: " + mContestDetailModel.mPublicGameList.size() + " matchlist: " + mContestDetailModel.mMatchList.size() + " today: " + mContestDetailModel.mTodayDate);
                        mTodayStr = mContestDetailModel.mTodayDate;
                        Collections.reverse(mContestDetailModel.mPrivateGameList);
                        controlInitialization();
                        setMatchData();
                        setView();
                        textWatcher();
                        badgeCountTv();
                    } catch (Exception e) {

                    }
                } else {
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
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
            public void getError(Object error, String errorMessage) {

                AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), errorMessage, new AppDialog.OnButtonClickListener() {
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


        }, false);
    }
}
