/*
 * Shows the result of one finished contest entry that arrives in the launching intent: a win or
 * loss icon, prize or loss text, entry fee, game type, date and total score. Two tappable headers
 * open panels. "My team" fetches the lineup from the server, splits it by position code and
 * inflates one row per player into four containers. "Opponents" fetches a list that a RecyclerView
 * adapter shows. The flags isForwardTeamAdded and isOpponentsTeamAdded record which panel is open,
 * and opening either one collapses the other, so at most one is expanded at a time. Requests go
 * through BaseRequest with the session key, and their error callbacks do nothing.
 */
package com.brirevik.myresults;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.MyResultModel;
import com.brirevik.models.MyResultParentModel;
import com.brirevik.models.MyTeamModel;
import com.brirevik.models.MyTeamParentModel;
import com.brirevik.models.OpponentModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;

/**
 * Screen for one contest result; it handles clicks on both panel headers and the toolbar back
 * button itself.
 */
public class MatchResultsActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.smily_face_iv)
    protected ImageView mSmilyFaceIv;
    @BindView(R.id.day_tv)
    protected TextView mDayTv;
    @BindView(R.id.prize_results_tv)
    protected TextView mPrizeResultsTv;
    @BindView(R.id.game_type_tv)
    protected TextView mGameTypeTv;
    @BindView(R.id.entry_fee_tv)
    protected TextView mEntryFeeTv;
    @BindView(R.id.my_team_view_tv)
    protected TextView mMyTeamViewTv;
    @BindView(R.id.oppose_team_view_tv)
    protected TextView mOppositeTeamViewTv;
    @BindView(R.id.my_team_expand_ll)
    protected LinearLayout mMyTeamExpandLl;
    @BindView(R.id.forwards_team_member_ll)
    protected LinearLayout mForwardsTeamMemberLl;
    @BindView(R.id.team_name_tv)
    protected TextView mTeamNameTv;
    @BindView(R.id.forwards_tv)
    protected TextView mForwardsTv;
    @BindView(R.id.opponents_rv)
    protected RecyclerView mOpponentsRv;
    @BindView(R.id.my_team_rl)
    protected RelativeLayout mMyTeamRl;
    @BindView(R.id.oppose_team_rl)
    protected RelativeLayout mOpposeTeamRl;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.right_ib_1)
    protected ImageView mRightIB;
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.mid_fielders_tv)
    protected TextView mMidFieldersTv;
    @BindView(R.id.mid_fielders_team_member_ll)
    protected LinearLayout mMidFieldersTeamMemberLl;
    @BindView(R.id.defender_tv)
    protected TextView mDefenderTv;
    @BindView(R.id.defender_team_member_ll)
    protected LinearLayout mDefenderTeamMembersLl;
    @BindView(R.id.goal_keeper_tv)
    protected TextView mGoalKeeperTv;
    @BindView(R.id.goal_keeper_team_member_ll)
    protected LinearLayout mGoalKeeperInflateLl;
    @BindView(R.id.total_points_label)
    protected TextView mTotalPointsLabel;
    @BindView(R.id.total_points_tv)
    protected TextView mTotalPointsTv;
    /**
     * True while the my-team panel is expanded and its player rows are inflated; createMyTeamView
     * sets it and every collapse path clears it.
     */
    private boolean isForwardTeamAdded = false;
    /**
     * True while the opponents list is visible; createOpponent sets it and every collapse path
     * clears it.
     */
    private boolean isOpponentsTeamAdded = false;
    /**
     * Last parsed opponents response; its data list is handed to mAdapter.
     */
    private OpponentModel opponentsModel;
    /**
     * Last parsed lineup response; its data list is split by createPositionWiseList.
     */
    private MyTeamParentModel myTeamParentModel;
    /**
     * Players whose position is FW, in server order; filled by createPositionWiseList and read by
     * row index in ForwardTeamHolder.
     */
    private ArrayList<MyTeamModel> mForwardTeamList;

    /**
     * Players whose position is MF; a row's list index equals the index used to inflate it.
     */
    private ArrayList<MyTeamModel> mMidFielderTeamList;
    private ArrayList<MyTeamModel> mDefenderTeamList;
    private ArrayList<MyTeamModel> mGoalKeeperList;
    private ArrayList<OpponentModel> mOpponentsList;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private LinearLayoutManager mLayoutManager;
    private MatchResultsOpponentAdapter mAdapter;
    private SessionParam mSessionParam;
    /**
     * Sort direction sent as sort_order by getMyResult.
     */
    String order="ASC";
    /**
     * Paging offset for getMyResult. A response advances it when more pages exist and resets it to
     * 0 otherwise.
     */
    int offset=0;
    private MyResultModel myResultModel;
    /**
     * Read from the intent extra FromNotification, defaulting to false when the extra is absent.
     */
    private boolean FromNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before controlInitialization touches them, and
        // controlInitialization creates mContext and mSessionParam, which setToolBar and the
        // getColor calls below rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_results);
        ButterKnife.bind(this);
        controlInitialization();
        setToolBar();

        getIntentData();

        // The lists start empty; createPositionWiseList replaces them with fresh lists on each
        // lineup response.
        mForwardTeamList = new ArrayList<>();
        mMidFielderTeamList = new ArrayList<>();
        mDefenderTeamList = new ArrayList<>();
        mGoalKeeperList = new ArrayList<>();

        // is_winner arrives as a string, and the literal text "null" counts as missing. For
        // example, "1" takes the win branch, while "0" and any negative number take the loss
        // branch.
        if (myResultModel != null && myResultModel.getIs_winner()!=null && !myResultModel.getIs_winner().equalsIgnoreCase("null")) {
            int winner = Integer.parseInt(myResultModel.getIs_winner());
            mTotalPointsTv.setText(myResultModel.getTotal_score());
            // The prize is parsed only to test for zero; an unparseable or missing value stays 0.0
            // and so also shows "0".
            float prize = 0.0f;
            try {
                prize = Float.parseFloat(myResultModel.getPrize_pool());
            } catch (Exception e) {
            }

            // A win shows transaction_amount. For example, prize_pool "50" and transaction_amount
            // "45" give the won label followed by "45", while prize_pool "0" gives the label
            // followed by "0".
            if (winner > 0) {
                mSmilyFaceIv.setImageResource(R.drawable.ic_smily);
                mPrizeResultsTv.setTextColor(getColor(mContext, R.color.green_color));
                mPrizeResultsTv.setText(getString(R.string.Prize_Results_Won) + (prize == 0.0f ? "0" : myResultModel.getTransaction_amount()));

            } else {
                mSmilyFaceIv.setImageResource(R.drawable.lost_icon);
                mPrizeResultsTv.setTextColor(getColor(mContext, R.color.red_bubble_color));
                mPrizeResultsTv.setText(getString(R.string.Prize_Results_Lost) + (prize == 0.0f ? "0" : myResultModel.getEntry_fee()));
            }
        } else {
            mSmilyFaceIv.setImageResource(R.drawable.lost_icon);
            mPrizeResultsTv.setTextColor(getColor(mContext, R.color.red_bubble_color));
        }
        if (myResultModel != null) {

            // As with the prize, an unparseable fee falls back to 0.0. For example, "0.00"
            // displays "0" and "25" displays "25" as sent.
            float entryFee = 0.0f;
            try {
                entryFee = Float.parseFloat(myResultModel.getEntry_fee());
            } catch (Exception e) {
            }
            mEntryFeeTv.setText(getString(R.string.Entry_Fee) + (entryFee == 0.0f ? "0" : myResultModel.getEntry_fee()));
            mGameTypeTv.setText(getString(R.string.Game_Type) + " " + myResultModel.getMaster_contest_type_desc());
            mDayTv.setText(GlobalUtil.formatMyResultDate(myResultModel.getSeason_scheduled_date()));
        }



        // This runs after controlInitialization set these two views to the regular typeface, so
        // they end up semi-bold.
        FontLoader.setProximaSemiBoldTypeface(mGameTypeTv, mEntryFeeTv);
    }

    /**
     * Reads the model stored under the key myResultModel by getIntent(Context, MyResultModel).
     * onCreate reads this model afterwards, and both fetch methods use it to build their requests.
     */
    private void getIntentData() {
        myResultModel = (MyResultModel) getIntent().getExtras().get("myResultModel");
        FromNotification = getIntent().getBooleanExtra("FromNotification", false);
    }

    /**
     * Sets mContext first because every later step passes it on. Both panel headers use this
     * activity as their click listener. The adapter is attached empty and filled only by
     * getOpponent, and both panels start hidden.
     */
    private void controlInitialization() {
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mMyTeamRl.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mOpponentsRv.setLayoutManager(mLayoutManager);
        mAdapter = new MatchResultsOpponentAdapter(mContext);

        FontLoader.setProximaBoldTypeface(mDayTv, mPrizeResultsTv, mTeamNameTv,
                mOpposeTeamNameTv, mForwardsTv, mMidFieldersTv, mDefenderTv, mGoalKeeperTv, mTotalPointsLabel, mTotalPointsTv);
        FontLoader.setProximaRegularTypeface(mGameTypeTv, mEntryFeeTv, mMyTeamViewTv, mOppositeTeamViewTv);
        mMyTeamExpandLl.setVisibility(View.GONE);
        mOpponentsRv.setAdapter(mAdapter);
        mOpponentsRv.setVisibility(View.GONE);
        mOpposeTeamRl.setOnClickListener(this);
    }

    /**
     * Uses the custom toolbar views in place of the default title. The back button is hidden when
     * the session key is empty, and when visible its click finishes the activity through onClick.
     */
    private void setToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(getAppString(R.string.match_results));
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.ic_back);
        mLeftIb.setOnClickListener(this);
        if(TextUtils.isEmpty(mSessionParam.session_key))
            mLeftIb.setVisibility(View.GONE);
        mRightIB.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Builds the launch intent under the same key that getIntentData reads. It sets no
     * FromNotification extra, so that flag reads false on this path.
     */
    public static Intent getIntent(Context context, MyResultModel myResultModel) {
        Intent in = new Intent(context, MatchResultsActivity.class);
        in.putExtra("myResultModel", myResultModel);
        return in;
    }

    /**
     * Each header click either starts a fetch (panel closed) or collapses locally without a
     * request (panel open). Because of this, every expand fetches the data again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When closed, the panel expands only after getMyTeam's response reaches
            // createMyTeamView; an empty or failed response leaves it closed.
            case R.id.my_team_rl: {
                if (!isForwardTeamAdded) {

                    getMyTeam(false);
                } else {
                    // Restores the collapsed header look: text size 14 sp, 20 px side margins and
                    // 10 px top and bottom margins, placed below the entry fee text.
                    // createMyTeamView and createOpponent use the same values.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mTeamNameTv.setTextSize(14);
                    params.setMargins(20, 10, 20, 10);
                    params.addRule(RelativeLayout.BELOW, R.id.entry_fee_tv);
                    mMyTeamRl.setLayoutParams(params);
                    isForwardTeamAdded=false;

                    // Clearing the four containers drops every inflated player row, so the next
                    // expand inflates them fresh from the refetched lists.
                    mForwardsTeamMemberLl.removeAllViews();
                    mMidFieldersTeamMemberLl.removeAllViews();
                    mDefenderTeamMembersLl.removeAllViews();
                    mGoalKeeperInflateLl.removeAllViews();
                    mMyTeamExpandLl.setVisibility(View.GONE);
                    mMyTeamArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);
                }

            }
            break;
            // When closed, the opponents list appears only after getOpponent's response reaches
            // createOpponent.
            case R.id.oppose_team_rl: {
                if (!isOpponentsTeamAdded) {

                    getOpponent(false);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mOpposeTeamNameTv.setTextSize(14);
                    params.setMargins(20, 10, 20, 10);
                    // The opponents header is anchored below the my-team panel, so it moves down
                    // when that panel is expanded.
                    params.addRule(RelativeLayout.BELOW, R.id.my_team_expand_ll);
                    mOpposeTeamRl.setLayoutParams(params);
                    isOpponentsTeamAdded=false;
                    mOpponentsRv.setVisibility(View.GONE);
                    mOpposeArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);
                }
            }
            break;
            case R.id.left_ib:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Inflates one row per forward with no parent, then adds it to the container. Each view id is
     * set to the row's list index, so the row click handler can map back to mForwardTeamList, and
     * the holder is kept as the tag.
     */
    private void inflateForwardTeam() {
        for (int i = 0; i < mForwardTeamList.size(); i++) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.forwards_match_team_item, null);
            ForwardTeamHolder mForwardTeamHolder = new ForwardTeamHolder(view, this, i);
            mForwardsTeamMemberLl.addView(view);
            view.setId(i);
            view.setTag(mForwardTeamHolder);
        }
    }

    /**
     * Finds the views of one inflated row and fills them from the player at currentPos, all inside
     * the constructor; no later rebinding happens.
     */
    class ForwardTeamHolder {
        private RelativeLayout mForwardRowRl;
        private ImageView mPlayerIv;
        protected TextView mPlayerVsTv;
        protected TextView mAvgTv;
        protected TextView mFormTv;
        protected TextView mPercentTv;
        protected TextView mPlayerNameTv;
        protected TextView mNumberTv;
        private ImageView mCaptainIv;

        private ForwardTeamHolder(final View view, View.OnClickListener listener, final int currentPos) {
            mForwardRowRl = view.findViewById(R.id.forward_team_row_rl);
            mPlayerIv = view.findViewById(R.id.player_iv);
            mPlayerVsTv = view.findViewById(R.id.player_vs_tv);
            mAvgTv = view.findViewById(R.id.avg_tv);
            mFormTv = view.findViewById(R.id.form_tv);
            mPercentTv = view.findViewById(R.id.percent_tv);
            mPlayerNameTv = view.findViewById(R.id.player_name_tv);
            mNumberTv = view.findViewById(R.id.number_tv);
            mCaptainIv = view.findViewById(R.id.captain_iv);

            // The varargs order is fixed by setvalues: average, form, score, then ownership
            // percent.
            setvalues(mForwardTeamList.get(currentPos), mCaptainIv, mAvgTv, mFormTv, mNumberTv, mPercentTv);
            mForwardRowRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // view.getId() is the list index because inflateForwardTeam sets it right
                    // after this constructor, well before any click can arrive.
                    int pos = view.getId();
                    MyTeamModel model = mForwardTeamList.get(pos);
                }
            });


            // Builds "home vs away" and passes the home name as the prefix to style. For example,
            // "Lions vs Tigers" with prefix "Lions" gets bold, colored styling on characters 0 to
            // 5.
            doClickSpanForString(mForwardTeamList.get(currentPos).getHome_team_name() + " " + getString(R.string.vs) + " " +
                    mForwardTeamList.get(currentPos).getAway_team_name(), mForwardTeamList.get(currentPos).getHome_team_name(), mPlayerVsTv);
            mPlayerNameTv.setText(mForwardTeamList.get(currentPos).getFull_name());
            GlobalUtil.setRoundImg(mContext, mPlayerIv, mForwardTeamList.get(currentPos).getImage(), R.drawable.profile_bg);
            FontLoader.setProximaBoldTypeface(mPlayerNameTv, mNumberTv);
            FontLoader.setProximaRegularTypeface(mAvgTv, mFormTv, mPercentTv);
        }
    }

    /**
     * Styles the first spanString.length() characters of fullString, so spanString must be a
     * prefix of fullString, or at least no longer than it; otherwise setSpan throws
     * IndexOutOfBoundsException. The styled text replaces the view's current text.
     */
    private void doClickSpanForString(String fullString, String spanString, TextView txtViewSpan) {
        SpannableString text = new SpannableString(fullString);
        // A RelativeSizeSpan of 1 keeps the prefix at normal size.
        text.setSpan(new RelativeSizeSpan(1f), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan termsAndConditionsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Bold and the list item text color are applied over the same range as the size span.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
        text.setSpan(new ForegroundColorSpan(getColor(this, R.color.list_item_text_color)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtViewSpan.setText(text);
    }

    /**
     * Same pattern as inflateForwardTeam for midfielders, reusing the forward row layout. Its ids
     * also restart at 0, so ids repeat across the four containers.
     */
    private void inflateMidFieldersTeam() {
        for (int i = 0; i < mMidFielderTeamList.size(); i++) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.forwards_match_team_item, null);
            MidFieldersTeamHolder mMidFieldersTeamHolder = new MidFieldersTeamHolder(view, this, i);
            mMidFieldersTeamMemberLl.addView(view);
            view.setId(i);
            view.setTag(mMidFieldersTeamHolder);
        }
    }

    /**
     * Binds one midfielder row from mMidFielderTeamList at currentPos, in the same way as
     * ForwardTeamHolder.
     */
    class MidFieldersTeamHolder {
        private RelativeLayout mForwardRowRl;
        private ImageView mPlayerIv;
        protected TextView mPlayerVsTv;
        protected TextView mAvgTv;
        protected TextView mFormTv;
        protected TextView mPercentTv;
        protected TextView mPlayerNameTv;
        protected TextView mNumberTv;
        private ImageView mCaptainIv;

        private MidFieldersTeamHolder(View view, View.OnClickListener listener, final int currentPos) {
            mForwardRowRl = view.findViewById(R.id.forward_team_row_rl);
            mPlayerIv = view.findViewById(R.id.player_iv);
            mPlayerVsTv = view.findViewById(R.id.player_vs_tv);
            mAvgTv = view.findViewById(R.id.avg_tv);
            mFormTv = view.findViewById(R.id.form_tv);
            mPercentTv = view.findViewById(R.id.percent_tv);
            mPlayerNameTv = view.findViewById(R.id.player_name_tv);
            mNumberTv = view.findViewById(R.id.number_tv);
            mCaptainIv = view.findViewById(R.id.captain_iv);


            setvalues(mMidFielderTeamList.get(currentPos), mCaptainIv, mAvgTv, mFormTv, mNumberTv, mPercentTv);
            mForwardRowRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The home team name is styled as the prefix of the "home vs away" text.
            doClickSpanForString(mMidFielderTeamList.get(currentPos).getHome_team_name() + " " + getString(R.string.vs) + " " +
                    mMidFielderTeamList.get(currentPos).getAway_team_name(), mMidFielderTeamList.get(currentPos).getHome_team_name(), mPlayerVsTv);

            mPlayerNameTv.setText(mMidFielderTeamList.get(currentPos).getFull_name());
            GlobalUtil.setRoundImg(mContext, mPlayerIv, mMidFielderTeamList.get(currentPos).getImage(), R.drawable.profile_bg);
            FontLoader.setProximaBoldTypeface(mPlayerNameTv, mNumberTv);
            FontLoader.setProximaRegularTypeface(mAvgTv, mFormTv, mPercentTv);
        }
    }

    /**
     * Fills the four views in this order: average, form, score, ownership. Average and form show
     * the server string only when it parses to a value above zero; otherwise "0" is shown. For
     * example, "12.5" shows as given, while "", "abc" and "-2" all show "0". Score is shown raw,
     * and ownership gets a "%" suffix, so "34" shows as "34%".
     */
    private void setvalues(MyTeamModel myTeamModel, ImageView mCaptainIv, TextView... tv) {
        float avg = 0.0f;
        float form = 0.0f;
        try {
            avg = Float.parseFloat(myTeamModel.getAvg());
        } catch (Exception e) {
        }
        try {
            form = Float.parseFloat(myTeamModel.getForm());
        } catch (Exception e) {
        }
        // The check uses the parsed value, but the text shows the original string, so "7.50" stays
        // "7.50".
        tv[0].setText(getString(R.string.avg) + " " + (avg > 0.0f ? myTeamModel.getAvg() : "0"));
        tv[1].setText(getString(R.string.form) + " " + (form > 0.0f ? myTeamModel.getForm() : "0"));
        tv[2].setText(myTeamModel.getScore());
        tv[3].setText(myTeamModel.getOwned() + "%");
    }

    /**
     * Inflates defender rows from mDefenderTeamList into their own container, indexed the same way
     * as the forward rows.
     */
    private void inflateDefenderFieldersTeam() {
        for (int i = 0; i < mDefenderTeamList.size(); i++) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.forwards_match_team_item, null);
            DefenderTeamHolder mForwardTeamHolder = new DefenderTeamHolder(view, this, i);
            mDefenderTeamMembersLl.addView(view);
            view.setId(i);
            view.setTag(mForwardTeamHolder);
        }
    }

    /**
     * Binds one defender row from mDefenderTeamList at currentPos.
     */
    class DefenderTeamHolder {
        private RelativeLayout mForwardRowRl;
        private ImageView mPlayerIv;
        protected TextView mPlayerVsTv;
        protected TextView mAvgTv;
        protected TextView mFormTv;
        protected TextView mPercentTv;
        protected TextView mPlayerNameTv;
        protected TextView mNumberTv;
        private ImageView mCaptainIv;

        private DefenderTeamHolder(View view, View.OnClickListener listener, final int currentPos) {
            mForwardRowRl = view.findViewById(R.id.forward_team_row_rl);
            mPlayerIv = view.findViewById(R.id.player_iv);
            mPlayerVsTv = view.findViewById(R.id.player_vs_tv);
            mAvgTv = view.findViewById(R.id.avg_tv);
            mFormTv = view.findViewById(R.id.form_tv);
            mPercentTv = view.findViewById(R.id.percent_tv);
            mPlayerNameTv = view.findViewById(R.id.player_name_tv);
            mNumberTv = view.findViewById(R.id.number_tv);
            mCaptainIv = view.findViewById(R.id.captain_iv);


            setvalues(mDefenderTeamList.get(currentPos), mCaptainIv, mAvgTv, mFormTv, mNumberTv, mPercentTv);
            mForwardRowRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            doClickSpanForString(mDefenderTeamList.get(currentPos).getHome_team_name() + " " + getString(R.string.vs) + " " +
                    mDefenderTeamList.get(currentPos).getAway_team_name(), mDefenderTeamList.get(currentPos).getHome_team_name(), mPlayerVsTv);
            mPlayerNameTv.setText(mDefenderTeamList.get(currentPos).getFull_name());
            GlobalUtil.setRoundImg(mContext, mPlayerIv, mDefenderTeamList.get(currentPos).getImage(), R.drawable.profile_bg);
            FontLoader.setProximaBoldTypeface(mPlayerNameTv, mNumberTv);
            FontLoader.setProximaRegularTypeface(mAvgTv, mFormTv, mPercentTv);
        }
    }

    /**
     * Inflates goalkeeper rows from mGoalKeeperList into the goalkeeper container.
     */
    private void inflateGoalKeeperTeam() {
        for (int i = 0; i < mGoalKeeperList.size(); i++) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.forwards_match_team_item, null);
            GoalKeeperTeamHolder mGoalKeeperHolder = new GoalKeeperTeamHolder(view, this, i);
            mGoalKeeperInflateLl.addView(view);
            view.setId(i);
            view.setTag(mGoalKeeperHolder);
        }
    }

    /**
     * Binds one goalkeeper row from mGoalKeeperList at currentPos.
     */
    class GoalKeeperTeamHolder {
        private RelativeLayout mForwardRowRl;
        private ImageView mPlayerIv;
        protected TextView mPlayerVsTv;
        protected TextView mAvgTv;
        protected TextView mFormTv;
        protected TextView mPercentTv;
        protected TextView mPlayerNameTv;
        protected TextView mNumberTv;
        private ImageView mCaptainIv;

        private GoalKeeperTeamHolder(View view, View.OnClickListener listener, final int currentPos) {
            mForwardRowRl = view.findViewById(R.id.forward_team_row_rl);
            mPlayerIv = view.findViewById(R.id.player_iv);
            mPlayerVsTv = view.findViewById(R.id.player_vs_tv);
            mAvgTv = view.findViewById(R.id.avg_tv);
            mFormTv = view.findViewById(R.id.form_tv);
            mPercentTv = view.findViewById(R.id.percent_tv);
            mPlayerNameTv = view.findViewById(R.id.player_name_tv);
            mNumberTv = view.findViewById(R.id.number_tv);
            mCaptainIv = view.findViewById(R.id.captain_iv);

            setvalues(mGoalKeeperList.get(currentPos), mCaptainIv, mAvgTv, mFormTv, mNumberTv, mPercentTv);
            mForwardRowRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            doClickSpanForString(mGoalKeeperList.get(currentPos).getHome_team_name() + " " + getString(R.string.vs) + " " +
                    mGoalKeeperList.get(currentPos).getAway_team_name(), mGoalKeeperList.get(currentPos).getHome_team_name(), mPlayerVsTv);

            mPlayerNameTv.setText(mGoalKeeperList.get(currentPos).getFull_name());
            GlobalUtil.setRoundImg(mContext, mPlayerIv, mGoalKeeperList.get(currentPos).getImage(), R.drawable.profile_bg);
            FontLoader.setProximaBoldTypeface(mPlayerNameTv, mNumberTv);
            FontLoader.setProximaRegularTypeface(mAvgTv, mFormTv, mPercentTv);
        }
    }


    /**
     * Posts the contest identifiers to mycontest/get_my_teams with the session key and passes isBg
     * through to BaseRequest. Only a response that BaseModel accepts and that has a non-empty data
     * list leads to the position split and the expand. Any other response leaves the panel and the
     * lists unchanged.
     */
    private void getMyTeam(boolean isBg) {
        mbaseReq = new BaseRequest(MatchResultsActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("league_id", "" + myResultModel.getLeague_id());
        inputs.addProperty("lineup_master_id", "" + myResultModel.getLineup_master_id());
        inputs.addProperty("contest_unique_id", "" + myResultModel.getContest_unique_id());
        inputs.addProperty("size", "" + myResultModel.getSize());
        // JsonObject keeps one value per key, so this league_id is the one sent.
        inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        mSessionParam = new SessionParam(MatchResultsActivity.this);
        mbaseReq.setBaseRequest(inputs, "mycontest/get_my_teams", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                if (mBaseModel.isParse(response.toString()) && response.toString() != null) {
                    Gson gson = new Gson();
                    // The whole response text is parsed, not just a data sub-object, and
                    // MyTeamParentModel.getData supplies the player list.
                    myTeamParentModel = gson.fromJson("" + response.toString(), MyTeamParentModel.class);
                    if (myTeamParentModel != null && myTeamParentModel.getData() != null
                            && myTeamParentModel.getData().size() > 0) {
                        // The split must run before createMyTeamView, because the inflate methods
                        // read the four position lists by index.
                        createPositionWiseList(myTeamParentModel.getData());
                        createMyTeamView();
                    }
                }


            }

            @Override
            public void getError(Object response, String error) {
            }
        }, isBg);
    }

    /**
     * Posts only the contest id to mycontest/get_my_opponents. On a non-empty result, it gives the
     * list to the adapter before createOpponent makes the RecyclerView visible.
     */
    private void getOpponent(boolean isBg) {
        mbaseReq = new BaseRequest(MatchResultsActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("contest_unique_id", "" + myResultModel.getContest_unique_id());
        mSessionParam = new SessionParam(MatchResultsActivity.this);
        mbaseReq.setBaseRequest(inputs, "mycontest/get_my_opponents", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                if (mBaseModel.isParse(response.toString()) && response.toString() != null) {
                    Gson gson = new Gson();
                    opponentsModel = gson.fromJson("" + response.toString(), OpponentModel.class);
                    if (opponentsModel != null && opponentsModel.getData() != null
                            && opponentsModel.getData().size() > 0) {
                        mAdapter.setList(opponentsModel.getData());
                        createOpponent();
                    }
                }


            }

            @Override
            public void getError(Object response, String error) {
            }
        }, isBg);
    }

    /**
     * Runs after a lineup response. It first collapses the opponents panel, so only one panel is
     * open, then toggles the my-team panel on isForwardTeamAdded.
     */
    private void createMyTeamView() {

        mOpposeArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);
        mOpponentsRv.setVisibility(View.GONE);
        isOpponentsTeamAdded=false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mOpposeTeamNameTv.setTextSize(14);
        params.setMargins(20, 10, 20, 10);
        params.addRule(RelativeLayout.BELOW, R.id.my_team_expand_ll);
        mOpposeTeamRl.setLayoutParams(params);

        // The expanded look has larger header text (22 sp) and no side margins. The containers are
        // cleared before inflating so that a repeated expand does not duplicate rows.
        if (!isForwardTeamAdded) {
            mForwardsTeamMemberLl.removeAllViews();
            mMidFieldersTeamMemberLl.removeAllViews();
            mDefenderTeamMembersLl.removeAllViews();
            mGoalKeeperInflateLl.removeAllViews();
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTeamNameTv.setTextSize(22);
            params2.setMargins(0, 10, 0, 10);
            params2.addRule(RelativeLayout.BELOW, R.id.entry_fee_tv);
            mMyTeamRl.setLayoutParams(params2);
            isForwardTeamAdded = true;
            mMyTeamExpandLl.setVisibility(View.VISIBLE);
            // The four sections are inflated in position order: forwards, midfielders, defenders,
            // goalkeepers.
            inflateForwardTeam();
            inflateMidFieldersTeam();
            inflateDefenderFieldersTeam();
            inflateGoalKeeperTeam();
            mMyTeamArrowImgView.setImageResource(R.drawable.ic_upper_triangle);
        } else {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTeamNameTv.setTextSize(14);
            params1.setMargins(20, 10, 20, 10);
            params1.addRule(RelativeLayout.BELOW, R.id.entry_fee_tv);
            mMyTeamRl.setLayoutParams(params1);
            isForwardTeamAdded=false;

            mForwardsTeamMemberLl.removeAllViews();
            mMidFieldersTeamMemberLl.removeAllViews();
            mDefenderTeamMembersLl.removeAllViews();
            mGoalKeeperInflateLl.removeAllViews();
            mMyTeamExpandLl.setVisibility(View.GONE);
            mMyTeamArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);
        }
    }


    /**
     * Runs after an opponents response. It first collapses the my-team panel and clears its rows,
     * then toggles the opponents list on isOpponentsTeamAdded.
     */
    private void createOpponent() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mTeamNameTv.setTextSize(14);
        params.setMargins(20, 10, 20, 10);
        params.addRule(RelativeLayout.BELOW, R.id.entry_fee_tv);
        mMyTeamRl.setLayoutParams(params);
        isForwardTeamAdded=false;
        mForwardsTeamMemberLl.removeAllViews();
        mMidFieldersTeamMemberLl.removeAllViews();
        mDefenderTeamMembersLl.removeAllViews();
        mGoalKeeperInflateLl.removeAllViews();
        mMyTeamExpandLl.setVisibility(View.GONE);
        mMyTeamArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);

        // The expanded opponents header also uses 22 sp text and no side margins, and it stays
        // anchored below the my-team panel.
        if (!isOpponentsTeamAdded) {

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mOpposeTeamNameTv.setTextSize(22);
            params2.setMargins(0, 10, 0, 10);
            params2.addRule(RelativeLayout.BELOW, R.id.my_team_expand_ll);
            mOpposeTeamRl.setLayoutParams(params2);
            isOpponentsTeamAdded = true;
            mOpponentsRv.setVisibility(View.VISIBLE);
            mOpposeArrowImgView.setImageResource(R.drawable.ic_upper_triangle);
        } else {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mOpposeTeamNameTv.setTextSize(14);
            params1.setMargins(20, 10, 20, 10);
            params1.addRule(RelativeLayout.BELOW, R.id.my_team_expand_ll);
            mOpposeTeamRl.setLayoutParams(params1);
            isOpponentsTeamAdded = false;
            mOpponentsRv.setVisibility(View.GONE);
            mOpposeArrowImgView.setImageResource(R.drawable.ic_down_orangetriangle);
        }
    }

    /**
     * These fields are declared here but are bound with all the others by ButterKnife.bind in
     * onCreate, before controlInitialization uses mOpposeTeamNameTv.
     */
    @BindView(R.id.my_team_down_arrow_iv)
    protected ImageView mMyTeamArrowImgView;
    @BindView(R.id.oppose_team_name_tv)
    protected TextView mOpposeTeamNameTv;
    @BindView(R.id.oppose_down_arrow_iv)
    protected ImageView mOpposeArrowImgView;

    /**
     * Builds four fresh lists on each call, so a refetch replaces the earlier lineup instead of
     * adding to it. Position codes match regardless of case ("fw" counts as FW), server order is
     * kept, and players with any other code are left out of every section.
     */
    private void createPositionWiseList(ArrayList<MyTeamModel> myTeamParentModel) {
        mForwardTeamList = new ArrayList<>();
        mMidFielderTeamList = new ArrayList<>();
        mDefenderTeamList = new ArrayList<>();
        mGoalKeeperList = new ArrayList<>();
        for (int i = 0; i < myTeamParentModel.size(); i++) {
            MyTeamModel model = myTeamParentModel.get(i);
            if (model.getPosition().equalsIgnoreCase("FW")) {
                mForwardTeamList.add(model);
            } else if (model.getPosition().equalsIgnoreCase("MF")) {
                mMidFielderTeamList.add(model);
            } else if (model.getPosition().equalsIgnoreCase("DF")) {
                mDefenderTeamList.add(model);
            } else if (model.getPosition().equalsIgnoreCase("GK")) {
                mGoalKeeperList.add(model);
            }
        }
    }

    /**
     * Requests one page of 10 results from mycontest/get_my_result, sorted by
     * season_scheduled_date in the direction held by order. Unlike the other two fetches, it
     * parses BaseModel's data object rather than the raw response.
     */
    private void getMyResult(boolean isBg) {

        mbaseReq = new BaseRequest(MatchResultsActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("offset", "" + offset);
        inputs.addProperty("limit", "" + 10);
        inputs.addProperty("sort_field", "season_scheduled_date");
        inputs.addProperty("league_id",Functions.getInstance().getLeagueId());
        inputs.addProperty("sort_order", order);
        mSessionParam = new SessionParam(MatchResultsActivity.this);
        mbaseReq.setBaseRequest(inputs, "mycontest/get_my_result", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                MyResultParentModel myResultParentModel;
                if (mBaseModel.isParse(response.toString()) && response.toString() != null) {
                    Gson gson = new Gson();

                    myResultParentModel = gson.fromJson(""+mBaseModel.getDataObject(), MyResultParentModel.class);
                    myResultParentModel.getMycontest_list();
                    // Paging state: with is_loadmore true and a returned offset of 10, the next
                    // call sends offset "10"; when is_loadmore is false, the offset goes back to
                    // 0, so the next call starts from the first page.
                    if(myResultParentModel.getIs_loadmore()){
                        offset=myResultParentModel.getOffset();
                    }
                    else {
                        offset=0;
                    }



                }
            }

            @Override
            public void getError(Object response, String error) {

            }
        }, isBg);
    }
}
