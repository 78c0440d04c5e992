/*
 * Robolectric tests for the games list and the opponents list, run against the stub server state
 * in mState. Each test seeds contests with addContest and launches GamesListActivity from its
 * intent. It then taps sort options, scrolls rows into view to trigger paging, or clicks join and
 * follows the dialogs to the next screen. Helpers read one view of every row through column and
 * turn the texts into numbers for assertOrdered. starts() finds start times in mState by entry
 * fee, so seeded fees within one type must not repeat.
 */
package com.brirevik.lobby;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.brirevik.R;
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.opponents.OpponentsListActivity;
import com.brirevik.stubserver.Data;
import com.brirevik.stubserver.State;
import com.brirevik.utility.GlobalUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The games list and the opponents list: contents, sort, paging and the join branches. */
public class GamesListTest extends LobbyTestCase {

    /**
     * Cycled by contest index (i % 8), so seeded contests cover several matches and get mixed
     * start times.
     */
    private static final String[] MATCHES = {"m11", "m12", "m13", "m14", "m16", "m17", "m19", "m20"};
    /**
     * Users who join a seeded contest; each contest takes a prefix of 0 to 4 of these ids.
     */
    private static final String[] OTHERS = {"2", "3", "4", "5"};

    @Test
    public void eachSortOptionReordersTheOpenContests() throws Exception {
        // Twelve contests whose fees are 6 to 17, each used once, so every sort gives a sequence
        // that changes and every fee maps back to one contest.
        addWinnerTakeAll(12);
        signIn("1");
        GamesListActivity games = openList("Winner Take All", "2");
        sortBy(games, "Entries: Low");
        assertOrdered(joined(games), 1);
        sortBy(games, "Entries: High");
        assertOrdered(joined(games), -1);
        sortBy(games, "Start Time");
        assertOrdered(starts(games, "2"), 1);
        // A second tap on Start Time is expected to reverse the order, latest first.
        sortBy(games, "Start Time");
        assertOrdered(starts(games, "2"), -1);
        sortBy(games, "Entry Fee");
        assertOrdered(fees(games), 1);
        sortBy(games, "Prize Pool: Low");
        assertOrdered(prizes(games), 1);
        sortBy(games, "Prize Pool: High");
        assertOrdered(prizes(games), -1);

        // 1 vs 1 sorts by the opponent's rating.
        addContest("1", 3, 2, "m17", "2", "2");
        addContest("1", 4, 2, "m12", "3", "3");
        addContest("1", 6, 2, "m14", "5", "5");
        // Four duels are listed: the three seeded above and one already in the state.
        GamesListActivity duels = openList("1 vs 1", "1");
        sortBy(duels, "Rating: High");
        // The two Rating 3 rows tie, so the check only fixes where they sit relative to 5 and 2.
        assertEquals(Arrays.asList("Rating 5", "Rating 3", "Rating 3", "Rating 2"), column(list(duels), R.id.rating_tv));
        sortBy(duels, "Rating: Low");
        assertEquals(Arrays.asList("Rating 2", "Rating 3", "Rating 3", "Rating 5"), column(list(duels), R.id.rating_tv));
        sortBy(duels, "Start Time");
        assertOrdered(starts(duels, "1"), 1);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
        addWinnerTakeAll(24);
        signIn("1");
        GamesListActivity games = openList("Winner Take All", "2");
        RecyclerView list = list(games);
        // The first page holds 20 of the 25 open contests: the 24 seeded and one already in the
        // state.
        assertEquals(20, list.getAdapter().getItemCount());
        // Laying out row 19, the last row of the first page, should fire a second
        // contest/get_game_list call.
        row(list, 19);
        settle();
        assertEquals(2, calls("contest/get_game_list"));
        assertEquals(25, list.getAdapter().getItemCount());
        // Every open contest once, in start order across the page break.
        assertEquals(25, new HashSet<String>(column(list, R.id.fee_tv)).size());
        assertOrdered(starts(games, "2"), 1);
        // Reaching row 24, the last row, must not request a third page, because every contest is
        // already loaded.
        row(list, 24);
        settle();
        assertEquals(2, calls("contest/get_game_list"));
    }

    @Test
    public void opponentsListShowsTheManagersAndPrizePool() throws Exception {
        signIn("1");
        OpponentsListActivity opponents = openOpponents("Winner Take All", "2");
        RecyclerView managers = (RecyclerView) opponents.findViewById(R.id.opponents_rv);
        assertEquals(Arrays.asList("J. Brooks", "C. Quinn", "M. Reed"), column(managers, R.id.name_tv));
        assertEquals("Prize Pool: $45.00", text(opponents.getWindow().getDecorView(), R.id.prize_pool_tv));
    }

    @Test
    public void aGuestWhoJoinsIsSentToCreateAnAccountWithTheGameSaved() throws Exception {
        // Both entry points are tried: the fee area of the games list row and the join button of
        // the opponents list.
        for (boolean fromOpponents : new boolean[]{false, true}) {
            Activity screen = join(fromOpponents, "Winner Take All", "2");
            // No signIn runs in this test, so the user is a guest and gets the account dialog.
            clickInDialog("You need an account", R.id.action1_button);
            started(CreateAccountActivity.class);
            assertTrue(screen.isFinishing());
            SharedPreferences saved = GlobalUtil.getPreGameID(RuntimeEnvironment.getApplication());
            assertEquals("2", saved.getString("game_unique_id_value", ""));
            assertTrue(saved.getBoolean("is_track_back", false));
            assertTrue(saved.getString("lobby_game_model", "").contains("\"c2\""));
            // Cleared so that the second pass checks its own saved values, not the ones left by
            // the first pass.
            GlobalUtil.clearGamePref(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aFeeAboveTheBalanceOffersAddFunds() throws Exception {
        // User 3 holds $4, below the $5 fee, so the fee dialog leads on to Not Enough Cash.
        signIn("3");
        for (boolean fromOpponents : new boolean[]{false, true}) {
            join(fromOpponents, "Winner Take All", "2");
            clickInDialog("$5", R.id.action1_button);
            clickInDialog("Not Enough Cash", R.id.action1_button);
            started(BillingAndTransactionActivity.class);
        }
        // The balance is still $4 after both tries, so being sent to add funds charges nothing.
        assertEquals(4.0, mState.users.get("3").balance, 0);
    }

    @Test
    public void anAffordableOrFreeGameOpensTeamSelectionForIt() throws Exception {
        signIn("1");
        for (boolean fromOpponents : new boolean[]{false, true}) {
            join(fromOpponents, "Winner Take All", "2");
            clickInDialog("$5", R.id.action1_button);
            assertEquals("c2", started(TeamSelectionActivity.class).getStringExtra("ContestUniqueID"));
        }
        signIn("2");
        for (boolean fromOpponents : new boolean[]{false, true}) {
            // User 2 joins a 50/50 contest, whose dialog shows Confirmed where a fee would be.
            join(fromOpponents, "50/50", "3");
            clickInDialog("Confirmed", R.id.action1_button);
            assertEquals("c3", started(TeamSelectionActivity.class).getStringExtra("ContestUniqueID"));
        }
    }

    /** Opens the type's games list and taps join on its first contest, there or in its opponents list. */
    private Activity join(boolean fromOpponents, String type, String typeId) throws Exception {
        // Returns the screen whose join control was tapped, so the caller can check whether it
        // finishes.
        if (fromOpponents) {
            OpponentsListActivity opponents = openOpponents(type, typeId);
            opponents.findViewById(R.id.join_game_btn).performClick();
            return opponents;
        }
        GamesListActivity games = openList(type, typeId);
        row(list(games), 0).findViewById(R.id.fee_ll).performClick();
        return games;
    }

    private GamesListActivity openList(String type, String typeId) throws Exception {
        return launch(GamesListActivity.class,
                GamesListActivity.getIntent(RuntimeEnvironment.getApplication(), type, typeId, "", ""));
    }

    private OpponentsListActivity openOpponents(String type, String typeId) throws Exception {
        GamesListActivity games = openList(type, typeId);
        row(list(games), 0).findViewById(R.id.container_rl).performClick();
        return follow(games, OpponentsListActivity.class);
    }

    private static RecyclerView list(Activity games) {
        return (RecyclerView) games.findViewById(R.id.recycle_view);
    }

    /** Winner Take All contests with distinct fees, mixed sizes, entries and start times. */
    private void addWinnerTakeAll(int count) {
        for (int i = 0; i < count; i++) {
            // The join count is (i*7)%5: i=0 gives 0 joiners, i=1 gives 2, i=2 gives 4, i=3 gives
            // 1 ("2" only).
            String[] joined = Arrays.copyOf(OTHERS, (i * 7) % 5);
            // With count 12 and i=3 the fee is 15%12+6=9 and the size is 10+9%7=12; because 5
            // shares no factor with 12 or 24, the fees come out distinct.
            addContest("2", (i * 5) % count + 6, 10 + (i * 3) % 7, MATCHES[i % MATCHES.length], "2", joined);
        }
    }

    /** Taps the toolbar's sort label and the option in the popup it opens. */
    private void sortBy(GamesListActivity games, String option) throws Exception {
        games.findViewById(R.id.right_toolbar_tv).performClick();
        // Gives the click time to open the popup before the latest popup window is read.
        advance(50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = findText(popup.getContentView(), option);
        assertTrue("no option " + option, item != null);
        item.performClick();
        // Lets the list reload and lay out in the new order before values are read.
        settle();
    }

    private List<Double> joined(Activity games) {
        List<Double> values = new ArrayList<Double>();
        for (String entries : column(list(games), R.id.entry_tv)) {
            // The regex keeps the digits between ": " and "/", so "Entries: 3/12" becomes 3.
            values.add(Double.parseDouble(entries.replaceAll(".*: (\\d+)/.*", "$1")));
        }
        return values;
    }

    private List<Double> fees(Activity games) {
        List<Double> values = new ArrayList<Double>();
        for (String fee : column(list(games), R.id.fee_tv)) {
            values.add(Double.parseDouble(fee));
        }
        return values;
    }

    private List<Double> prizes(Activity games) {
        List<Double> values = new ArrayList<Double>();
        for (String prize : column(list(games), R.id.prize_tv)) {
            // The number after the '$' is parsed, so "Prize Pool $45.00" becomes 45.0.
            values.add(Double.parseDouble(prize.substring(prize.indexOf('$') + 1)));
        }
        return values;
    }

    /** The start of each shown contest, found by its fee (each fee is shown once in a type). */
    private List<Double> starts(Activity games, String typeId) {
        Map<Double, Data.Contest> byFee = new HashMap<Double, Data.Contest>();
        for (Data.Contest contest : mState.contests.values()) {
            // Only upcoming contests of the type are indexed, which matches what the list shows.
            if (contest.league_contest_type_id.equals(typeId)
                    && State.UPCOMING.equals(mState.contestStatus(contest))) {
                byFee.put(contest.entry_fee, contest);
            }
        }
        List<Double> values = new ArrayList<Double>();
        // Walks the fees in the order they are shown, so the start times come out in display order
        // too.
        for (Double fee : fees(games)) {
            values.add((double) mState.contestStart(byFee.get(fee)));
        }
        return values;
    }

    /** Every open contest of the type is shown, in the order asked (1 ascending, -1 descending). */
    private static void assertOrdered(List<Double> values, int direction) {
        assertTrue("nothing shown", values.size() > 1);
        for (int i = 1; i < values.size(); i++) {
            // Each neighbour pair is checked with the sign flipped by direction: for [1, 2, 2] and
            // direction -1, compare(2, 1) * -1 = -1 fails.
            assertTrue(values.toString(), Double.compare(values.get(i), values.get(i - 1)) * direction >= 0);
        }
        // First and last must differ, so a list whose values are all equal cannot pass as sorted
        // either way.
        assertTrue("all equal: " + values, !values.get(0).equals(values.get(values.size() - 1)));
    }
}
