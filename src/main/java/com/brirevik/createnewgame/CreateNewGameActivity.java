/*
 * Lets the user pick a public or private game type to create a contest from. onCreate reads the
 * "game_type" and "public_private" extras that getIntent sets, wires up the views and adapters,
 * and then asks the server for contest data. The response callback fills mContestDetailModel and
 * attaches the adapters to the two lists. The adapters report taps back through selectGamePos,
 * which opens CreateNewGameFormActivity with that shared model. The badge count starts from stored
 * preferences and is refreshed by a local broadcast that is received only between onResume and
 * onPause.
 */
package com.brirevik.createnewgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.adapters.PrivateGameAdapter;
import com.brirevik.adapters.PublicGameAdapter;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.models.ContestDetailModel;
import com.brirevik.utility.AmountUtil;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.Collections;

public class CreateNewGameActivity extends RuntimePermissionsActivity implements View.OnClickListener, gameSelectListener {

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.public_games_tv)
    protected TextView mPublicGamesTv;
    @BindView(R.id.private_games_tv)
    protected TextView mPrivateGamesTv;
    @BindView(R.id.by_invitation_tv)
    protected TextView mByInvitationTv;
    @BindView(R.id.right_toolbar_tv)
    protected TextView mRightTv;
    @BindView(R.id.public_rv)
    protected RecyclerView mPublicRv;
    @BindView(R.id.private_rv)
    protected RecyclerView mPrivateRv;
    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;

    private Context mContext;
    /**
     * Game type from the "game_type" extra. Outside private mode, a case-insensitive "1 vs 1" or
     * "1vs1" trims the private list.
     */
    private String mGameTypeFromGame;
    private LinearLayoutManager mLayoutManager;
    private SessionParam mSessionParam;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private PublicGameAdapter mPublicAdapter;
    private LinearLayoutManager mPrivateLayoutManager;
    private ContestDetailModel mContestDetailModel;
    private PrivateGameAdapter mPrivateGameAdapter;
    /**
     * Passed as the last argument to setBaseRequest. getContestDetails resets it to false before
     * each request.
     */
    private boolean isBackground = false;
    /**
     * The "" default is replaced in onCreate by the "public_private" extra. Only the exact value
     * "private" hides the public list.
     */
    private String public_private = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_game_activity);
        // Views must be bound before controlInitialization, which configures them.
        ButterKnife.bind(this);

        // Both extras must be read before getContestDetails, because its response callback
        // consults both fields.
        mGameTypeFromGame = getIntent().getStringExtra("game_type");
        public_private = getIntent().getStringExtra("public_private");
        // controlInitialization must run first: getContestDetails and badgeCountTv read
        // mSessionParam and mContext, and the callback needs the adapters it creates.
        controlInitialization();
        getContestDetails();
        badgeCountTv();
        changeUIDynamically();
    }

    /**
     * Runs after controlInitialization, so the visible or invisible state set there for the right
     * toolbar text is always overridden to GONE.
     */
    private void changeUIDynamically() {
        mRightTv.setVisibility(View.GONE);
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since one manager can serve only one
     * RecyclerView. The adapters receive this activity as their gameSelectListener, but they are
     * attached to the lists only once contest data arrives.
     */
    private void controlInitialization() {
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPrivateLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPublicAdapter = new PublicGameAdapter(mContext, CreateNewGameActivity.this);
        mPrivateGameAdapter = new PrivateGameAdapter(mContext, CreateNewGameActivity.this);
        mPublicRv.setLayoutManager(mLayoutManager);
        mPrivateRv.setLayoutManager(mPrivateLayoutManager);

        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(getAppString(R.string.create_anew_game));
        mLeftIb.setOnClickListener(this);

        FontLoader.setProximaBoldTypeface(mPublicGamesTv, mPrivateGamesTv,mBadgeCountTv,mRightTv);
        FontLoader.setProximaSemiBoldTypeface(mByInvitationTv);
        // The balance is formatted and shown in green only when a session key exists. Otherwise
        // the view keeps its space but is hidden.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            String balance = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
            mRightTv.setText("$" + balance);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mRightTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No permissions are requested from this screen, so there is nothing to handle.
     */
    @Override
    public void onPermissionsGranted(final int requestCode) {
    }

    /**
     * Builds the launch intent. The extra keys here must match the ones onCreate reads.
     */
    public static Intent getIntent(Context mContext, String game_type, String public_private) {
        Intent intent = new Intent(mContext, CreateNewGameActivity.class);
        intent.putExtra("game_type", game_type);
        intent.putExtra("public_private", public_private);
        return intent;
    }

    @Override
    public void onClick(View v) {

        // Only the left toolbar button registers this listener; it opens the menu, passing false.
        switch (v.getId()) {
            case R.id.left_ib:
                startActivity(MenuActivity.getIntent(mContext,false));
                break;
        }
    }

    /**
     * Posts league_id to "contest/get_create_contest_data" with the session key. BaseModel decides
     * whether the reply succeeded, and each outcome is handled in the callback below.
     */
    private void getContestDetails() {

        isBackground = false;

        // A fresh request, API instance and parser are obtained on every call.
        mbaseReq = new BaseRequest(CreateNewGameActivity.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);

        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("league_id", Functions.getInstance().getLeagueId());

        mbaseReq.setBaseRequest(mJsonObject, "contest/get_create_contest_data", mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                if (mBaseModel.isParse(response.toString())) {
                    try {
                        mContestDetailModel = new ContestDetailModel(mBaseModel.getDataObject());
                        Log.v("arrList", "privteList: " + mContestDetailModel.mPrivateGameList.size() +
                                " publclist: " + mContestDetailModel.mPublicGameList.size() + " matchlist: " + mContestDetailModel.mMatchList.size()+" today: "+mContestDetailModel.mTodayDate);

                        // The reversal happens before either branch, so both modes show the
                        // private types in reversed order. Example: server order [A, B, C] becomes
                        // [C, B, A].
                        Collections.reverse(mContestDetailModel.mPrivateGameList);
                        if(public_private.equals("private"))
                        {
                            // Private mode hides the public list and its header and shows every
                            // private type.
                            mPublicRv.setVisibility(View.GONE);
                            mPublicGamesTv.setVisibility(View.GONE);
                            mPrivateGameAdapter.setList(mContestDetailModel.mPrivateGameList);
                            mPrivateRv.setAdapter(mPrivateGameAdapter);
                        }
                        else
                        {
                            mPublicRv.setVisibility(View.VISIBLE);
                            mPublicGamesTv.setVisibility(View.VISIBLE);
                            mPublicAdapter.setList(mContestDetailModel.mPublicGameList);
                            mPublicRv.setAdapter(mPublicAdapter);

                            // for 1 vs 1 only the first private game type is offered
                            if ((mGameTypeFromGame.equalsIgnoreCase("1 vs 1")||mGameTypeFromGame.equalsIgnoreCase("1vs1"))&& mContestDetailModel.mPrivateGameList.size()==3)
                            {
                                // Index 2 is removed before index 1: removing index 1 first would
                                // shrink the list to size 2 and make remove(2) throw. Continuing
                                // the example, [C, B, A] becomes [C]. Lists of any other size are
                                // left whole.
                                mContestDetailModel.mPrivateGameList.remove(2);
                                mContestDetailModel.mPrivateGameList.remove(1);
                            }
                            // The private adapter is set in both branches, but only this branch
                            // can trim its list first.
                            mPrivateGameAdapter.setList(mContestDetailModel.mPrivateGameList);
                            mPrivateRv.setAdapter(mPrivateGameAdapter);
                        }
                    } catch (Exception e) {
                        // Any exception while building or binding the model is only logged, and
                        // the lists are left without adapters. This includes a null mode or game
                        // type string.
                        Log.e("arrList", "Failed to handle contest data", e);
                    }
                } else {
                    // All three button handlers are empty, so the dialog only shows the server's
                    // Message and no choice triggers further action here.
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
            public void getError(Object response, String error) {
                // Transport-level failures show the error text in the same inert dialog.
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
        }, isBackground);
    }

    /**
     * A public pick always opens the form as "public_1vs1" at position 0, whatever pos was tapped.
     * A private pick opens "private_1vs1" only for position 0 and ignores other positions. Both
     * pass the model loaded by getContestDetails.
     */
    @Override
    public void selectGamePos(String gameType, int pos) {

        //1v1
        if(gameType.equalsIgnoreCase("game_public"))
        {
            startActivity(CreateNewGameFormActivity.getIntent(mContext,"public_1vs1",mContestDetailModel,0));
        }
        else if(gameType.equalsIgnoreCase("game_private"))
        {
            if(pos==0)
            {
                startActivity(CreateNewGameFormActivity.getIntent(mContext,"private_1vs1",mContestDetailModel,pos));
            }
        }
    }

    /**
     * After the default back handling, it starts GameCenterActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finish();
    }

    private void badgeCountTv() {

        // Reads "badge_count_value" from the badge preferences, defaulting to "0". The badge shows
        // only when the count is above zero and a session key exists. Example: a stored "4" with a
        // session shows 4, while a stored "0" hides the badge.
        if ((Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0) && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);

        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so badge updates arrive only while the
        // screen is in front.
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Unlike badgeCountTv, this ignores the session key and uses the "handle_badge_count" extra. A
     * value of "2" shows 2, while "0" or a negative value hides the badge.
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
