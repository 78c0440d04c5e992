/*
 * Checks how the app starts: the Functions instance, the splash's progress image and its intro,
 * which after 6000 ms shows four guest choices. Each choice starts its screen. The token broadcast
 * must reach Config, and a stored session must send the splash to GameCenter. The tutorial is
 * paged through and left by its exits, both for a guest and for a signed-in user. The tests share
 * launch, advance, follow and signIn from AuthTestCase. indicatorPage reads the indicator's
 * current page by reflection.
 */
package com.brirevik.auth;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.tutorial.TutorialActivity;
import com.brirevik.utility.Config;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (Functions, the splash intro, the guest choices, a stored session) and the
 * tutorial.
 */
public class StartTest extends AuthTestCase {

    @Test
    public void introEndsInTheGuestChoicesEachOpeningItsScreen() throws Exception {
        // Functions.getInstance must return the very application object Robolectric runs.
        assertSame(RuntimeEnvironment.getApplication(), Functions.getInstance());
        SplashActivity splash = launch(SplashActivity.class);
        // Before the clock moves, the splash shows its progress image.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_iv).getVisibility());
        // 6000 ms of clock lets the intro finish; the choices are then found by their visible
        // text.
        advance(6000);
        List<String> texts = visibleTexts(splash.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Game Lobby") && texts.contains("Tutorial")
                && texts.contains("Log in") && texts.contains("Create an Account"));
        // The registrationComplete broadcast reached the splash
        assertEquals(GlobalUtil.getDeviceGCMId(splash), Config.DEVICETOKEN_GCMID);

        // choices[i] must start screens[i]. The same splash is clicked four times and each started
        // intent is read in turn.
        int[] choices = {R.id.game_lobby_btn, R.id.tutorial_btn, R.id.create_account_tv, R.id.login_tv};
        Class<?>[] screens = {BrowseGamesActivity.class, TutorialActivity.class,
                CreateAccountActivity.class, LoginActivity.class};
        for (int i = 0; i < choices.length; i++) {
            splash.findViewById(choices[i]).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void storedSessionGoesStraightToGameCenter() throws Exception {
        // Stores a session for user "1" before the splash starts.
        signIn("1");
        SplashActivity splash = launch(SplashActivity.class);
        advance(6000);
        assertEquals(GameCenterActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after handing over to GameCenter.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tutorialPagesThroughAndSkipOrLetsGoLeave() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        advance(6000);
        splash.findViewById(R.id.tutorial_btn).performClick();
        TutorialActivity tutorial = follow(splash, TutorialActivity.class);
        // With no session, the tutorial hides its toolbar.
        assertEquals(View.GONE, tutorial.findViewById(R.id.tool_bar_layout).getVisibility());

        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) tutorial.findViewById(R.id.indicator);
        int[] titles = {R.string.you_are_the, R.string.play_along, R.string.its_better, R.string.get_started};
        for (int page = 0; page < titles.length; page++) {
            // A smooth scroll, then 1000 ms, lets the pager and indicator settle before the
            // checks.
            pager.setCurrentItem(page, true);
            advance(1000);
            assertEquals(page, indicatorPage(indicator));
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // finds the fragment shown for this page.
            Fragment shown = tutorial.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
            assertEquals(tutorial.getString(titles[page]), text(shown.getView(), R.id.title_tv));
        }

        // a guest who skips is offered an account; "let's go" opens the lobby
        tutorial.findViewById(R.id.skip_tutorial_btn).performClick();
        assertNextScreen(tutorial, CreateAccountActivity.class);
        // Skipping closes the tutorial, so the next check launches a fresh one.
        assertTrue(tutorial.isFinishing());
        tutorial = launch(TutorialActivity.class);
        tutorial.findViewById(R.id.lets_go_btn).performClick();
        assertNextScreen(tutorial, BrowseGamesActivity.class);

        // a signed-in user sees the toolbar and skips to the game center
        signIn("2");
        tutorial = launch(TutorialActivity.class);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tool_bar_layout).getVisibility());
        tutorial.findViewById(R.id.skip_tutorial_btn).performClick();
        assertNextScreen(tutorial, GameCenterActivity.class);
    }

    /**
     * Reads the indicator's private mCurrentPage by reflection. Renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static int indicatorPage(CirclePageIndicator indicator) throws Exception {
        Field page = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
        page.setAccessible(true);
        return page.getInt(indicator);
    }
}
