/*
 * Checks in one test that every layout file in src/main/res/layout inflates, and that each screen
 * listed in SCREENS can be bound by its generated ButterKnife _ViewBinding class against a view
 * inflated from the layout paired with it. Both passes share one host activity, one inflater and
 * one parent. Problems are collected rather than thrown, so a run reports every broken layout and
 * binding at once in the final assertion's message. The folder is read by a relative path, so the
 * test expects to run from the module directory.
 */
package com.brirevik;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Every layout inflates, and each screen's ButterKnife binding finds its views, with the types
 * its fields declare, in the layout the screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** screen class (under com.brirevik) and the layout it shows */
    private static final String[][] SCREENS = {
            {"auth.SplashActivity", "pre_loginsignup_activity"},
            {"auth.LoginActivity", "login_activity"},
            {"auth.CreateAccountActivity", "create_account_activity"},
            {"auth.MyProfileActivity", "my_profile_activity"},
            {"auth.ThankYouActivity", "thank_you_activity"},
            {"tutorial.TutorialActivity", "tutorial_activity"},
            {"tutorial.ContentFragment", "content_fragment"},
            {"createnewgame.CreateNewGameActivity", "create_new_game_activity"},
            {"createnewgame.CreateNewGameFormActivity", "create_game_form_activity"},
            {"dashboard.BrowseGamesActivity", "loby_list_activity"},
            {"dashboard.GamesListActivity", "game_activity"},
            {"dashboard.GameCenterActivity", "game_center_acitvity"},
            {"dashboard.MenuActivity", "menu_activity"},
            {"dashboard.FeedbackActivity", "feedback_activity"},
            {"dashboard.TOSActivity", "tos_activity"},
            {"dashboard.RulesScoringActivity", "tos_activity"},
            {"dashboard.TeamSelectionActivity", "team_selection_activity"},
            {"dashboard.PlayerSelectActivity", "player_select_temp_activity"},
            {"dashboard.PlayerCardActivity", "player_card_activity"},
            {"dashboard.LivePlayerCardActivity", "player_card_activity"},
            {"dashboard.PreGameActivity", "pregame_activity"},
            {"dashboard.LiveGameActivity", "live_game_activity"},
            {"dashboard.SwapPlayerListActivity", "swap_player_list_activity"},
            {"dashboard.SubtitudePlayerListActivity", "swap_player_list_activity"},
            {"dashboard.SwapPlayerActivity", "swap_player_activity"},
            {"dashboard.SubstitudePlayerActivity", "substitude_player_activity"},
            {"fragments.PreGameTab1Fragment", "pregame_tab1_fragment"},
            {"fragments.PreGameTab2Fragment", "pregame_tab2_fragment"},
            {"fragments.PreGameTab3Fragment", "pregame_match_tab_fragment"},
            {"fragments.LiveGameTab1Fragment", "live_game_tab1_fragment"},
            {"fragments.LiveGameTab2Fragment", "live_game_tab2_fragment"},
            {"fragments.LiveGameTab3Fragment", "pregame_match_tab_fragment"},
            {"myresults.MyResultsActivity", "my_results_activity"},
            {"myresults.MatchResultsActivity", "match_results"},
            {"opponents.OpponentsListActivity", "opponents_list_activity"},
            {"schedulematches.ScheduleLiveMatchActivity", "schedule_live_activity"},
    };

    @Test
    public void everyLayoutInflatesAndEveryScreenBinds() throws Exception {
        // A fully set-up AppCompat activity is the inflation context, so layouts that use
        // AppCompat attributes or widgets resolve against its theme.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        // The parent only supplies layout params: with attachToRoot false nothing is added to it,
        // so one FrameLayout serves every inflation.
        FrameLayout parent = new FrameLayout(host);
        List<String> failures = new ArrayList<String>();
        for (String file : new File("src/main/res/layout").list()) {
            // "login_activity.xml" becomes "login_activity", the name of the R.layout field looked
            // up by reflection.
            String name = file.replace(".xml", "");
            try {
                // A file with no matching R.layout field throws NoSuchFieldException, which is
                // checked and not caught here, so it fails the test at once; only runtime errors
                // from inflation are collected.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        for (String[] screen : SCREENS) {
            // Outside the try, so a misspelled SCREENS entry fails the test at once instead of
            // being listed.
            Class<?> type = Class.forName("com.brirevik." + screen[0]);
            try {
                View view = inflater.inflate(R.layout.class.getField(screen[1]).getInt(null), parent, false);
                // The binding is found by the target's own class, so activities and fragments go
                // through the same path; its constructor looks up each bound id in the view and
                // casts it to the field's type.
                Constructor<?> binding = Class.forName(type.getName() + "_ViewBinding")
                        .getConstructor(type, View.class);
                // The screen is made with its no-arg constructor and no lifecycle, so only the
                // field binding runs; errors thrown inside the binding constructor arrive wrapped
                // in InvocationTargetException.
                binding.newInstance(type.getDeclaredConstructor().newInstance(), view);
            } catch (ReflectiveOperationException e) {
                // Unwrapping the cause puts ButterKnife's own message in the report instead of the
                // reflective wrapper.
                failures.add(screen[0] + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
