/*
 * Shows the rules and scoring screen: an HTML message taken from the launch intent is rendered in
 * a TextView above a bundled asset page loaded in a WebView. The toolbar's left button opens the
 * menu and its right button closes the screen. The badge count starts from stored preferences and
 * is then kept current by local "broadcast_badge_count" broadcasts while the screen is resumed.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

public class RulesScoringActivity extends RuntimePermissionsActivity {
    @BindView(R.id.message_tv)
    protected TextView mMessageTV;
    @BindView(R.id.web_view)
    protected WebView mWebView;
    /**
     * Not bound by ButterKnife; setToolBar assigns it, so badgeCountTv and the receiver rely on
     * setToolBar having run.
     */
    protected TextView mBadgeCountTv;
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private ImageView mLeftIb;
    private ImageView mRightIB;
    private SessionParam mSessionParam;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tos_activity);

        mContext = this;

        ButterKnife.bind(this);

        mSessionParam = new SessionParam(mContext);

        String msg = getIntent().getStringExtra("message");
        // Html.fromHtml turns the message's HTML tags into styled text instead of showing them
        // literally.
        mMessageTV.setText(Html.fromHtml(msg));

        String url = "file:///android_asset/games_rules.html";
        mWebView.loadUrl(url);

        setToolBar();

        // Must follow setToolBar, which looks up mBadgeCountTv.
        badgeCountTv();
    }

    /**
     * Uses the same contract as the other dashboard screens: a numeric string above zero shows the
     * badge, and zero or less hides it.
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
     * The message extra is required, because onCreate renders it straight away.
     */
    public static Intent getIntent(Context mContext, String message) {
        Intent iIntent = new Intent(mContext, RulesScoringActivity.class);
        iIntent.putExtra("message", message);
        return iIntent;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mRightIB = (ImageButton) mToolbar.findViewById(R.id.right_ib_1);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mRightIB.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        // The right button shows a cross and closes the screen, returning to whatever was open
        // underneath.
        mRightIB.setImageResource(R.drawable.red_cross);
        mTitleTv.setText(getString(R.string.rules_n_scoring));
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MenuActivity.getIntent(mContext,false));
            }
        });
        mRightIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FontLoader.setProximaBoldTypeface(mTitleTv, mBadgeCountTv, mBadgeCountTv);
    }

    private void badgeCountTv() {
        // The badge is shown only when the stored count is above zero and a session key exists;
        // otherwise it is hidden.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Paired with the unregister call in onPause, so updates arrive only while this screen is
        // in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

}
