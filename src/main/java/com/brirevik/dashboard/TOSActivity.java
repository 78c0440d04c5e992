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

/**
 * Terms-of-use screen. It shows the caller's message as HTML above the bundled terms page. The
 * toolbar has a menu button, a close button and an unread badge.
 */
public class TOSActivity extends RuntimePermissionsActivity {

    private TextView mTitleTv, mBadgeCountTv;
    private ImageView mLeftIb, mRightIB;
    @BindView(R.id.message_tv)
    protected TextView mMessageTV;
    @BindView(R.id.web_view)
    protected WebView mWebView;
    private Toolbar mToolbar;
    private Context mContext;
    private SessionParam mSessionParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tos_activity);
        mContext = this;
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and mMessageTV and mWebView are used right below.
        ButterKnife.bind(this);
        setToolBar();
        // This must be created before badgeCountTv(), which reads its session_key.
        mSessionParam = new SessionParam(mContext);
        String msg = getIntent().getStringExtra("message");
        mMessageTV.setText(Html.fromHtml(msg));
        mWebView.loadUrl("file:///android_asset/terms_of_use.html");
        badgeCountTv();
    }

    /**
     * Builds the launch intent. The "message" extra key must match the one onCreate reads back.
     */
    public static Intent getIntent(Context context, String message) {
        Intent intent = new Intent(context, TOSActivity.class);
        intent.putExtra("message", message);
        return intent;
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
        mRightIB.setImageResource(R.drawable.red_cross);
        mTitleTv.setText(getString(R.string.tos));

        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        mRightIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv);
    }

    /**
     * The badge is shown only when the stored count is above zero and a session key is present.
     * "0" is used when nothing is stored. The stored value must be an integer string, or
     * Integer.parseInt throws.
     */
    private void badgeCountTv(){
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 &&
                !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "broadcast_badge_count" action is handled. Here the count comes from the
            // intent, and the session key is not checked.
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
        // Registration happens on every resume, so later broadcasts refresh the badge while this
        // screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Back runs the default handling, then opens GameCenterActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finish();
    }
}
