/*
 * Shows one player's card. onCreate reads the extras written by getIntent and fills a list header
 * with the profile, the next match and a countdown to the contest start. It then asks the server
 * for the player's per-match stats and shows them in a list that a footer toggles between two
 * entries and all of them. The header buttons go back, return the toggled selection to the caller
 * with its list position, open the swap screen, or resend the whole lineup with this player as
 * captain and open the pre-game screen. A local broadcast receiver keeps the toolbar badge count
 * current while the screen is in front.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brirevik.adapters.StatsAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.PlayerDetailChildModel;
import com.brirevik.models.PlayerDetailModel;
import com.brirevik.models.PlayerProfileModel;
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows a player's card: profile header, match info and per-match stats,
 * with actions to add, remove or swap the player and to make him captain.
 */

public class PlayerCardActivity extends RuntimePermissionsActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until then. The inflated header and any
     * stats footer are added to it.
     */
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Gets a new list each time the stats footer is clicked.
     */
    StatsAdapter statsAdapter;

    /**
     * The player shown on the card, read from the "model" extra. It is also sent back as the
     * activity result after its isSelected flag is flipped.
     */
    PlayerProfileModel profileModel;

    private ErrorLayout mErrorLayout;
    private ApiInterface mApiInterface;

    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;

    /**
     * The parsed stats response. getList slices its player_detail list, so it must be set before
     * the footer can be clicked.
     */
    PlayerDetailModel playerDetailModel;
    /**
     * The slice now on screen: either the first two stats entries or all of them.
     */
    ArrayList<PlayerDetailChildModel> list;

    private Context mContext;
    ViewHolder viewHolder;

    /**
     * Contest and lineup data from the "gamemodel" extra. It feeds the countdown, the swap screen
     * and the captain request.
     */
    GameLineupDetailModel gameLineupDetailModel;
    SessionParam mSessionParam;

    /**
     * True while the list shows only two entries. Each footer click flips it before the list is
     * rebuilt.
     */
    boolean isLoadMore = true;

    /**
     * Passed unchanged as the last argument of every server request made here.
     */
    private boolean isBackground = false;

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mRightTv;
    private ImageView mLeftIb;
    private TextView mBadgeCountTv;
    /**
     * Forwarded to the swap and pre-game screens. It is 0 when the extra is missing.
     */
    private int TabToOpen = 0;
    /**
     * Title text from the GameName extra, also forwarded to the swap and pre-game screens.
     */
    private String ContestName = "";
    /**
     * List index from the caller, returned unchanged with the result so the caller knows which row
     * changed.
     */
    private int Position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of these calls matters. setToolBar must run before getIntentData, which writes
        // the title into mTitleTv. ButterKnife.bind must run before initView, which uses listView.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_card_activity);
        mSessionParam = new SessionParam(mContext);
        setToolBar();
        getIntentData();
        ButterKnife.bind(this);
        initView();
        Position = getIntent().getIntExtra("Position", 0);
        badgeCountTv();
        // The game center model is optional. Without the extra, mGameCenterModel stays null and is
        // passed on as null to the pre-game screen.
        if (getIntent().getSerializableExtra("game_center_model") != null) {
            mGameCenterModel = (GameCenterModel) getIntent().getSerializableExtra("game_center_model");
        }
        // Runs last, so hiding the balance here overrides the visibility that setToolBar chose for
        // a logged-in user.
        changeUIDynamically();
    }

    /**
     * Here we are changing UI dynamically
     */
    private void changeUIDynamically() {
        mRightTv.setVisibility(View.GONE);

    }

    /**
     * Reads the extras passed to this activity.
     */

    private void getIntentData() {
        TabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        // "model" and "gamemodel" are read through getExtras, so the activity must be started with
        // extras such as those that getIntent puts in. RequestForEditAdd defaults to 1 when
        // missing.
        profileModel = (PlayerProfileModel) getIntent().getExtras().get("model");
        gameLineupDetailModel = (GameLineupDetailModel) getIntent().getExtras().get("gamemodel");
        RequestForEditAdd = getIntent().getIntExtra("RequestForEditAdd", 1);
        ContestName = getIntent().getStringExtra("GameName");
        mTitleTv.setText(ContestName);

    }

    //-----------------------method initView -----------------------------
    private void initView() {
        // The header is inflated without a parent and added before setAdapter, so it sits above
        // the stats rows. The ViewHolder binds its views and click handlers.
        View view = LayoutInflater.from(mContext).inflate(R.layout.player_card_header, null);
        viewHolder = new ViewHolder(view);
        listView.addHeaderView(view);
        statsAdapter = new StatsAdapter(mContext);
        listView.setAdapter(statsAdapter);

        // setPlayerInfo needs RequestForEditAdd and both models from getIntentData, and the holder
        // created above.
        setPlayerInfo();

        // The stats request is sent once each time the activity is created.
        getPlayerRosterRequest();

    }


    /**
     * Requests the player card stats for the current player.
     */
    private void getPlayerRosterRequest() {

        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        try {
            // Sends the player id with a fixed limit of 10 and offset 0. league_id is added twice,
            // and the second addProperty replaces the first, so the request carries the league id
            // from Functions, not the profile's.
            inputs.addProperty("player_unique_id", profileModel.playerUID);
            inputs.addProperty("league_id", profileModel.leagueID);
            inputs.addProperty("limit", "10");
            inputs.addProperty("offset", "0");
            inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mbaseReq.setBaseRequest(inputs, "lineup/get_player_card", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());

                // The data object from mBaseModel is parsed into PlayerDetailModel only when
                // isParse accepts the response.
                if (mBaseModel.isParse(response.toString())) {
                    if (response.toString() != null) {
                        Gson gson = new Gson();
                        playerDetailModel = gson.fromJson(mBaseModel.getDataObject() + "", PlayerDetailModel.class);
                        // The list starts collapsed, showing at most the first two stats entries.
                        list = getList(true);
                        statsAdapter.setList(list);

                        // A footer is added only when there are more than two entries, because
                        // with two or fewer the collapsed and full lists are the same. For
                        // example, with 5 entries the list shows 2, a click shows 5, and the next
                        // click shows 2 again.
                        if (playerDetailModel.getPlayer_detail().size() > 2) {
                            View view_footer = LayoutInflater.from(mContext).inflate(R.layout.player_card_footer, null);
                            listView.addFooterView(view_footer);
                            view_footer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isLoadMore) {
                                        isLoadMore = false;
                                        list = getList(false);
                                    } else {
                                        isLoadMore = true;
                                        list = getList(true);

                                    }
                                    statsAdapter.setList(list);

                                }
                            });
                        } else {
                            if (list.size() <= 0) {

                            }
                        }


                    }
                }
            }

            @Override
            public void getError(Object response, String error) {
                // The inline alert needs both a lost connection and an error layout. The dialog
                // below is shown for every error, and its button callbacks are empty.
                if (!checkConnection() && mErrorLayout != null)
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onCrossClick() {

                    }

                    @Override
                    public void onButtonOneClick() {

                    }

                    @Override
                    public void onButtonTwoClick() {

                    }
                });
            }


        }, isBackground);
    }


    /**
     * Returns the first two stats entries when isloadmore is true, otherwise all of them.
     *
     * @param isloadmore isloadmore
     * @return list
     */
    private ArrayList<PlayerDetailChildModel> getList(boolean isloadmore) {


        // main is always a new list, so the adapter is never handed the model's own list. For
        // example, with 3 entries and isloadmore true, the loop copies indexes 0 and 1.
        ArrayList<PlayerDetailChildModel> list = playerDetailModel.getPlayer_detail();
        ArrayList<PlayerDetailChildModel> main = new ArrayList<>();

        if (isloadmore) {
            if (list.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    main.add(list.get(i));
                }
            } else {
                main.addAll(list);
            }
        } else {


            main.addAll(list);
        }
        return main;
    }


    /**
     * Sets up the toolbar views, the menu button and the balance text.
     */
    private void setToolBar() {
        // The title, balance, menu button and badge are all looked up inside tool_bar_layout.
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);

        mLeftIb.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);

        mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText("");

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button opens the menu screen rather than going back. Back is handled by
                // the header's back image.
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });

          /*Displays the current amount on toolbar for login case*/
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            String formatted = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
            mRightTv.setText("$" + formatted);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mRightTv.setVisibility(View.INVISIBLE);  //Hides the Amount on toolbar for Non-login case.
        }


        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * 2 selects the swap and make-captain actions. Any other value, 1 by default, toggles the
     * selection and returns it as the result.
     */
    private int RequestForEditAdd;

    //-----------------------------method for set all the data player info----------------------
    private void setPlayerInfo() {

        // Uses fullName when it is not null or empty. Otherwise it joins first and last name with
        // a space.
        if (!TextUtils.isEmpty(profileModel.fullName)) {
            viewHolder.playerNameTv.setText(profileModel.fullName);
        } else
            viewHolder.playerNameTv.setText(profileModel.first_name + " " + profileModel.last_name);

        viewHolder.mTeamNameTV.setText(profileModel.teamName);
        viewHolder.playerPositionTv.setText(profileModel.position);
        // For a player already in the lineup, the position text is replaced by a green tick and
        // the select button turns red. The button's label then depends on RequestForEditAdd, and
        // only mode 2 can show the make-captain button.
        if (profileModel.isSelected) {

            viewHolder.playerPositionTv.setText("");
            viewHolder.playerPositionTv.setBackgroundResource(R.drawable.green_tick);
            viewHolder.playerNameIv.setBackgroundResource(R.drawable.circle_green_bg);

            viewHolder.selectPlayerBtn.setBackgroundColor(getResources().getColor(R.color.red_bubble_color));

            if (RequestForEditAdd == 1) {
                viewHolder.selectPlayerBtn.setText(getString(R.string.remove_from_lineup));
            } else if (RequestForEditAdd == 2) {
                viewHolder.selectPlayerBtn.setVisibility(View.VISIBLE);
                viewHolder.selectPlayerBtn.setBackgroundResource(R.drawable.selector_cyan_btn);
                viewHolder.selectPlayerBtn.setText(getString(R.string.swap_player));
                // The make-captain button is shown only when playerType is not 1 and isCaptain is
                // not "1".
                if (profileModel.playerType != 1 && !profileModel.isCaptain.equals("1")) {
                    viewHolder.markCaptionButton.setVisibility(View.VISIBLE);
                    viewHolder.markCaptionButton.setText(getString(R.string.make_captain));
                } else {
                    viewHolder.markCaptionButton.setVisibility(View.GONE);
                }
            }

        }

        // The captain marker uses the opposite test: it is visible when playerType is 1 or
        // isCaptain is "1", whether or not the player is selected.
        if (profileModel.playerType != 1 && !profileModel.isCaptain.equals("1")) {
            viewHolder.mMarkCaptionIB.setVisibility(View.GONE);
        } else {
            viewHolder.mMarkCaptionIB.setVisibility(View.VISIBLE);
        }


        GlobalUtil.setRoundImg(mContext, viewHolder.playerNameIv, profileModel.Image);
        // Ownership shows the raw owned value, then a percent sign and the localized word.
        viewHolder.playerOwnedTv.setText(profileModel.owned + "% " + getString(R.string.owned));
        viewHolder.playerClubTv.setText(profileModel.homeTeamName);

        // Without an away team name, the city text keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(profileModel.awayTeamName)) {
            viewHolder.playerCityTv.setText(getString(R.string.vs) + " " + profileModel.awayTeamName);
        }

        viewHolder.averagePerMatchTv.setText("" + Functions.formatDecimalNumber(profileModel.avg));
        viewHolder.formLastThreeMatchesTv.setText(("" + Functions.formatDecimalNumber(profileModel.form)));

        // The scheduled date string is turned into a timestamp adjusted for time zone, then
        // reformatted from the server pattern into a short weekday and a 12-hour time.
        if (!TextUtils.isEmpty(profileModel.scheduledDate)) {
            long dataFromLong = GlobalUtil.convertDateToTimeStampWithTimeZone(profileModel.scheduledDate);

            String mTime = DateUtil.dateFormat(GlobalUtil.getDateFromLong(dataFromLong), "yyyy-MM-dd HH:mm:ss", "EEE hh:mm aa");
            viewHolder.dayTv.setText(mTime);

        }

        // Both values are treated as milliseconds. If the difference is zero or negative,
        // matchTimeTv is left unchanged.
        long today = gameLineupDetailModel.mContestDetail.getToday();
        long contestStarts = gameLineupDetailModel.mContestDetail.getContest_starts_in();
        long diff = contestStarts - today;
        if (diff > 0) {
            // Splits the difference into whole days, the hours left over and the minutes left
            // over. For example, 90,061,000 ms gives 1 day, 1 hour and 1 minute.
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // With at least a day left, only days and hours are shown, and hours are dropped when
            // zero. The example above becomes 1 day and 1 hour, with the minute left out.
            if (diffDays > 0) {
                if (diffHours > 0) {
                    viewHolder.matchTimeTv.setText(getString(R.string.game_begins_in) + " " + diffDays + " " + getString(R.string.Day) + gets(diffDays) + " " + diffHours + " " + getString(R.string.Hour) + gets(diffHours));

                } else {
                    viewHolder.matchTimeTv.setText(getString(R.string.game_begins_in) + " " + diffDays + " " + getString(R.string.Day) + gets(diffDays));
                }
            } else {
                // Under a day, hours and minutes each appear only when positive. For example,
                // 5,400,000 ms gives 1 hour and 30 minutes, with gets choosing each plural suffix.
                // Under a minute, only the prefix is shown.
                String mdata = "";
                if (diffHours > 0) {
                    mdata = diffHours + " " + getString(R.string.Hour) + gets(diffHours);
                }

                if (diffMinutes > 0) {
                    mdata = mdata + " " + diffMinutes + " " + getString(R.string.Min) + gets(diffMinutes);
                }
                viewHolder.matchTimeTv.setText(getString(R.string.game_begins_in) + " " + mdata);
            }
        }


    }


    /**
     * Returns the plural suffix "s" when the count is greater than one.
     */
    String gets(long i) {
        // Zero and one both give no suffix, while 2 gives "s".
        return i > 1 ? "s" : "";
    }

    //------------------------method onClick---------------
    class ViewHolder {
        @BindView(R.id.mark_caption_btn)
        Button markCaptionButton;
        @BindView(R.id.back_iv)
        ImageView mBackIV;
        @BindView(R.id.match_time_tv)
        TextView matchTimeTv;
        @BindView(R.id.player_name_iv)
        ImageView playerNameIv;
        @BindView(R.id.player_position_tv)
        TextView playerPositionTv;
        @BindView(R.id.player_image_rl)
        RelativeLayout playerImageRl;
        @BindView(R.id.player_name_tv)
        TextView playerNameTv;
        @BindView(R.id.player_owned_tv)
        TextView playerOwnedTv;
        @BindView(R.id.player_club_tv)
        TextView playerClubTv;
        @BindView(R.id.player_city_tv)
        TextView playerCityTv;
        @BindView(R.id.player_club_ll)
        LinearLayout playerClubLl;
        @BindView(R.id.day_tv)
        TextView dayTv;
        @BindView(R.id.shedule_ll)
        LinearLayout sheduleLl;
        @BindView(R.id.average_per_match_tv)
        TextView averagePerMatchTv;
        @BindView(R.id.mark_caption_ib)
        ImageButton mMarkCaptionIB;

        @BindView(R.id.form_last_three_matches_tv)
        TextView formLastThreeMatchesTv;
        @BindView(R.id.points_ll)
        LinearLayout pointsLl;
        @BindView(R.id.whitebox)
        RelativeLayout whitebox;
        @BindView(R.id.select_player_btn)
        Button selectPlayerBtn;

        @BindView(R.id.team_name_tv)
        TextView mTeamNameTV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.select_player_btn, R.id.back_iv, R.id.mark_caption_btn})
        public void onClick(View view) {
            // Views are told apart by id. These three ids match the ones given click listeners
            // when the holder is bound.
            switch (view.getId()) {

                case R.id.back_iv:
                    finish();

                    break;
                case R.id.select_player_btn:
                    // In swap mode the swap list gets the contest, player, lineup and league ids,
                    // and this card is finished so going back skips it.
                    if (RequestForEditAdd == 2) {
                        startActivity(SwapPlayerListActivity.getIntent(mContext, gameLineupDetailModel.mContestDetail.getContest_unique_id(), profileModel, gameLineupDetailModel.lineupMasterID, profileModel.leagueID, ContestName, TabToOpen,false));

                        finish();

                    } else {
                        // Otherwise the selection flag is flipped, and the updated model goes back
                        // to the caller with the same Position it sent.
                        if (profileModel.isSelected) {
                            profileModel.isSelected = false;
                        } else {
                            profileModel.isSelected = true;
                        }

                        Intent in = new Intent();
                        in.putExtra("ProfileModel", profileModel);
                        in.putExtra("Position", Position);
                        setResult(RESULT_OK, in);
                        finish();
                    }
                    break;
                case R.id.mark_caption_btn:

                    // The player's unique id becomes the is_captain value of the lineup request.
                    submitLineupRequest(profileModel.playerUID);
                    break;
            }

        }
    }

    /**
     * This method is used to get league lineup position id from ArrayList of GameLineupDetailModel.allowedPositions by comparing their positions
     */
    private String getLeageLineupPositionId(PlayerProfileModel prm) {
        // Returns the id of the first allowed position whose name equals the player's position, or
        // an empty string if none matches.
        String id = "";
        for (int i = 0; i < gameLineupDetailModel.allowedPositions.size(); i++) {
            if (prm.position.equals(gameLineupDetailModel.allowedPositions.get(i).getPosition_name())) {
                id = gameLineupDetailModel.allowedPositions.get(i).getLeague_lineup_position_id();
                break;
            }
        }
        return id;
    }

    /**
     * Get intent of activity
     *
     * @param context               this is the activity passed as a context.
     * @param index                 position of the player in the calling list.
     * @param requestForEditAdd     1 to add or remove the player, 2 to swap or make captain.
     * @param playerModel           this is the PlayerProfileModel fetched from respective players.
     * @param gameLineupDetailModel this is the GameLineupDetailModel.
     * @param TabToOpen             tab to open on the pre-game screen.
     * @param gameCenterModel       game center model passed on to the pre-game screen.
     * @param GameName              contest name shown as title.
     * @return intent of the PlayerCardActivity used for open the Player_card_activity screen.
     */
    public static Intent getIntent(Context context, int index, int requestForEditAdd, PlayerProfileModel playerModel, GameLineupDetailModel gameLineupDetailModel, int TabToOpen, GameCenterModel gameCenterModel, String GameName) {

        // These keys must match the ones that onCreate and getIntentData read. game_center_model
        // is read back with getSerializableExtra.
        Intent intent = new Intent(context, PlayerCardActivity.class);
        intent.putExtra("model", playerModel);
        intent.putExtra("Position", index);
        intent.putExtra("RequestForEditAdd", requestForEditAdd);
        intent.putExtra("gamemodel", gameLineupDetailModel);
        intent.putExtra("TabToOpen", TabToOpen);
        intent.putExtra("GameName", GameName);
        intent.putExtra("game_center_model", gameCenterModel);
        return intent;
    }

    //--------------------Make Caption Request---------------------
    private void submitLineupRequest(String mCaptionID) {

        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();

        try {
            // Sends the contest ids, the lineup master id, the chosen captain and the full lineup
            // as one object per player, so the server gets the whole lineup and not only the
            // captain change.
            inputs.addProperty("contest_unique_id", gameLineupDetailModel.mContestDetail.getContest_unique_id());
            inputs.addProperty("contest_id", gameLineupDetailModel.mContestDetail.getContest_id());
            inputs.addProperty("lineup_master_id", gameLineupDetailModel.lineupMasterID);
            inputs.addProperty("is_captain", mCaptionID);
            JsonArray jArray = new JsonArray();
            for (int i = 0; i < gameLineupDetailModel.lineup.size(); i++) {
                JsonObject player = new JsonObject();
                player.addProperty("league_id", gameLineupDetailModel.lineup.get(i).leagueID);
                // Each player's position id is looked up by name among the allowed positions and
                // is empty when none matches.
                player.addProperty("league_lineup_position_id", getLeageLineupPositionId(gameLineupDetailModel.lineup.get(i)));
                player.addProperty("player_unique_id", gameLineupDetailModel.lineup.get(i).playerUID);
                player.addProperty("position", gameLineupDetailModel.lineup.get(i).position);
                player.addProperty("season_game_unique_id", gameLineupDetailModel.lineup.get(i).seasonGameUniqueID);
                player.addProperty("team_id", gameLineupDetailModel.lineup.get(i).teamID);
                jArray.add(player);
            }

            inputs.add("lineup", jArray);


            Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mbaseReq.setBaseRequest(inputs, "lineup/process_user_lineup", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                // On success, the new balance is stored in the session and the pre-game screen
                // opens. A response that isParse rejects shows the server Message in a dialog.
                if (mBaseModel.isParse(response.toString())) {
                    String mLineupMasterID = response.toString();

                    if (mLineupMasterID != null) {
                        try {
                            JSONObject dataObj = mBaseModel.getDataObject();
                            String lineup_master_id = dataObj.optString("lineup_master_id", "");
                            String user_current_balance = dataObj.optString("user_current_balance");

                            try {
                                // The cast to int drops the fraction, so 12.75 is stored as 12. If
                                // the value cannot be parsed, the stored balance is not changed
                                // and the pre-game screen still opens.
                                mSessionParam.userCurrentBalance = (int) Double.parseDouble(user_current_balance);
                                mSessionParam.persist(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This card is not finished here, so it stays below the pre-game
                            // screen.
                            startActivity(PreGameActivity.getIntent(mContext, gameLineupDetailModel.mContestDetail.getContest_unique_id(), TabToOpen, ContestName, mGameCenterModel, GlobalUtil.getDateFromLong(gameLineupDetailModel.mContestDetail.getToday())));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    AppDialog.OkDialog(mContext, getString(R.string.app_name), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onCrossClick() {
                        }

                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }
                    });
                }

            }

            @Override
            public void getError(Object response, String error) {

                if (!checkConnection() && mErrorLayout != null)
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onCrossClick() {

                    }

                    @Override
                    public void onButtonOneClick() {

                    }

                    @Override
                    public void onButtonTwoClick() {

                    }
                });
            }

        }, isBackground);

    }

    //------------------------save Template Request-------------------------------------
    private void saveTemplateRequest(String mLineupMasterID) {

        // Saves the lineup as a template for the contest's league. On success it opens the
        // pre-game screen on tab 1 and closes this card.
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();

        try {
            inputs.addProperty("lineup_master_id", mLineupMasterID);
            inputs.addProperty("league_id",  gameLineupDetailModel.mContestDetail.getLeague_id());
            Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mbaseReq.setBaseRequest(inputs, "lineup/save_user_lineup_template", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                Log.v("resp", "respO: " + response.toString());
                if (mBaseModel.isParse(response.toString())) {
                    String mLineupMasterID = response.toString();

                    if (mLineupMasterID != null) {
                        String message = mBaseModel.Message;
                        startActivity(PreGameActivity.getIntent(mContext,  gameLineupDetailModel.mContestDetail.getContest_unique_id(), 1, ContestName, mGameCenterModel, GlobalUtil.getDateFromLong(gameLineupDetailModel.mContestDetail.getToday())));

                        finish();

                    }

                }
            }

            @Override
            public void getError(Object response, String error) {

                if (!checkConnection() && mErrorLayout != null)
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
                AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onCrossClick() {

                    }

                    @Override
                    public void onButtonOneClick() {
                        // In this dialog the first button also closes this card.
                        finish();
                    }

                    @Override
                    public void onButtonTwoClick() {

                    }
                });
            }

        }, isBackground);

    }

    private GameCenterModel mGameCenterModel;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so badge updates arrive only while this
        // screen is in front. Until one arrives, the value set by badgeCountTv in onCreate is
        // shown.
        IntentFilter filters = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filters);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onPause();
    }

    /*
         * This Receiver is used to handle the broadcasts sent by other activities to update the badge count.
         */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The count arrives as a string extra and is parsed as an int. A positive value is
            // shown as sent, and zero or less hides the badge.
            if (action.equals("broadcast_badge_count")) {
                if (Integer.parseInt(intent.getStringExtra("handle_badge_count")) > 0) {
                    mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
                    mBadgeCountTv.setVisibility(View.VISIBLE);
                } else {
                    mBadgeCountTv.setVisibility(View.GONE);
                }
            }
        }
    };

    /*
     * Shows the stored badge count on the toolbar badge for a logged-in user.
     */
    private void badgeCountTv() {
        // The stored count is read from the badge preferences with a default of "0". The badge
        // shows only when the count is positive and a session key exists.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }

    }

}
