/*
 * Builds the slide-up navigation menu and switches it between a logged-in layout and a guest
 * layout, depending on whether the stored session has a session key. For logged-in users, onResume
 * and pull-to-refresh fetch the profile from the server. The response is stored in SessionParam,
 * and the header, rating, upcoming-game count and pending invitations are redrawn from it. Tapping
 * an invitation opens an accept/reject dialog, and each choice sends its own server request. Most
 * menu taps close the menu, then start the chosen screen 500 ms later from a Handler. Logout
 * clears local session state and tells a static listener before returning to the splash screen.
 */
package com.brirevik.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.LoginActivity;
import com.brirevik.auth.MyProfileActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.auth.SplashActivity;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.interfaces.sessionListener;
import com.brirevik.models.InvitationsModel;
import com.brirevik.myresults.MyResultsActivity;
import com.brirevik.schedulematches.ScheduleLiveMatchActivity;
import com.brirevik.tutorial.TutorialActivity;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.dialogutil.ProfileDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.util.ArrayList;

/**
 * Uses the base class helpers finishAllActivities, finishMenuActivities, checkConnection and
 * getAppString in the click and request callbacks below.
 */
public class MenuActivity extends RuntimePermissionsActivity {

    /**
     * Both close buttons share one case in onClick: they finish the menu with the slide-down
     * animation and open nothing else.
     */
    @BindView(R.id.cross_ib)
    public ImageButton mCloseIV;

    @BindView(R.id.cross1_ib)
    public ImageButton mClose1IV;

    @BindView(R.id.guest_iv)
    public ImageView mLogoIV;

    /**
     * Shown instead of the guest container whenever isLoggedIn is true; the two are always toggled
     * in opposite directions.
     */
    @BindView(R.id.loggedin_rl)
    public RelativeLayout mLoggedInUserRL;

    @BindView(R.id.guest_rl)
    public RelativeLayout mGuestUserRL;

    @BindView(R.id.user_name_tv)
    public TextView mUserNameTV;

    @BindView(R.id.balance_label_tv)
    public TextView mBalanceLabelTV;

    @BindView(R.id.balance_ll)
    public LinearLayout balance_ll;

    @BindView(R.id.add_fund_ll)
    public LinearLayout add_fund_ll;

    @BindView(R.id.full_name_tv)
    public TextView mUserFullNameTV;

    @BindView(R.id.div2)
    public View mDiv2;
    @BindView(R.id.div3)
    public View mDiv3;
    @BindView(R.id.div9)
    public View mDiv9;

    @BindView(R.id.profile_iv)
    public ImageView mProfileIV;

    @BindView(R.id.balance_amt_tv)
    public TextView mBalanceTV;

    @BindView(R.id.add_fund_tv)
    public TextView mAddFundTV;

    @BindView(R.id.rate_tv)
    public TextView mRateTV;

    @BindView(R.id.player_profile_tv)
    public TextView mPlayerProfileTV;

    @BindView(R.id.create_games_tv)
    public TextView mCreateGameTV;

    /**
     * Visible only when setUserData parses total_upcomming as a number greater than zero;
     * otherwise it is set to GONE.
     */
    @BindView(R.id.game_center_count_tv)
    public TextView mGameCenterCountTV;

    @BindView(R.id.game_center_tv)
    public TextView mGameCenterTV;

    @BindView(R.id.browse_games_tv)
    public TextView mBrowseGameTV;

    @BindView(R.id.sch_matches_games_tv)
    public TextView mSchMatchesGameTV;

    @BindView(R.id.my_results_tv)
    public TextView mMyResultTV;

    @BindView(R.id.play_free_game_tv)
    public TextView mPlayForFreeTV;

    @BindView(R.id.message1_tv)
    public TextView mMessage1TV;

    @BindView(R.id.message2_tv)
    public TextView mMessage2TV;

    @BindView(R.id.tutorial_tv)
    public TextView mTutorialTV;

    @BindView(R.id.feedback_tv)
    public TextView mFeedbackTV;

    @BindView(R.id.rules_tv)
    public TextView mRulesTV;

    @BindView(R.id.tos_tv)
    public TextView mTermsOfServiceTV;

    @BindView(R.id.login_tv)
    public TextView mLoginTV;

    @BindView(R.id.signup_tv)
    public TextView mSignupTV;

    @BindView(R.id.setting_ib)
    public ImageButton mSettingIB;

    /**
     * Cleared and refilled by setInvitationsList, with one inflated row per pending invitation.
     */
    @BindView(R.id.invitations_ll)
    public LinearLayout mInvitationsLL;

    /**
     * Shown only while at least one invitation exists; onCreate also hides it for logged-in users
     * until the first profile response arrives.
     */
    @BindView(R.id.invitation_label_tv)
    public TextView mInvitationLabelTV;

    /**
     * Every branch of setInvitationsList sets this to GONE.
     */
    @BindView(R.id.no_invitation_tv)
    public TextView mNoInvitationTV;

    @BindView(R.id.logout_tv)
    public TextView mLogout;

    /**
     * The context for this class
     */
    private Context mContext;

    /**
     * This is the instance of session param
     */
    private SessionParam mSessionParam;

    /**
     * Static, so it is shared by every MenuActivity instance and stays set after this screen is
     * destroyed; it is assigned only through setClearSessionListener and is read only by logout.
     */
    private static sessionListener mSessionListener;

    /**
     * Decided once in onCreate from the session key and never updated afterwards, so
     * getUserProfile keeps using the state the screen opened with.
     */
    private boolean isLoggedIn = false;

    /**
     * Filled from mSessionParam.myInvitations after each successful profile fetch. It is null
     * until then, and click handlers index into whatever list it holds when tapped.
     */
    private ArrayList<InvitationsModel> myInvitationsAL;

    @BindView(R.id.swipe_rl)
    public SwipeRefreshLayout mSwipeRL;

    /**
     * Passed as the last argument of every setBaseRequest call. It starts true, and the refresh
     * listener sets it to true again.
     */
    private boolean isBackground = true;

    /**
     * Replaced with a fresh request object at the start of every server call in this class.
     */
    private BaseRequest mbaseReq;

    private ApiInterface mApiInterface;

    /**
     * Re-created before each request, and the matching callback calls isParse on it and reads its
     * Message for the error dialog.
     */
    private BaseModel mBaseModel;

    /**
     * HTML markup passed unchanged as the content of both the rules screen and the
     * terms-of-service screen.
     */
    String htmlTEXT = "<h3><strong>Fusce dapibus, tellus</strong></h3>\n<br />ac cursus commodo, tortor mauris condimentum nibh, ut fermentum massa justo sit amet risus. Sed posuere consectetur est at lobortis. Curabitur blandit tempus porttitor.\n<h3><strong>Maecenas sed </strong>\n</h3><br /><p>\ndiam eget risus varius blandit sit amet non magna. Maecenas sed diam eget risus varius blandit sit amet non magna. Nulla vitae elit libero, a pharetra augue. Donec sed odio dui.</p>\n<h3><strong>Vivamus sagittis lacus<h3></strong>\n  <p>vel augue laoreet rutrum faucibus dolor auctor. Donec id elit non mi porta gravida at eget metus. Duis mollis, est non commodo luctus, nisi erat porttitor ligula, eget lacinia odio sem nec elit. Fusce dapibus, tellus ac cursus commodo, tortor mauris condimentum nibh,</p>";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation before the layout is inflated, so the menu slides up over the
        // previous screen.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stey);
        // The Facebook SDK is initialised here because the logout path later calls
        // LoginManager.getInstance().logOut().
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.menu_activity);
        mContext = this;
        // Binding must come after setContentView, because the annotated fields look up views in
        // the inflated layout.
        ButterKnife.bind(this);
        mSessionParam = new SessionParam(mContext);

        // Any non-empty session key counts as logged in; null or "" leaves the guest layout.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            isLoggedIn = true;
        }

        if (isLoggedIn) {
            mGuestUserRL.setVisibility(View.GONE);
            // At this point myInvitationsAL is still null, so the setInvitationsList call inside
            // setUserData hides the invitation views until onResume's profile fetch fills the
            // list.
            setUserData();
            mLoggedInUserRL.setVisibility(View.VISIBLE);
            mCreateGameTV.setVisibility(View.VISIBLE);
            mMyResultTV.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
            mDiv2.setVisibility(View.VISIBLE);
            mDiv3.setVisibility(View.VISIBLE);
            mDiv9.setVisibility(View.VISIBLE);
            mInvitationLabelTV.setVisibility(View.GONE);
        } else {
            // In the guest layout the create-game entry and the second divider stay visible, while
            // results, logout and the other two dividers are hidden.
            mGuestUserRL.setVisibility(View.VISIBLE);
            mLoggedInUserRL.setVisibility(View.GONE);
            mCreateGameTV.setVisibility(View.VISIBLE);
            mMyResultTV.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
            mDiv2.setVisibility(View.VISIBLE);
            mDiv3.setVisibility(View.GONE);
            mDiv9.setVisibility(View.GONE);
        }

        mSwipeRL.setColorSchemeResources(R.color.green_color, R.color.green_color, R.color.green_color);

        // Pull-to-refresh always requests the profile, even for guests; the spinner is stopped in
        // both the response and error callbacks.
        mSwipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isBackground = true;
                getUserProfile();
            }
        });

        // Launching through the five-argument getIntent with true opens the accept/reject dialog
        // at once for the contest passed in. With the two-argument overload, the three strings
        // read below are null.
        boolean flag = getIntent().getBooleanExtra("ShowInvitation", false);
        if (flag) {
            String gameName = getIntent().getStringExtra("GameName");
            String UserName = getIntent().getStringExtra("ManagerName");
            String ContestUID = getIntent().getStringExtra("ContestUID");
            showAcceptRejectDialog(gameName, UserName, ContestUID);
        }

        // Runs after the logged-in and guest branches, so the balance and add-fund rows stay
        // hidden in both layouts; no other method here makes them visible again.
        changeUIDynamically();
    }


    // Hides the balance and add-fund sections
    private void changeUIDynamically() {
        add_fund_ll.setVisibility(View.GONE);
        balance_ll.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guests get no profile request on resume. For logged-in users this runs on every resume,
        // including straight after onCreate, so the first real data arrives here.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            getUserProfile();
        }
    }

    /**
     * Rebuilds the invitation rows from myInvitationsAL; a null or empty list hides the label, the
     * container and the no-invitation text.
     */
    private void setInvitationsList() {
        if (myInvitationsAL != null && myInvitationsAL.size() > 0) {
            mInvitationLabelTV.setVisibility(View.VISIBLE);
            mInvitationsLL.setVisibility(View.VISIBLE);
            mNoInvitationTV.setVisibility(View.GONE);
            // Removing old rows first stops rows from piling up when a refresh calls this method
            // again.
            mInvitationsLL.removeAllViews();
            for (int i = 0; i < myInvitationsAL.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.invitation_item_view, null, false);
                TextView mMessageTV = (TextView) view.findViewById(R.id.invitation_tv);
                // The display name joins first and last name with a space; a missing part shows up
                // in the text as "null".
                String mName = myInvitationsAL.get(i).getFirst_name() + " " + myInvitationsAL.get(i).getLast_name();
                mMessageTV.setText(mName + " " + getString(R.string.invitation_message));
                // The row index is stored as the tag so the shared listener can find its
                // invitation; for example, tapping the third row reads tag 2 and looks up
                // myInvitationsAL.get(2).
                mMessageTV.setTag(i);
                mMessageTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        String name = myInvitationsAL.get(pos).getFirst_name() + " " + myInvitationsAL.get(pos).getLast_name();
                        // Invitations opened from the list always use the private-game label as
                        // the dialog title, not a per-contest game name.
                        String gameName = getString(R.string.private_game);
                        showAcceptRejectDialog(gameName, name, myInvitationsAL.get(pos).getContest_unique_id());
                    }
                });
                mInvitationsLL.addView(view);
            }
        } else {
            mInvitationLabelTV.setVisibility(View.GONE);
            mInvitationsLL.setVisibility(View.GONE);
            mNoInvitationTV.setVisibility(View.GONE);
        }
    }

    /**
     * Button one accepts and button two rejects the contest identified by ContestID; the cross
     * only dismisses the dialog.
     */
    private void showAcceptRejectDialog(String gameName, String name, String ContestID) {
        AppDialog.showDialogTwoHeader(mContext, gameName, name, new AppDialog.OnButtonClickListener() {
            @Override
            public void onButtonOneClick() {
                callAcceptInvitation(gameName, ContestID);
            }

            @Override
            public void onButtonTwoClick() {
                callRejectInvitation(ContestID);
            }

            @Override
            public void onCrossClick() {

            }
        });
    }

    /**
     * Sends contest_unique_id to contest/accept_invite. On success it opens team selection for
     * that contest with the given game name; on failure it shows the server message in an OK
     * dialog.
     */
    private void callAcceptInvitation(final String gameName, final String ContestUniqueID) {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("contest_unique_id", ContestUniqueID);
        mbaseReq.setBaseRequest(inputs, "contest/accept_invite", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // isParse on the response text decides success; when it returns false, the model's
                // Message is shown.
                if (mBaseModel.isParse(response.toString())) {
                    startActivity(TeamSelectionActivity.getIntent(mContext,gameName,ContestUniqueID));
                } else {
                    AppDialog.OkDialog(mContext,
                            getAppString(R.string.Error),
                            mBaseModel.Message,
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
                            });
                }
            }

            @Override
            public void getError(Object response, String error) {
                // The refresh spinner is stopped here even though this request was not started by
                // a refresh, so an error here also ends any refresh still showing.
                mSwipeRL.setRefreshing(false);
                // The error dialog appears only when checkConnection returns true; otherwise the
                // error is dropped without any message.
                if (checkConnection()) {
                    AppDialog.OkDialog(mContext,
                            getAppString(R.string.Error),
                            error,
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
                            });
                }
            }
        }, isBackground);
    }

    /**
     * Sends contest_unique_id to contest/reject_invite and, on success, reloads the profile so the
     * rejected invitation is dropped from the rebuilt list.
     */
    private void callRejectInvitation(String ContestUniqueID) {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        JsonObject inputs = new JsonObject();
        inputs.addProperty("contest_unique_id", ContestUniqueID);
        mbaseReq.setBaseRequest(inputs, "contest/reject_invite", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                if (mBaseModel.isParse(response.toString())) {
                    // Refreshing the whole profile redraws the header and the invitation rows from
                    // the server's current data.
                    getUserProfile();
                } else {
                    AppDialog.OkDialog(mContext,
                            getAppString(R.string.Error),
                            mBaseModel.Message,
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
                            });
                }
            }

            @Override
            public void getError(Object response, String error) {
                mSwipeRL.setRefreshing(false);
                if (checkConnection()) {
                    AppDialog.OkDialog(mContext,
                            getAppString(R.string.Error),
                            error,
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
                            });
                }
            }
        }, isBackground);
    }


    /**
     * Fills the logged-in header from mSessionParam, then redraws the invitation rows.
     * getUserProfile calls it after reloading SessionParam from storage.
     */
    private void setUserData() {
        String rating = mSessionParam.rating;

        // The name, picture and balance are updated only when a first name is stored; otherwise
        // these views keep their previous content.
        if (!TextUtils.isEmpty(mSessionParam.first_name)) {
            String userName = mSessionParam.first_name + " " + mSessionParam.last_name;
            // Short form is first initial, ". ", then last name and user id run together; first
            // "Ann", last "Lee", id "42" gives "A. Lee42".
            String name = mSessionParam.first_name.charAt(0) + ". " + mSessionParam.last_name + mSessionParam.user_id;
            mUserNameTV.setText(name);
            mUserFullNameTV.setText(userName);
            Log.v("session", "sessionParam: " + mSessionParam.image);
            // The profile image URL is loaded into mProfileIV, with the default profile drawable
            // as its placeholder image.
            GlobalUtil.setPicassoImgView(mContext, mProfileIV, mSessionParam.image,
                    R.drawable.ic_profile_defult_pic);

            // The stored balance is shown as-is after a dollar sign, so "12.50" displays as
            // "$12.50".
            mBalanceTV.setText("$" + mSessionParam.userCurrentBalance);
        }

        // This first block always shows the rating line and uses "-" when no rating is stored; the
        // block below can still hide it again.
        mRateTV.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mSessionParam.rating)) {
            mRateTV.setText(getString(R.string.rating) + " " + mSessionParam.rating);
        } else {
            mRateTV.setText(getString(R.string.rating) + " -");
        }

        // With an empty rating the line becomes INVISIBLE, not GONE, so it still takes up its
        // layout space; the upcoming-game count is only touched when a rating exists.
        if (!TextUtils.isEmpty(rating)) {
            mRateTV.setVisibility(View.VISIBLE);
            mRateTV.setText(getString(R.string.rating) + " " + rating);
            // Integer.parseInt throws on null, empty or non-numeric text. When the call comes from
            // getUserProfile, that exception lands in its catch and skips the visibility
            // updates that follow. A zero count hides the count view.
            if (Integer.parseInt(mSessionParam.total_upcomming) > 0) {
                mGameCenterCountTV.setVisibility(View.VISIBLE);
                // The count is shown as the raw stored text, so "3" displays as 3.
                mGameCenterCountTV.setText(mSessionParam.total_upcomming);
            } else {
                mGameCenterCountTV.setVisibility(View.GONE);
            }
        } else {
            mRateTV.setVisibility(View.INVISIBLE);
        }
        // Runs on every call, so the invitation rows always match the current myInvitationsAL,
        // including the null case from onCreate.
        setInvitationsList();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }


    /**
     * Opens the menu with only the ShowInvitation flag; if that flag is true, onCreate passes null
     * game name, manager name and contest id to the dialog.
     */
    public static Intent getIntent(Context context, boolean ShowInvitation) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("ShowInvitation", ShowInvitation);
        return intent;
    }

    /**
     * Adds the three extras that onCreate reads under GameName, ManagerName and ContestUID
     * whenever ShowInvitation is true.
     */
    public static Intent getIntent(Context context, boolean ShowInvitation, String gameName, String managerName,
                                   String contestUID) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("ShowInvitation", ShowInvitation);
        intent.putExtra("GameName", gameName);
        intent.putExtra("ManagerName", managerName);
        intent.putExtra("ContestUID", contestUID);
        return intent;
    }

    @OnClick({R.id.sch_matches_games_tv, R.id.create_games_tv, R.id.player_profile_tv,
            R.id.logout_tv, R.id.setting_ib, R.id.cross_ib,
            R.id.game_center_ll, R.id.my_results_tv, R.id.add_fund_tv, R.id.play_free_game_tv,
            R.id.cross1_ib, R.id.login_tv, R.id.signup_tv, R.id.tutorial_tv,
            R.id.browse_games_tv, R.id.feedback_tv, R.id.rules_tv, R.id.tos_tv,})
    public void onClick(View v) {
        // Most cases finish the menu with the slide-down animation first, then start the chosen
        // screen after a 500 ms delay on a new main-thread Handler. Browse games and my results
        // start their screen right away, and the player profile opens a dialog without leaving the
        // menu.
        switch (v.getId()) {
            case R.id.play_free_game_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the menu has already finished, using the finished activity as
                        // the context for both the start and the cleanup call.
                        startActivity(BrowseGamesActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);

                break;

            case R.id.cross_ib:
            case R.id.cross1_ib:
                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                break;

            case R.id.login_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(LoginActivity.getIntent(mContext));
                        // The login route calls finishMenuActivities here, while every other
                        // delayed route calls finishAllActivities.
                        finishMenuActivities();
                    }
                }, 500);

                break;

            case R.id.signup_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(CreateAccountActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);

                break;

            case R.id.setting_ib:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the profile screen with null and the string "false" as its extra
                        // arguments.
                        startActivity(MyProfileActivity.getIntent(mContext, null, "false"));
                        finishAllActivities();
                    }
                }, 500);

                break;

            case R.id.game_center_ll:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(GameCenterActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.add_fund_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(BillingAndTransactionActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.player_profile_tv:
                // The only entry that keeps the menu open; it shows the profile dialog on top of
                // it.
                ProfileDialog.ViewProfileDialog(mContext);
                break;

            case R.id.browse_games_tv:
                // Here the cleanup runs before the new screen starts and nothing is delayed; the
                // exit animation is set after startActivity.
                finishAllActivities();
                startActivity(BrowseGamesActivity.getIntent(mContext));
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                break;

            case R.id.create_games_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes "from_menu" as the source tag and an empty second argument to the
                        // create-game screen.
                        startActivity(CreateNewGameActivity.getIntent(mContext, "from_menu",""));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.my_results_tv:
                // Same no-delay order as browse games: cleanup first, then the animation, then the
                // new screen.
                finishAllActivities();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                startActivity(MyResultsActivity.getIntent(mContext));
                break;

            case R.id.sch_matches_games_tv:
                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(ScheduleLiveMatchActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.tutorial_tv:
                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(TutorialActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.feedback_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(FeedbackActivity.getIntent(mContext));
                        finishAllActivities();
                    }
                }, 500);
                break;

            case R.id.rules_tv:
                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other delayed routes, the rules and terms routes call no
                        // cleanup helper; they only start their screen with htmlTEXT.
                        startActivity(RulesScoringActivity.getIntent(mContext, htmlTEXT));
                    }
                }, 500);
                break;

            case R.id.tos_tv:

                finish();
                overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(TOSActivity.getIntent(mContext, htmlTEXT));
                    }
                }, 500);
                break;


            case R.id.logout_tv:

                // Nothing is cleared until the user confirms with button one; the other buttons
                // just dismiss the dialog.
                AppDialog.YesNoDialog(mContext, getString(R.string.logout),
                        getString(R.string.logout_message),
                        new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {
                                try {
                                    // A fresh SessionParam is built for clearing, hiding the field
                                    // of the same name inside this callback.
                                    SessionParam mSessionParam = new SessionParam(mContext);
                                    // Local state is wiped in a fixed order: session, game
                                    // preferences, badge count, then the Facebook login. Only
                                    // after that is the listener notified and the splash screen
                                    // started.
                                    mSessionParam.clearSession();
                                    GlobalUtil.clearGamePref(mContext);
                                    GlobalUtil.clearBadgeCount(mContext);
                                    LoginManager.getInstance().logOut();

                                    // The listener is optional and static, so it is called only if
                                    // some screen has registered it through
                                    // setClearSessionListener.
                                    if (mSessionListener != null) {
                                        mSessionListener.clearSession(true);
                                    }
                                    // The "from_logout" argument tells the splash screen which
                                    // path it was opened from. The cleanup helper then runs on the
                                    // menu's side.
                                    startActivity(SplashActivity.getIntent(mContext, "from_logout"));
                                    finishAllActivities();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onButtonTwoClick() {
                            }

                            @Override
                            public void onCrossClick() {

                            }
                        });
                break;

        }
    }


    /**
     * Requests myprofile/my_profile with an empty JSON body. On success it stores the profile,
     * copies the invitations and redraws the screen for the layout chosen in onCreate. Failures
     * show the server message, or the transport error if checkConnection allows.
     */
    private void getUserProfile() {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mbaseReq.setBaseRequest(new JsonObject(), "myprofile/my_profile", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // The spinner stops before parsing, so it ends even when parsing fails or a later
                // step throws.
                mSwipeRL.setRefreshing(false);
                if (mBaseModel.isParse(response.toString())) {
                    try {
                        // The parsed data object is loaded into the session and persisted before
                        // anything reads it back.
                        mSessionParam.SessionProfile(mBaseModel.getDataObject());
                        mSessionParam.persist(mContext);
                        myInvitationsAL = mSessionParam.myInvitations;
                        if (isLoggedIn) {
                            mGuestUserRL.setVisibility(View.GONE);
                            // The field is replaced with a SessionParam rebuilt from storage, so
                            // setUserData reads the values persist has just written.
                            mSessionParam = new SessionParam(mContext);
                            GlobalUtil.clearBadgeCount(mContext);
                            // The stored badge count is cleared and zero is broadcast locally, so
                            // registered receivers also reset their badge.
                            sendBadgeCount(mContext, "0");
                            Log.v("receive", "mypro getuserprofile pref: " + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));

                            setUserData();
                            mLoggedInUserRL.setVisibility(View.VISIBLE);
                            mCreateGameTV.setVisibility(View.VISIBLE);
                            mMyResultTV.setVisibility(View.VISIBLE);
                            mLogout.setVisibility(View.VISIBLE);
                            mDiv2.setVisibility(View.VISIBLE);
                            mDiv3.setVisibility(View.VISIBLE);
                            mDiv9.setVisibility(View.VISIBLE);
                            // Game preferences are cleared on every successful logged-in refresh,
                            // after the header has been redrawn.
                            GlobalUtil.clearGamePref(mContext);
                        } else {
                            mGuestUserRL.setVisibility(View.VISIBLE);
                            mLoggedInUserRL.setVisibility(View.GONE);
                            mCreateGameTV.setVisibility(View.VISIBLE);
                            mMyResultTV.setVisibility(View.GONE);
                            mLogout.setVisibility(View.GONE);
                            // In this guest branch the second divider is hidden, unlike the guest
                            // branch in onCreate, which leaves it visible.
                            mDiv2.setVisibility(View.GONE);
                            mDiv3.setVisibility(View.GONE);
                            mDiv9.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        // Any exception in the steps above, including a number-parse failure in
                        // setUserData, is logged here. The invitation list is then rebuilt from
                        // whatever myInvitationsAL holds, while the remaining visibility updates
                        // are skipped.
                        Log.e("MenuActivity", "profile refresh failed", e);
                        setInvitationsList();
                    }
                } else {
                    // A parse failure shows the model's Message in a yes/no dialog whose buttons
                    // all just dismiss it.
                    AppDialog.YesNoDialog(mContext,
                            getAppString(R.string.Error),
                            mBaseModel.Message,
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
                            });
                }
            }

            @Override
            public void getError(Object response, String error) {
                mSwipeRL.setRefreshing(false);
                // As in the invitation calls, the error dialog is shown only when checkConnection
                // returns true.
                if (checkConnection()) {
                    AppDialog.YesNoDialog(mContext,
                            getAppString(R.string.Error),
                            error,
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
                            });
                }
            }
        }, isBackground);
    }


    // Broadcasts the badge count to local listeners
    public void sendBadgeCount(Context context, String count) {
        // Receivers must register for the "broadcast_badge_count" action with
        // LocalBroadcastManager. The count travels as a string in the "handle_badge_count" extra,
        // and delivery stays within the app process.
        Intent intent = new Intent("broadcast_badge_count");
        intent.putExtra("handle_badge_count", count);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the menu first; the badge reset and the slide-down
        // animation follow.
        super.onBackPressed();
        sendBadgeCount(mContext, "0");
        overridePendingTransition(R.anim.stey, R.anim.slide_in_down);
    }

    /**
     * Stores the listener in the static field, so the last registration wins and stays set for
     * later instances; passing null turns off the logout notification.
     */
    public static void setClearSessionListener(sessionListener mListener) {
        mSessionListener = mListener;

    }
}
