/*
 * Shows a live contest screen: it reads contest details from the launching Intent, sets up a
 * toolbar with a title, a LIVE label and a badge counter, and hosts three tab fragments in a
 * ViewPager. getIntent builds the Intent, and onCreate reads its extras back. onResume copies the
 * same values into one Bundle that all three fragments get as arguments. The badge count is first
 * read from stored preferences in onCreate, then updated by local broadcasts received between
 * onResume and onPause. mTitleTv and mRightTV are static, so other classes can reach these toolbar
 * views.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.fragments.LiveGameTab1Fragment;
import com.brirevik.fragments.LiveGameTab2Fragment;
import com.brirevik.fragments.LiveGameTab3Fragment;
import com.brirevik.models.GameCenterModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveGameActivity extends RuntimePermissionsActivity {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private Context mContext;
    /**
     * These start as empty strings, but onCreate replaces them with getStringExtra results, which
     * are null when an extra is absent.
     */
    private String lineup_master_id = "", ContestUniqueId = "", LeagueId = "";
    private SessionParam mSessionParam;
    /**
     * Read from the "TabToOpen" extra, 0 when absent. It is only forwarded in the fragment
     * arguments and does not pick a page here.
     */
    private int tabToOpen = 0;
    private int MaxSubs;
    private Toolbar mToolbar;
    /**
     * Static so code outside this activity can change the title. onDestroy clears it only while it
     * still refers to this activity's toolbar view.
     */
    public static TextView mTitleTv;
    private ImageView mLeftIb, mRightIB;
    public static TextView mRightTV;
    private TextView mBadgeCountTv;
    private String GameName;
    private GameCenterModel mGameCenterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_game_activity);
        mContext = this;
        ButterKnife.bind(this);
        mSessionParam = new SessionParam(mContext);
        // Each key read here must match the key written in getIntent.
        lineup_master_id = getIntent().getStringExtra("lineup_master_id");
        tabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        GameName = getIntent().getStringExtra("GameName");
        LeagueId = getIntent().getStringExtra("LeagueId");
        ContestUniqueId = getIntent().getStringExtra("ContestUniqueId");
        MaxSubs = getIntent().getIntExtra("MaxSubs", 0);
        mGameCenterModel = (GameCenterModel) getIntent().getSerializableExtra("game_center_model");
        // setToolBar must run before badgeCountTv, because mBadgeCountTv is only looked up inside
        // setToolBar.
        setToolBar();
        badgeCountTv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter and new fragments are built on every resume, so returning to the screen
        // rebuilds the tabs from the stored fields.
        setupViewPager(viewPager);
        /*Badge Count Broadcast*/
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Registered here and unregistered in onPause, so badge updates arrive only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void setupViewPager(ViewPager viewPager) {
        // One Bundle instance is set as the arguments of all three fragments, so they all see the
        // same values.
        Bundle bundle = new Bundle();
        bundle.putString("lineup_master_id", lineup_master_id);
        bundle.putInt("TabToOpen", tabToOpen);
        bundle.putString("GameName", GameName);
        Log.v("GameCenter", "GameName put: " + GameName);
        bundle.putString("ContestUniqueId", ContestUniqueId);
        bundle.putString("LeagueId", LeagueId);
        bundle.putInt("MaxSubs", MaxSubs);
        bundle.putSerializable("game_center_model", mGameCenterModel);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        LiveGameTab1Fragment liveGameTab1Fragment = new LiveGameTab1Fragment();
        liveGameTab1Fragment.setArguments(bundle);
        adapter.addFragment(liveGameTab1Fragment, "ONE");
        LiveGameTab2Fragment liveGameTab2Fragment = new LiveGameTab2Fragment();
        liveGameTab2Fragment.setArguments(bundle);
        adapter.addFragment(liveGameTab2Fragment, "TWO");
        LiveGameTab3Fragment liveGameTab3Fragment = new LiveGameTab3Fragment();
        liveGameTab3Fragment.setArguments(bundle);
        adapter.addFragment(liveGameTab3Fragment, "THREE");
        // With three pages, a limit of 2 keeps every page alive whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page. setupTabIcons must come after it so
        // that getTabAt(0), getTabAt(1) and getTabAt(2) exist.
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
        setupTabIcons();
    }

    TextView tabOne, tabTwo, tabThree;
    LinearLayout llOne, llTwo, llThree;

    private void setupTabIcons() {
        // Each tab inflates its own copy of the same layout. Its text is cleared, so the tab shows
        // only the icon set below.
        View tabOneView = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabOne = (TextView) tabOneView.findViewById(R.id.tab);
        llOne = (LinearLayout) tabOneView.findViewById(R.id.tab_ll);
        tabOne.setText("");

        View tabTwoView = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabTwo = (TextView) tabTwoView.findViewById(R.id.tab);
        llTwo = (LinearLayout) tabTwoView.findViewById(R.id.tab_ll);
        tabTwo.setText("");

        View tabThreeView = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabThree = (TextView) tabThreeView.findViewById(R.id.tab);
        llThree = (LinearLayout) tabThreeView.findViewById(R.id.tab_ll);
        tabThree.setText("");
        // Picks an icon set from substrings of the game name. The checks run in order, so a name
        // containing both "WTA" and "50/50" gets the WTA icons. For example, "Winner Take All
        // (NFL)" gets the wta set, and "Weekly Contest" falls through to the default set.
        if (GameName.contains("Winner Take All") || GameName.contains("WTA")) {
            // The drawable goes in the top slot, so the icon is drawn above the empty text.
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab1, 0, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab2, 0, 0);
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab3, 0, 0);
        } else if (GameName.contains("50/50") || GameName.contains("50/50")) {
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_5050_tab1, 0, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_5050_tab2, 0, 0);
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_5050_tab3, 0, 0);
        } else if (GameName.contains("1 vs 1") || GameName.contains("1vs1")) {
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_1v1_tab1, 0, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_1v1_tab2, 0, 0);
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_1v1_tab3, 0, 0);
        } else {
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_tab1, 0, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_tab2, 0, 0);
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_tab3, 0, 0);
        }
        // Tab indices 0 to 2 follow the order in which the fragments were added to the adapter.
        tabLayout.getTabAt(0).setCustomView(tabOneView);
        tabLayout.getTabAt(1).setCustomView(tabTwoView);
        tabLayout.getTabAt(2).setCustomView(tabThreeView);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    /**
     * Serves fragments in the order they were added: position n returns the nth fragment passed to
     * addFragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The fragment list and the title list grow together, so index n in each refers to the
         * same page.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Builds the launch Intent, storing each argument under the key that onCreate reads back. The
     * model travels as a Serializable extra and is restored with getSerializableExtra.
     */
    public static Intent getIntent(Context mContext, String lineup_master_id, int TabToOpen, String GameName, String contest_unique_id, String leagueId, int MaxSubs, GameCenterModel mGameCenterModel) {
        Intent intent = new Intent(mContext, LiveGameActivity.class);
        intent.putExtra("lineup_master_id", lineup_master_id);
        intent.putExtra("TabToOpen", TabToOpen);
        intent.putExtra("GameName", GameName);
        intent.putExtra("ContestUniqueId", contest_unique_id);
        intent.putExtra("LeagueId", leagueId);
        intent.putExtra("MaxSubs", MaxSubs);
        intent.putExtra("game_center_model", mGameCenterModel);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is never left registered after
        // the activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reference comparison: the static is cleared only if it still holds this activity's
        // view and has not been replaced by another instance.
        if (mToolbar != null && mTitleTv == mToolbar.findViewById(R.id.title_tv)) {
            mTitleTv = null;
        }
        if (mToolbar != null && mRightTV == mToolbar.findViewById(R.id.right_toolbar_tv)) {
            mRightTV = null;
        }
    }

    /*........Set Toolbar.......*/
    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        // These assignments overwrite the static fields, so the most recently created instance
        // owns them.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mRightTV = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mRightIB = (ImageButton) mToolbar.findViewById(R.id.right_ib_1);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mRightIB.setVisibility(View.GONE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        try {
            String ContestName = GameName;
            // Cuts the name at the first "(", so "Winner Take All (10 Entries)" becomes "Winner
            // Take All " with a trailing space. If GameName is null, the exception is caught and
            // the title keeps its layout text.
            if (ContestName.contains("(")) {
                ContestName = ContestName.substring(0, ContestName.indexOf("("));
            }
            mTitleTv.setText(ContestName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Besides showing the LIVE label, this view opens the game center screen when clicked.
        mRightTV.setText(getString(R.string.LIVE));
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setTextColor(getResources().getColor(R.color.white));
        mRightTV.setBackgroundResource(R.drawable.red_rectangle_bg);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        mRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GameCenterActivity.getIntent(mContext));
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv, mRightTV);
    }

    // method for badge count
    private void badgeCountTv() {
        // The stored count is a string that defaults to "0" and is parsed to an int. parseInt
        // throws if the stored value is not numeric.
        int count = Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));

        // The badge shows only when the count is positive and the session key is non-empty.
        // Otherwise it is hidden.
        if (count > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    // receiver for badge count broadcasts
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared against the same string used in the IntentFilter in onResume.
            if (intent.getAction().equals("broadcast_badge_count")) {
                // The count arrives as a String extra. Unlike badgeCountTv, this path does not
                // check the session key. For example, "3" shows the badge with "3", and "0" hides
                // it.
                int count = Integer.parseInt(intent.getStringExtra("handle_badge_count"));
                if (count > 0) {
                    mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
                    mBadgeCountTv.setVisibility(View.VISIBLE);
                } else {
                    mBadgeCountTv.setVisibility(View.GONE);
                }
            }
        }
    };
}
