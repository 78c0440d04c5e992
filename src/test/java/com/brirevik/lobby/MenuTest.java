/*
 * Robolectric tests for the menu, opened from the lobby's toolbar menu button, and for add funds.
 * With the stub state in mState they check the signed-in profile and the upcoming count badge.
 * They also check each item's target screen, the guest items, accepting or rejecting invitations,
 * the player profile dialog and logout. The last test follows the Not Enough Cash path into
 * billing and tries a payment that does not go through. Screens started by taps are checked with
 * started(), which reads the next intent the application started.
 */
package com.brirevik.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brirevik.R;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.LoginActivity;
import com.brirevik.auth.MyProfileActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.auth.SplashActivity;
import com.brirevik.billing.BillingClientStandIn;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.FeedbackActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.RulesScoringActivity;
import com.brirevik.dashboard.TOSActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.myresults.MyResultsActivity;
import com.brirevik.schedulematches.ScheduleLiveMatchActivity;
import com.brirevik.stubserver.Data;
import com.brirevik.tutorial.TutorialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The menu, from a toolbar's menu button, and add funds. */
public class MenuTest extends LobbyTestCase {

    @Test
    public void theMenuShowsTheProfileAndEveryItemOpensItsScreen() throws Exception {
        signIn("1");
        MenuActivity menu = openMenu();
        View root = menu.getWindow().getDecorView();
        assertEquals("S. Carter1", text(root, R.id.user_name_tv));
        assertEquals("Sam Carter", text(root, R.id.full_name_tv));
        assertEquals("Rating 4", text(root, R.id.rate_tv));
        // User 1 has one upcoming contest, so the badge shows 1 and is visible.
        assertEquals("1", text(root, R.id.game_center_count_tv));
        assertTrue(menu.findViewById(R.id.game_center_count_tv).isShown());

        opens(menu, R.id.game_center_ll, GameCenterActivity.class);
        opens(menu, R.id.browse_games_tv, BrowseGamesActivity.class);
        opens(menu, R.id.create_games_tv, CreateNewGameActivity.class);
        opens(menu, R.id.my_results_tv, MyResultsActivity.class);
        opens(menu, R.id.sch_matches_games_tv, ScheduleLiveMatchActivity.class);
        opens(menu, R.id.tutorial_tv, TutorialActivity.class);
        opens(menu, R.id.feedback_tv, FeedbackActivity.class);
        opens(menu, R.id.rules_tv, RulesScoringActivity.class);
        opens(menu, R.id.tos_tv, TOSActivity.class);
        opens(menu, R.id.setting_ib, MyProfileActivity.class);
        // The close button finishes the menu rather than starting another screen.
        menu.findViewById(R.id.cross_ib).performClick();
        assertTrue(menu.isFinishing());

        // A guest's menu offers log in, sign up and the free games instead.
        new SessionParam(RuntimeEnvironment.getApplication()).clearSession();
        MenuActivity guest = openMenu();
        opens(guest, R.id.login_tv, LoginActivity.class);
        opens(guest, R.id.signup_tv, CreateAccountActivity.class);
        opens(guest, R.id.play_free_game_tv, BrowseGamesActivity.class);
    }

    @Test
    public void aRefreshHidesTheGameCenterCountOnceNoContestIsUpcoming() throws Exception {
        signIn("1");
        MenuActivity menu = openMenu();
        assertTrue(menu.findViewById(R.id.game_center_count_tv).isShown());

        // Sam's only upcoming contest kicks off.
        mState.matches.get("m17").kickoff = mState.now() - 60000;
        pullToRefresh((SwipeRefreshLayout) menu.findViewById(R.id.swipe_rl));
        // The refresh stores the new upcoming count, zero, in the session, and the badge is
        // hidden.
        assertEquals("0", new SessionParam(RuntimeEnvironment.getApplication()).total_upcomming);
        assertFalse(menu.findViewById(R.id.game_center_count_tv).isShown());
    }

    @Test
    public void anInvitationIsRejectedOrAcceptedIntoItsLineup() throws Exception {
        // A private contest by user 2, with that user already joined; the invitation below points
        // to it.
        Data.Contest jamies = addContest("4", 5, 2, "m17", "2", "2");
        Data.Invitation invitation = new Data.Invitation();
        invitation.invitation_id = mState.nextId();
        invitation.contest_unique_id = jamies.contest_unique_id;
        invitation.from_user_id = "2";
        invitation.email = "sam.carter@example.com";
        invitation.status = "pending";
        mState.invitations.add(invitation);
        signIn("1");
        MenuActivity menu = openMenu();
        // One invitation already in the state is listed first, before the one added here.
        assertEquals(Arrays.asList("Casey Quinn invited you to a private game.",
                "Jamie Brooks invited you to a private game."), invitations(menu));

        // Index 1 is Jamie Brooks's invitation; action2 rejects it and the row leaves the list.
        tapInvitation(menu, 1);
        clickInDialog("Jamie Brooks", R.id.action2_button);
        assertEquals("rejected", invitation.status);
        assertEquals(Arrays.asList("Casey Quinn invited you to a private game."), invitations(menu));

        tapInvitation(menu, 0);
        // action1 accepts Casey Quinn's invitation and opens team selection for its contest.
        clickInDialog("Casey Quinn", R.id.action1_button);
        assertEquals("c8", started(TeamSelectionActivity.class).getStringExtra("ContestUniqueID"));
        // Index 0 of mState.invitations is Casey Quinn's invitation, the one just accepted.
        assertEquals("accepted", mState.invitations.get(0).status);
    }

    @Test
    public void theProfileDialogShowsThePlayerProfileRows() throws Exception {
        signIn("1");
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.player_profile_tv).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("S. Carter1", text(dialog.getWindow().getDecorView(), R.id.name_tv));
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.pro_rv);
        assertEquals(Arrays.asList("Games Played", "Games Won", "Win Percentage", "Total Winnings", "Live Games"),
                column(rows, R.id.games_title_tv));
        // Games Played reads 2 for user 1.
        assertEquals("2", column(rows, R.id.games_score_tv).get(0));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheSplash() throws Exception {
        signIn("1");
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.logout_tv).performClick();
        clickInDialog("log out", R.id.ok_btn);
        assertEquals("from_logout", started(SplashActivity.class).getStringExtra("come_from"));
        // Logout empties the stored session key as well as returning to the splash.
        assertEquals("", new SessionParam(RuntimeEnvironment.getApplication()).session_key);
    }

    @Test
    public void addFundsShowsTheHistoryAndAnUnpaidPaymentLeavesTheBalance() throws Exception {
        signIn("3");
        GamesListActivity games = launch(GamesListActivity.class, GamesListActivity.getIntent(
                RuntimeEnvironment.getApplication(), "Winner Take All", "2", "", ""));
        row((RecyclerView) games.findViewById(R.id.recycle_view), 0).findViewById(R.id.fee_ll).performClick();
        clickInDialog("$5", R.id.action1_button);
        clickInDialog("Not Enough Cash", R.id.action1_button);
        // Same path as the join tests: user 3 with $4 taps a $5 fee and is sent to billing.
        BillingAndTransactionActivity billing = follow(games, BillingAndTransactionActivity.class);
        View root = billing.getWindow().getDecorView();
        assertEquals("$4", text(root, R.id.balance_tv));
        RecyclerView history = (RecyclerView) billing.findViewById(R.id.history_rv);
        assertEquals(Arrays.asList("Entry fee for Live Pot", "Funds added"), column(history, R.id.description_tv));
        // The history shows funds of +$9 and an entry fee of -$5, which leaves the $4 balance.
        assertEquals(Arrays.asList("- $5", "+ $9"), column(history, R.id.amount_tv));

        // Counted before the tap, so the check below shows the failed payment recorded no
        // transaction.
        int transactions = mState.transactions.size();
        ((EditText) billing.findViewById(R.id.amount_et)).setText("20");
        billing.findViewById(R.id.add_funds_btn).performClick();
        settle();
        // The billing client reports not paid; its message shows, and neither the balance nor the
        // state changes.
        assertEquals(BillingClientStandIn.MESSAGE_NOT_PAID, text(root, R.id.error_tv));
        assertEquals("$4", text(root, R.id.balance_tv));
        assertEquals(4.0, mState.users.get("3").balance, 0);
        assertEquals(transactions, mState.transactions.size());
    }

    /** The menu as a toolbar's menu button opens it (here the lobby's). */
    private MenuActivity openMenu() throws Exception {
        BrowseGamesActivity lobby = launch(BrowseGamesActivity.class);
        lobby.findViewById(R.id.left_ib).performClick();
        return follow(lobby, MenuActivity.class);
    }

    private void opens(Activity menu, int itemId, Class<? extends Activity> screen) {
        View item = menu.findViewById(itemId);
        // An item that is hidden could not be tapped by a user, so visibility is checked first.
        assertTrue(screen.getSimpleName() + "'s item is not shown", item.isShown());
        item.performClick();
        // Lets any delay before the navigation run out, so the started screen is recorded.
        advance(600);
        started(screen);
    }

    private List<String> invitations(MenuActivity menu) {
        return visibleTexts(menu.findViewById(R.id.invitations_ll));
    }

    private void tapInvitation(MenuActivity menu, int index) {
        android.view.ViewGroup list = (android.view.ViewGroup) menu.findViewById(R.id.invitations_ll);
        // Each child of the container is one invitation, in the same order as the texts read
        // above.
        list.getChildAt(index).findViewById(R.id.invitation_tv).performClick();
    }
}
