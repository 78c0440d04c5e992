/*
 * Robolectric tests that drive the finished-contest list and one contest's result screen, against
 * the stub server's state in mState. Each expected date, amount and point total is worked out from
 * that state through lineupOf, lineupPoints and contestStart, so the asserts follow the seeded
 * data and are not copied from it. Rows are read through holder(), which scrolls the RecyclerView
 * and lays it out by hand first. Sorting goes through the toolbar popup, and calls() counts
 * requests to mycontest/get_my_result so that paging can be checked.
 */
package com.brirevik.myresults;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.stubserver.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finished contests from the menu, sorted and paged, and one contest's result with my
 * team and the opponents (mycontest/get_my_result, get_my_teams, get_my_opponents).
 */
public class MyResultsTest extends AppTestCase {

    /**
     * User "1", set before each test; the lineups that addFinishedContest copies and the lineups
     * these tests change are this user's.
     */
    private Data.User mSam;

    @Before
    public void signInSam() {
        signIn("1");
        mSam = mState.users.get("1");
    }

    /** Menu -> My Results (oldest first, badge cleared) -> the won duel c7 with team and opponents. */
    @Test
    public void resultsFromTheMenuOpenAContestWithTeamAndOpponents() throws Exception {
        assertEquals(2, mState.unseenResults(mSam).size());
        MenuActivity menu = launch(MenuActivity.class, MenuActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        menu.findViewById(R.id.my_results_tv).performClick();
        MyResultsActivity results = follow(menu, MyResultsActivity.class);

        // The default order puts c7 before c6, since c7 kicks off first. Each row reads as [date,
        // game type, amount].
        assertEquals(2, count(results));
        assertEquals(Arrays.asList(date("c7"), "Game Type: 1 vs 1", "$9.00"), row(results, 0));
        assertEquals(Arrays.asList(date("c6"), "Game Type: 50/50", "$7.20"), row(results, 1));
        assertTrue(mState.unseenResults(mSam).isEmpty());

        // Re-sorting these two contests keeps the count at 2 and only swaps them.
        sortBy(results, "Date: Newest First");
        assertEquals(2, count(results));
        assertEquals(date("c6"), row(results, 0).get(0));
        assertEquals(date("c7"), row(results, 1).get(0));

        // After "Newest First", position 1 is c7, so this opens the won duel.
        holder(results, 1).itemView.findViewById(R.id.sub_ll).performClick();
        MatchResultsActivity match = follow(results, MatchResultsActivity.class);
        Data.Lineup mine = mState.lineupOf(mState.contests.get("c7"), mSam);
        assertEquals("You won $9.00", text(match, R.id.prize_results_tv));
        assertEquals(points(mState.lineupPoints(mine)), text(match, R.id.total_points_tv));
        assertEquals("Entry Fee: $5.00", text(match, R.id.entry_fee_tv));
        assertEquals("Game Type: 1 vs 1", text(match, R.id.game_type_tv));
        assertEquals(date("c7"), text(match, R.id.day_tv));

        // My team, by position (4-4-2), each with his points (the captain's doubled).
        match.findViewById(R.id.my_team_rl).performClick();
        settle();
        assertEquals(View.VISIBLE, match.findViewById(R.id.my_team_expand_ll).getVisibility());
        // The sections hold 1 + 4 + 4 + 2 = 11 rows, the keeper plus the 4-4-2.
        assertEquals(1, section(match, R.id.goal_keeper_team_member_ll).getChildCount());
        assertEquals(4, section(match, R.id.defender_team_member_ll).getChildCount());
        assertEquals(4, section(match, R.id.mid_fielders_team_member_ll).getChildCount());
        LinearLayout forwards = section(match, R.id.forwards_team_member_ll);
        assertEquals(2, forwards.getChildCount());
        // teamSum adds each row's number_tv. Because it equals the lineup's points, the captain's
        // row must already carry his doubled score.
        assertEquals(mState.lineupPoints(mine), teamSum(match), 0.001);
        Data.Player captain = mState.players.get(mine.captain);
        // The captain is read from the second forward row. Its texts run [name, "home vs away",
        // ..., owned%].
        List<String> captainRow = visibleTexts(forwards.getChildAt(1));
        assertEquals(captain.first_name + " " + captain.last_name, captainRow.get(0));
        Data.Match played = mState.matchOf(captain, mState.contests.get("c7"));
        assertEquals(mState.teams.get(played.home_id).team_name + " vs " + mState.teams.get(played.away_id).team_name,
                captainRow.get(1));
        assertTrue(captainRow.contains(captain.owned + "%"));

        // The opponents, which close my team.
        match.findViewById(R.id.oppose_team_rl).performClick();
        settle();
        RecyclerView opponents = (RecyclerView) match.findViewById(R.id.opponents_rv);
        assertEquals(View.VISIBLE, opponents.getVisibility());
        // Expanding the opponents collapses my team, so only one section is open at a time.
        assertEquals(View.GONE, match.findViewById(R.id.my_team_expand_ll).getVisibility());
        // The RecyclerView creates its child views only when laid out, and getChildCount counts
        // only those.
        layout(opponents);
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < opponents.getChildCount(); i++) {
            all.addAll(visibleTexts(opponents.getChildAt(i)));
        }
        // User "5" is the opponent in c7. Its row must show the label asserted below and its own
        // lineup points in the same whole-number format.
        Data.Lineup morgan = mState.lineupOf(mState.contests.get("c7"), mState.users.get("5"));
        assertTrue(all.toString(), all.contains("M.Reed5"));
        assertTrue(all.toString(), all.contains(points(mState.lineupPoints(morgan))));
    }

    /** c7 with Sam's midfielder off at 50' for another of his match: the rows add up to the total. */
    @Test
    public void aSubstitutionKeepsTheTeamRowsEqualToTheTotal() throws Exception {
        Data.Contest c7 = mState.contests.get("c7");
        Data.Lineup mine = mState.lineupOf(c7, mSam);
        Data.Substitution sub = new Data.Substitution();
        // The null check keeps the first midfielder in lineup order as the player going off.
        for (String id : mine.players) {
            if (sub.out == null && mState.players.get(id).position.equals("MD")) {
                sub.out = id;
            }
        }
        Data.Match match = mState.matchOf(mState.players.get(sub.out), c7);
        for (Data.Player player : mState.players.values()) {
            // The == test needs the same Match object that matchOf returned, so the player coming
            // on plays in the same game as the player going off. The null check again keeps the
            // first match found.
            if (sub.in == null && player.position.equals("MD") && !mine.players.contains(player.player_unique_id)
                    && mState.matchOf(player, c7) == match) {
                sub.in = player.player_unique_id;
            }
        }
        sub.minute = 50;
        mine.substitutions.add(sub);
        // The incoming player takes the outgoing one's slot in players, and the Substitution at
        // minute 50 keeps both on record.
        mine.players.set(mine.players.indexOf(sub.out), sub.in);

        // Opened directly, not from the menu; in the default order row 0 is c7.
        MyResultsActivity results = launch(MyResultsActivity.class);
        holder(results, 0).itemView.findViewById(R.id.sub_ll).performClick();
        MatchResultsActivity result = follow(results, MatchResultsActivity.class);
        result.findViewById(R.id.my_team_rl).performClick();
        settle();
        // Four midfielders plus the substitute give five rows. Their points must still add up to
        // the lineup total checked on the next line.
        assertEquals(5, section(result, R.id.mid_fielders_team_member_ll).getChildCount());
        assertEquals(points(mState.lineupPoints(mine)), text(result, R.id.total_points_tv));
        assertEquals(mState.lineupPoints(mine), teamSum(result), 0.001);
    }

    /** Won and lost: the list's icon, and the result screen's face and amount (prize or fee). */
    @Test
    public void wonShowsThePrizeAndLostShowsTheFee() throws Exception {
        MyResultsActivity results = launch(MyResultsActivity.class);
        RecyclerView.ViewHolder won = holder(results, 0);
        RecyclerView.ViewHolder lost = holder(results, 1);
        // Row 0 (c7) is won and row 1 (c6) is lost; the list marks each with its own icon.
        assertEquals(R.drawable.ic_uplaod, image(won.itemView, R.id.right_iv));
        assertEquals(R.drawable.ic_download, image(lost.itemView, R.id.right_iv));

        lost.itemView.findViewById(R.id.sub_ll).performClick();
        MatchResultsActivity match = follow(results, MatchResultsActivity.class);
        // For a loss the amount shown is the fee, not a prize.
        assertEquals("You lost $2.00", text(match, R.id.prize_results_tv));
        assertEquals(R.drawable.lost_icon, image(match.getWindow().getDecorView(), R.id.smily_face_iv));
        assertEquals("Game Type: 50/50", text(match, R.id.game_type_tv));

        // The results list is still open after follow(), so a second tap opens a new result
        // screen.
        won.itemView.findViewById(R.id.sub_ll).performClick();
        match = follow(results, MatchResultsActivity.class);
        assertEquals("You won $9.00", text(match, R.id.prize_results_tv));
        assertEquals(R.drawable.ic_smily, image(match.getWindow().getDecorView(), R.id.smily_face_iv));
    }

    /**
     * 14 finished contests: a page of 10, the rest at the bottom, nothing more after the last
     * page; a new sort restarts at the first page of the whole list in the new order.
     */
    @Test
    public void scrollingLoadsTheNextPageUntilTheLast() throws Exception {
        // Contest xi was played 8 + i days ago with fee i. For example, x12 is 20 days old with
        // fee 12, and x1 is 9 days old with fee 1. With c6 and c7 this makes 14 finished contests.
        for (int i = 1; i <= 12; i++) {
            addFinishedContest("x" + i, 8 + i, i);
        }
        MyResultsActivity results = launch(MyResultsActivity.class);
        assertEquals(1, calls("mycontest/get_my_result"));
        assertEquals(10, count(results));
        // x12 is the oldest, so it comes first. Its $21.60 equals 2 entries × $12 less the 10%
        // rake: 2 × 12 × 0.9.
        assertEquals("$21.60", row(results, 0).get(2));

        RecyclerView list = (RecyclerView) results.findViewById(R.id.my_results_rv);
        // Reaching row 9, the last row of the first page, makes the list request the next page,
        // which holds the remaining 4.
        list.scrollToPosition(9);
        layout(list);
        settle();
        assertEquals(2, calls("mycontest/get_my_result"));
        assertEquals(14, count(results));
        // Row 10 is x2 (2 × 2 × 0.9 = 3.60); then come x1, c7 and c6, the newest.
        assertEquals("$3.60", row(results, 10).get(2));
        assertEquals(Arrays.asList(date("c7"), "Game Type: 1 vs 1", "$9.00"), row(results, 12));
        assertEquals("$7.20", row(results, 13).get(2));

        // Going back to the top and down to the last row again must not send a third request.
        list.scrollToPosition(0);
        layout(list);
        list.scrollToPosition(13);
        layout(list);
        settle();
        assertEquals(2, calls("mycontest/get_my_result"));

        sortBy(results, "Date: Newest First");
        // A new sort sends a new request and starts again from a first page of 10. Newest first,
        // that page runs c6 ($7.20), c7 ($9.00), x1 ($1.80).
        assertEquals(3, calls("mycontest/get_my_result"));
        assertEquals(10, count(results));
        assertEquals("$7.20", row(results, 0).get(2));
        assertEquals("$9.00", row(results, 1).get(2));
        assertEquals("$1.80", row(results, 2).get(2));
    }

    /** A finished 1 vs 1 of Sam's on four new matches played daysAgo, fee `fee`. */
    private void addFinishedContest(String id, int daysAgo, int fee) {
        Data.Contest contest = new Data.Contest();
        contest.contest_unique_id = id;
        contest.contest_id = id;
        contest.league_contest_type_id = "1";
        contest.contest_name = "Old duel " + id;
        contest.entry_fee = fee;
        contest.size = 2;
        contest.site_rake = 10;
        contest.creator_id = "1";
        for (String seedMatch : new String[]{"m1", "m2", "m3", "m4"}) {
            Data.Match source = mState.matches.get(seedMatch);
            Data.Match match = new Data.Match();
            match.season_game_unique_id = id + seedMatch;
            match.home_id = source.home_id;
            match.away_id = source.away_id;
            // One day is 86,400,000 ms, so daysAgo 9 sets each kickoff 9 days before
            // mState.started.
            match.kickoff = mState.started - daysAgo * 86400000L;
            mState.matches.put(match.season_game_unique_id, match);
            contest.matches.add(match.season_game_unique_id);
        }
        mState.contests.put(id, contest);
        // The new lineup takes formation, captain, players and bench from Sam's c7 lineup. The
        // lists are added into the new lineup's own lists, so later edits to one lineup do not
        // touch the other.
        Data.Lineup seed = mState.lineupOf(mState.contests.get("c7"), mSam);
        Data.Lineup lineup = new Data.Lineup();
        lineup.lineup_master_id = mState.nextId();
        lineup.contest_unique_id = id;
        lineup.user_id = mSam.user_id;
        lineup.formation = seed.formation;
        lineup.captain = seed.captain;
        lineup.players.addAll(seed.players);
        lineup.bench.addAll(seed.bench);
        mState.lineups.put(lineup.lineup_master_id, lineup);
    }

    /** Opens the toolbar's sort popup and taps the entry. */
    private void sortBy(MyResultsActivity results, String entry) throws Exception {
        results.findViewById(R.id.right_toolbar_tv).performClick();
        // The 100 ms advance lets the popup show before the test looks it up as the latest
        // PopupWindow.
        advance(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is laid out so that findText can find the entry. The assert gives a
        // clear message when no entry has that text.
        layout(content);
        View item = findText(content, entry);
        assertTrue("no sort entry " + entry, item != null);
        item.performClick();
        settle();
    }

    private static int count(MyResultsActivity results) {
        // Reads the adapter's count, so it includes rows that are not laid out.
        return ((RecyclerView) results.findViewById(R.id.my_results_rv)).getAdapter().getItemCount();
    }

    private RecyclerView.ViewHolder holder(MyResultsActivity results, int position) {
        RecyclerView list = (RecyclerView) results.findViewById(R.id.my_results_rv);
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so the
        // row is scrolled to and laid out first.
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    private List<String> row(MyResultsActivity results, int position) {
        return visibleTexts(holder(results, position).itemView);
    }

    /** Lays the view out at the screen's size, as a frame would. */
    private void layout(View view) {
        advance(50);
        // Measures only when a layout is pending or the view has never been sized. The width is
        // set to exactly the screen's width, and the height may be at most the screen's height.
        // The view keeps its current left and top.
        if (view.isLayoutRequested() || view.getWidth() == 0) {
            int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
            int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
                    view.getTop() + view.getMeasuredHeight());
        }
    }

    /** The points of every row of my team. */
    private static double teamSum(Activity match) {
        double sum = 0;
        for (int id : new int[]{R.id.goal_keeper_team_member_ll, R.id.defender_team_member_ll,
                R.id.mid_fielders_team_member_ll, R.id.forwards_team_member_ll}) {
            LinearLayout rows = section(match, id);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each row's number_tv must parse as a double, or the parse throws and the test
                // fails.
                sum += Double.parseDouble(((TextView) rows.getChildAt(i).findViewById(R.id.number_tv)).getText().toString());
            }
        }
        return sum;
    }

    private static LinearLayout section(Activity activity, int id) {
        return (LinearLayout) activity.findViewById(id);
    }

    private static int image(View parent, int id) {
        // Robolectric's drawable shadow gives the resource id the image was created from, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list's date of a contest: its first kick-off as "MMM dd". */
    private String date(String contestId) {
        // Goes from the contest to its start time, then to a date, then to the list's text, so the
        // check follows whatever the seed data holds.
        return com.brirevik.utility.GlobalUtil.formatMyResultDate(
                mState.date(mState.contestStart(mState.contests.get(contestId))));
    }

    private static String points(double points) {
        // Whole values print without a fraction, like the screen shows them: 42.0 gives "42",
        // while 42.5 stays "42.5".
        return points == Math.rint(points) ? String.valueOf((long) points) : String.valueOf(points);
    }
}
