/*
 * The tutorial screen: a ViewPager of tutorial pages with a circle page indicator, a toolbar, a
 * badge counter and two buttons that leave the tutorial. onCreate runs the setup in a fixed order,
 * and controlInitialization must come first because it creates mSessionParam, which manageButtons
 * and badgeCountTv read. Whether a session key is present decides if the toolbar and badge are
 * shown and where the skip button leads. A local broadcast receiver refreshes the badge, but only
 * between onResume and onPause.
 */
package com.brirevik.tutorial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.LoginActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TutorialActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    private ViewPager mPager;
    /**
     * Static, so the last selected page index is shared by every instance of this activity. Only
     * the page-change listener writes it.
     */
    private static int currentPage = 0;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Set to IMAGES.length, which is 4, in controlInitialization.
     */
    private static int NUM_PAGES = 0;
    private static final Integer[] IMAGES = {R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private Context mContext;
    private SessionParam mSessionParam;

    @BindView(R.id.skip_tutorial_btn)
    protected Button mSignupBtn;

    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;

    @BindView(R.id.lets_go_btn)
    protected Button mLetsGoBtn;

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;

    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;

    @BindView((R.id.badge_count_tv))
    protected TextView mBadgeCountTv;

    @BindView(R.id.tool_bar_view)
    protected View mToolbarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_activity);
        ButterKnife.bind(this);
        // Must run before manageButtons and badgeCountTv, which dereference mSessionParam.
        controlInitialization();
        manageButtons();
        setToolBar();
        badgeCountTv();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void controlInitialization() {

        // Copies the four resource ids into ImagesArray. The pager adapter is built without this
        // list.
        for (int i = 0; i < IMAGES.length; i++)
            ImagesArray.add(IMAGES[i]);

        mContext = this;
        mSessionParam = new SessionParam(mContext);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setClipToPadding(false);
        // Leaves 12 px between adjacent pages.
        mPager.setPageMargin(12);

        // add fragment code
        FragmentAdapter fragAdapter = new FragmentAdapter(getSupportFragmentManager());
        mPager.setAdapter(fragAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        indicator.setFillColor(getColor(this, R.color.green_color));

        indicator.setPageColor(getColor(this, R.color.grey));

        final float density = getResources().getDisplayMetrics().density;

        // Converts 5 dp to pixels. At density 2.0, for example, the radius is 10 px.
        indicator.setRadius(5 * density);

        indicator.setCentered(true);

        NUM_PAGES = IMAGES.length;

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        mSignupBtn.setOnClickListener(this);
        mLetsGoBtn.setOnClickListener(this);

        FontLoader.setProximaBoldTypeface(mLetsGoBtn, mSignupBtn);
    }

    private void setToolBar() {
        setSupportActionBar(mToolbar);
        // The built-in title is hidden, and the custom views in the toolbar show the title and
        // menu icon instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(getAppString(R.string.tutorial));
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
    }

    /**
     * Each of pages 0 to 3 makes both buttons visible. Any other index leaves their visibility
     * unchanged.
     */
    private void setPagerBtns(int currentPage) {
        if (currentPage == 0) {
            mSignupBtn.setVisibility(View.VISIBLE);
            mLetsGoBtn.setVisibility(View.VISIBLE);

        } else if (currentPage == 1) {
            mSignupBtn.setVisibility(View.VISIBLE);
            mLetsGoBtn.setVisibility(View.VISIBLE);


        } else if (currentPage == 2) {
            mSignupBtn.setVisibility(View.VISIBLE);
            mLetsGoBtn.setVisibility(View.VISIBLE);


        } else if (currentPage == 3) {
            mSignupBtn.setVisibility(View.VISIBLE);
            mLetsGoBtn.setVisibility(View.VISIBLE);
        }
    }

    private void manageButtons() {

        // Only the logged-in branch touches the skip button. Otherwise it keeps its layout
        // visibility, while the toolbar and its companion view are removed.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            mSignupBtn.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            mToolbarView.setVisibility(View.VISIBLE);

        } else {
            mToolbar.setVisibility(View.GONE);
            mToolbarView.setVisibility(View.GONE);
        }
    }

    public static Intent getIntent(Context origin) {

        Intent intent = new Intent(origin, TutorialActivity.class);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Routing: a session key leads to the game center; no session but stored permanent
            // info leads to login; otherwise account creation. finish() takes the tutorial off the
            // back stack in each case.
            case R.id.skip_tutorial_btn:
                Log.v("keep", "keepInfo: " + mSessionParam.getkeepPermanentInfo(mContext));
                if (!TextUtils.isEmpty(mSessionParam.session_key)) {
                    startActivity(GameCenterActivity.getIntent(mContext));
                } else if (TextUtils.isEmpty(mSessionParam.session_key) && !TextUtils.isEmpty(mSessionParam.getkeepPermanentInfo(mContext))) {
                    startActivity(LoginActivity.getIntent(mContext));
                } else {
                    startActivity(CreateAccountActivity.getIntent(mContext));
                }
                finish();
                break;
            case R.id.lets_go_btn:
                // Opens game browsing whether or not a session exists.
                startActivity(BrowseGamesActivity.getIntent(mContext));

                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void badgeCountTv() {
        // The count is stored as text under "badge_count_value", defaulting to "0". It is shown
        // only when it parses to a value above zero and a session key exists. A non-numeric stored
        // value makes parseInt throw.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0
                && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts only to "broadcast_badge_count" and parses the "handle_badge_count" extra. Unlike
     * badgeCountTv, it does not check for a session key before showing the badge.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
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
        // Registering here and unregistering in onPause means broadcasts sent while the screen is
        // paused are not applied. The value read in onCreate covers the initial state.
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

    }
}
