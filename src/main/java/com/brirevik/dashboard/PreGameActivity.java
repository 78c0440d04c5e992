/*
 * Shows a three-tab pre-game screen for one contest. The launch extras written by getIntent are
 * read in onCreate, copied into one Bundle and handed as arguments to three tab fragments, which
 * are rebuilt on every onResume. Static members let other code reach the live screen: updateTitle
 * and updateRightTitle write into the toolbar, setGameDetails stores lineup details, and
 * gameListener registers the interface that receives those details when the tab at index 1 is
 * selected. The badge count is read from stored preferences at creation and then updated from
 * local "broadcast_badge_count" broadcasts while the screen is resumed.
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
import com.brirevik.fragments.PreGameTab1Fragment;
import com.brirevik.fragments.PreGameTab2Fragment;
import com.brirevik.fragments.PreGameTab3Fragment;
import com.brirevik.interfaces.gameLineUpInterface;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class PreGameActivity extends RuntimePermissionsActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent, so
     * the "" defaults only last until then.
     */
    private String ContestUniqueID = "";
    /**
     * GameName must be present in the launch intent, because setupTabIcons calls contains on it.
     */
    private String GameName, today = "";
    /**
     * Defaults to 0 when the extra is missing; it is only forwarded to each fragment as
     * "TabToOpen", and this class never selects a page with it.
     */
    private int tabToOpen = 0;
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Static so updateTitle and updateRightTitle can reach the toolbar without an instance; they
     * point at the views of whichever instance ran setToolBar last.
     */
    public static TextView mTitleTv,mRightTv;
    private ImageView mRightIB;
    private ImageView mLeftIb;
    private GameCenterModel mGameCenterModel;
    private SessionParam mSessionParam;
    private TextView mBadgeCountTv;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Static and set through gameListener; onPageSelected calls it with no null check, so it must
     * be registered before tab index 1 is selected while lineup details are stored.
     */
    static gameLineUpInterface mGameListener;


    /**
     * Static, so it is shared by every instance, and setGameDetails can fill it from anywhere.
     */
    private static GameLineupDetailModel mGameLineupDetailModel;

    /**
     * Reassigned on every setupTabIcons call, so they always refer to the most recently inflated
     * tab views.
     */
    TextView tabOne, tabTwo, tabThree;
    LinearLayout llOne, llTwo, llThree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregame_activity);
        mContext = this;
        ButterKnife.bind(this);
        // Keys here must match the ones written by the static getIntent factory.
        ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");
        tabToOpen = getIntent().getIntExtra("TabToOpen", 0);
        GameName = getIntent().getStringExtra("GameName");
        today = getIntent().getStringExtra("today");
        mGameCenterModel = (GameCenterModel) getIntent().getSerializableExtra("game_center_model");
        // Tab 2 waits for this contest's details rather than show an earlier contest's.
        mGameLineupDetailModel = null;
        // Must be built before setToolBar, which reads userCurrentBalance from it, and before
        // badgeCountTv, which reads session_key.
        mSessionParam = new SessionParam(mContext);
        setToolBar();
        // Runs after setToolBar because mBadgeCountTv is only looked up there.
        badgeCountTv();
    }

    /**
     * Expects "handle_badge_count" as a string that parses to an integer; for example "3" shows
     * "3" in the badge, while "0" or a negative value hides it.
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
        // The pager is rebuilt on each resume, so the fragments get fresh arguments; POSITION_NONE
        // in the adapter makes the pager drop the old pages.
        setupViewPager(viewPager);
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Registered here and removed in onPause, so badge updates arrive only while the screen is
        // in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        // Clears the static views only if they still belong to this instance, so destroying an
        // older instance does not blank the toolbar of a newer one.
        if (mToolbar != null && mTitleTv == mToolbar.findViewById(R.id.title_tv)) {
            mTitleTv = null;
            mRightTv = null;
        }
        super.onDestroy();
    }

    private void setupViewPager(ViewPager viewPager) {

        Log.v("PreGame", "preGame GameName: " + GameName);
        // A single Bundle object is passed to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("ContestUniqueID", ContestUniqueID);
        bundle.putInt("TabToOpen", tabToOpen);
        bundle.putString("GameName", GameName);
        bundle.putString("today", today);
        bundle.putSerializable("game_center_model", mGameCenterModel);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        PreGameTab1Fragment team_roster_fragment = new PreGameTab1Fragment();
        team_roster_fragment.setArguments(bundle);
        adapter.addFragment(team_roster_fragment, "ONE");

        PreGameTab2Fragment last5_games_fragment = new PreGameTab2Fragment();
        last5_games_fragment.setArguments(bundle);
        adapter.addFragment(last5_games_fragment, "TWO");

        PreGameTab3Fragment last5_contest_fragment = new PreGameTab3Fragment();
        last5_contest_fragment.setArguments(bundle);
        adapter.addFragment(last5_contest_fragment, "THREE");

        // With three pages, a limit of 2 keeps every page attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page; this must happen before setupTabIcons, which fetches
        // tabs 0 to 2 with getTabAt.
        tabLayout.setupWithViewPager(viewPager);

        adapter.notifyDataSetChanged();

        setupTabIcons();

        // Removes the listener added by an earlier resume, so repeated onResume calls do not stack
        // listeners.
        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The stored details are pushed every time index 1 is selected, not just once, and
                // nothing is pushed while setGameDetails has not been called since onCreate.
                if (position == 1 && mGameLineupDetailModel != null) {
                    mGameListener.updateGameInfo(mGameLineupDetailModel);
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);

    }

    private void setupTabIcons() {

        // Each tab inflates the same layout with no parent; its text is cleared so only the top
        // drawable shows.
        View tab_ll1 = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabOne = (TextView) tab_ll1.findViewById(R.id.tab);
        llOne = (LinearLayout) tab_ll1.findViewById(R.id.tab_ll);
        tabOne.setText("");

        View tab_ll2 = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabTwo = (TextView) tab_ll2.findViewById(R.id.tab);
        llTwo = (LinearLayout) tab_ll2.findViewById(R.id.tab_ll);
        tabTwo.setText("");

        View tab_ll3 = LayoutInflater.from(this).inflate(R.layout.custome_tab_with_icon, null);
        tabThree = (TextView) tab_ll3.findViewById(R.id.tab);
        llThree = (LinearLayout) tab_ll3.findViewById(R.id.tab_ll);
        tabThree.setText("");
        // Tab icons depend on the contest type named in the game name
        if (GameName.contains("Winner Take All")|| GameName.contains("WTA")) {
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab1, 0, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab2, 0, 0);
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pregame_wta_tab3, 0, 0);
        } else {

            if (GameName.contains("50/50") || GameName.contains("50/50")) {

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
        }
        // Assumes the pager produced exactly three tabs, matching the three fragments added in
        // setupViewPager.
        tabLayout.getTabAt(0).setCustomView(tab_ll1);
        tabLayout.getTabAt(1).setCustomView(tab_ll2);
        tabLayout.getTabAt(2).setCustomView(tab_ll3);

    }


    /**
     * Only stores the details; they reach the listener the next time tab index 1 is selected, and
     * onCreate resets them to null.
     */
    public static void setGameDetails(GameLineupDetailModel mGameLineupModel) {
        mGameLineupDetailModel = mGameLineupModel;
    }

    /**
     * The base class declares this callback; this screen takes no action when permissions are
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Serves the fragments in the order addFragment received them; addFragment keeps the fragment
     * and title lists in step.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager instead of creating a new fragment.
            return mFragmentList.get(position);
        }

        // Forces the pager to recreate its pages on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no page titles, the tabs show only the custom icon views set in setupTabIcons.
            return null;
        }
    }

    /**
     * Builds the launch intent; the GameCenterModel travels as a Serializable extra.
     */
    public static Intent getIntent(Context mContext, String ContestUniqueID, int tabToOpen, String GameName, GameCenterModel gameCenterModel, String today) {
        Intent iIntent = new Intent(mContext, PreGameActivity.class);
        iIntent.putExtra("ContestUniqueID", ContestUniqueID);
        iIntent.putExtra("TabToOpen", tabToOpen);
        iIntent.putExtra("GameName", GameName);
        iIntent.putExtra("game_center_model", gameCenterModel);
        iIntent.putExtra("today", today);
        return iIntent;
    }

    /**
     * Does nothing while no instance has its toolbar views registered.
     */
    public static void updateTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public static void updateRightTitle(String title) {
        if (mRightTv != null) {
            // Makes the right text visible again after changeUIDynamically hid it.
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(title);
        }
    }

    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
        mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
        mRightIB = (ImageButton) mToolbar.findViewById(R.id.right_ib_1);
        mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mLeftIb.setVisibility(View.VISIBLE);
        mRightIB.setVisibility(View.GONE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        mTitleTv.setText(GameName);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(GlobalUtil.setViewColor(mContext,R.color.amount_text_color_2));
        // The balance is written here, but changeUIDynamically hides this view at the end of
        // setToolBar, so it shows only after updateRightTitle is called.
        mRightTv.setText("$" + mSessionParam.userCurrentBalance);
        FontLoader.setProximaBoldTypeface(mRightTv);
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu on top of this screen without finishing it.
                startActivity(MenuActivity.getIntent(mContext,false));
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv,mRightTv);
        // Runs last, so the right text view ends up hidden after all of the setup above.
        changeUIDynamically();
    }

    public static void gameListener(gameLineUpInterface listener) {
        mGameListener = listener;
    }

    private void changeUIDynamically() {
        mRightTv.setVisibility(View.GONE);
    }

    private void badgeCountTv() {
        // Reads the stored count with a default of "0"; the badge shows only when the count is
        // above zero and a session key exists. For example, a stored "5" with a session shows "5",
        // while with an empty session key the badge is hidden whatever the count.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 && !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    
}
