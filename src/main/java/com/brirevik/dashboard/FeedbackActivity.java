/*
 * Runs a feedback screen where the user enters an email, prefilled from the session, and a
 * message, and sends both to the server. Text watchers on both fields re-read the values and
 * re-run validation on every edit, so the send button is enabled only while the email is valid and
 * the message is non-empty. A send click validates again and posts a JSON body to
 * "feedback/process_feedback"; the parsed result is shown in a success or error dialog whose OK
 * button resets the form. A toolbar badge shows a stored count on creation and is then updated by
 * a local broadcast, but only while the activity is resumed.
 */
package com.brirevik.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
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

public class FeedbackActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;

    @BindView(R.id.enviroment_tv)
    protected TextView enviroment_tv;

    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;

    @BindView(R.id.email_et)
    protected EditText mEmailEt;

    @BindView(R.id.message_et)
    protected EditText mMessageEt;

    @BindView(R.id.top_container_rl)
    protected LinearLayout mTopRl;

    @BindView(R.id.send_btn)
    protected Button mSendBtn;
    /**
     * Found inside the toolbar by setToolBar, not by ButterKnife, so it stays null until
     * setToolBar runs; badgeCountTv and mReceiver both depend on it.
     */
    private TextView mBadgeCountTv;

    private SessionParam mSessionParam;
    private Context mContext;

    /**
     * Cached copies of the two fields, refreshed by getValues; sendFeedbackAPI reads these rather
     * than the views.
     */
    private String mEmailStr = "";
    private String mMessageStr = "";

    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    /**
     * Passed unchanged as the last argument of every setBaseRequest call made here.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        // Must come before controlInitialization, which dereferences the bound views.
        ButterKnife.bind(this);

        controlInitialization();

        setToolBar();

        enableContinueBtn();

        // Runs after setToolBar because it needs mBadgeCountTv, which setToolBar assigns.
        badgeCountTv();

        // "production" matches neither special case in toTitleCase, so the label reads "Server
        // Environment - Production".
        enviroment_tv.setText("Server Environment - "+toTitleCase("production"));

    }

    /**
     * Uppercases the first non-whitespace character after each whitespace run and lowercases the
     * rest of that word, e.g. "hELLO wORLD" becomes "Hello World"; returns null for null input.
     */
    public String toTitleCase(String str) {
        if (str == null) return null;
        int i;
        boolean space = true;
        StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();
        for (i = 0; i < len; i++) {
            char c = builder.charAt(i);
            if (space) {
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and switch out of whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    space = false;
                }
            } else if (Character.isWhitespace(c)) {
                space = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }
        // Some environment names are shown under a display label.
        String changeWord = builder.toString();
        // The whole string must match, so "Prod" becomes "Live" but "Production" is left as is.
        if(changeWord.equalsIgnoreCase("Prod"))
            changeWord = "Live";
        else if(changeWord.equalsIgnoreCase("devel"))
            changeWord = "Staging";
        return changeWord;
    }


    private void controlInitialization() {
        mContext = this;

        mSessionParam = new SessionParam(mContext);
        mBaseModel = new BaseModel(mContext);
        mbaseReq = new BaseRequest(mContext);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);

        mSendBtn.setOnClickListener(this);

        mTopRl.setOnClickListener(this);

        // The watchers are attached before the email is prefilled, so the setText below already
        // fires them and updates the button state.
        textWatcher();

        FontLoader.setProximaRegularTypeface(mEmailEt, mMessageEt);
        FontLoader.setProximaBoldTypeface(mSendBtn);

        mEmailEt.setText(mSessionParam.email);

        GlobalUtil.setEtCursor(mEmailEt);

    }

    private void setToolBar() {
        setSupportActionBar(mToolbar);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);

        mTitleTv.setText(getString(R.string.title_feedback_suggestions));

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the left_ib case in onClick, this listener opens the menu without
                // finishing this activity.
                startActivity(MenuActivity.getIntent(mContext,false));
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv);
    }

    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        return intent;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void textWatcher() {
        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
            }
        });

        mMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs for every registered click; the top container's id matches no case, so tapping it
        // only dismisses the keyboard.
        KeyboardUtil.hideSoftKeyboard((Activity) mContext);
        switch (v.getId()) {
            case R.id.send_btn:
                // The button is already disabled when the input is invalid, but validation is
                // repeated so the cached values are fresh before they are sent.
                if (isValidAll()) {
                    sendFeedbackAPI();
                }
                break;
            case R.id.left_ib:
                startActivity(MenuActivity.getIntent(mContext,false));
                finish();
                break;
        }
    }

    private void getValues() {
        mEmailStr = GlobalUtil.getEditText(mEmailEt);
        mMessageStr = GlobalUtil.getEditText(mMessageEt);
    }

    /**
     * Calls getValues first, so the result always reflects the current text of both fields, not
     * stale cached strings.
     */
    private boolean isValidAll() {
        getValues();
        return !TextUtils.isEmpty(mEmailStr) && !TextUtils.isEmpty(mMessageStr) &&
                ValidationUtil.isValidEmail(mEmailStr);
    }

    /**
     * Valid input shows the green selector and enables the button; invalid input shows a flat grey
     * colour and disables it.
     */
    private void enableContinueBtn() {
        if (!isValidAll()) {
            mSendBtn.setBackgroundColor(getColor(mContext, R.color.grey));
            mSendBtn.setEnabled(false);
            mSendBtn.setClickable(false);
        } else {
            mSendBtn.setBackgroundResource(R.drawable.selector_green_btn);
            mSendBtn.setEnabled(true);
            mSendBtn.setClickable(true);
        }
    }

    private void sendFeedbackAPI() {
        // Builds the request body with "email" and "message" keys from the values cached by the
        // last getValues call.
        JsonObject jsonObj = JsonElementUtil.getJsonObject("email", mEmailStr,
                "message", mMessageStr);

        mbaseReq.setBaseRequest(jsonObj, "feedback/process_feedback", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // The success or error dialog is chosen by whether BaseModel parses the response;
                // in both cases the text shown is the Message that BaseModel holds.
                if (mBaseModel.isParse(response.toString())) {
                    AppDialog.showDialog(mContext, "", getAppString(R.string.success),
                            mBaseModel.Message, getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {
                                    // Restoring the session email and clearing the message fires
                                    // the watchers, so the button ends up disabled until a new
                                    // message is typed.
                                    mEmailEt.setText(mSessionParam.email);
                                    mMessageEt.setText("");
                                    mMessageStr = "";
                                    enableContinueBtn();
                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            }, "", false);
                } else {
                    AppDialog.showDialog(mContext, "", getAppString(R.string.Error),
                            mBaseModel.Message, getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {
                                    // The error path resets the form the same way as the success
                                    // path, so the typed message is discarded either way.
                                    mEmailEt.setText(mSessionParam.email);
                                    mMessageEt.setText("");
                                    mMessageStr = "";
                                    enableContinueBtn();
                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            }, "", false);
                }
            }

            @Override
            public void getError(Object response, String error) {

            }
        },isBackground);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then GameCenterActivity is started and every
        // activity tracked by the base class is finished.
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finishAllActivities();

    }

    private void badgeCountTv() {
        // The badge shows only when the stored count is above zero and a session key exists, e.g.
        // "3" with a session shows "3" and "0" hides it; a missing value defaults to "0", and a
        // stored value that is not a number makes parseInt throw NumberFormatException.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 &&
                !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the badge from the "handle_badge_count" extra; unlike badgeCountTv it does not check
     * the session key.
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
        // The receiver is registered here and removed in onPause, so broadcasts sent while the
        // activity is paused are never delivered to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

}
