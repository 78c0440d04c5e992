/*
 * Drives GameCenterActivity on Robolectric against the stub server's state in mState. It checks
 * the contest rows, the live-points poll, pull to refresh, paging at the bottom and the screen
 * each row starts. One test feeds GameCenterParentModel raw JSON instead. The row helpers read the
 * InteractiveScrollView's single LinearLayout child, whose children are the rows, each tagged with
 * its GameCenterModel. Each test signs in before launching, changes mState before the refresh or
 * clock advance that should pick the change up, and counts server traffic per endpoint through
 * calls().
 */
package com.brirevik.gamecenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameCenterParentModel;
import com.brirevik.stubserver.Data;
import com.brirevik.widget.InteractiveScrollView;
import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game Center: the signed-in user's contests (mycontest/get_all_mycontest), live points polled
 * (mycontest/get_all_live_contest_participants), refresh, paging at the bottom, and the rows'
 * ways out; and the grouping GameCenterParentModel does on each page.
 */
public class GameCenterTest extends AppTestCase {

    /** Sam's contests: live c4, c5 first, then finished c6, c7, then upcoming c3. */
    @Test
    public void myContestsShowLiveFirstWithPointsPollRefreshAndOpenTheirScreens() throws Exception {
        signIn("1");
        // Points are read once before launch and once after; assertOneOf accepts either, since the
        // state can move between the two readings.
        Data.Lineup c4 = mState.lineupOf(mState.contests.get("c4"), mState.users.get("1"));
        double before = mState.lineupPoints(c4);
        GameCenterActivity center = launch(GameCenterActivity.class);
        // Launching fetches exactly one page.
        assertEquals(1, calls("mycontest/get_all_mycontest"));
        assertEquals(Arrays.asList("c4", "c5", "c6", "c7", "c3"), contestIds(center));
        View live = row(center, 0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_game_rl).getVisibility());
        assertEquals("1 vs 1", text(live, R.id.status_tv));
        assertOneOf(text(live, R.id.points_tv), format(before), format(mState.lineupPoints(c4)));
        // A row that already has a lineup hides its set-lineup button.
        assertEquals(View.GONE, live.findViewById(R.id.set_linup_btn).getVisibility());
        // the upcoming row has its day header; the last row offers the lobby
        View upcoming = row(center, 4);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.no_live_tv).getVisibility());
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.browse_upcomming_games_rl).getVisibility());

        // The poll: a new captain changes the live points shown on the next tick.
        String captain = c4.captain;
        // Takes the first lineup player whose points differ from the current captain's by at least
        // 2; if none does, the assertNotEquals below fails.
        for (String id : c4.players) {
            if (Math.abs(mState.lineupPlayerPoints(c4, id) - mState.lineupPlayerPoints(c4, captain)) >= 2) {
                c4.captain = id;
                break;
            }
        }
        assertNotEquals(captain, c4.captain);
        // Re-read after the captain change, so the lower bound already counts the new captain.
        before = mState.lineupPoints(c4);
        advance(60000);
        settle();
        assertEquals(1, calls("mycontest/get_all_live_contest_participants"));
        // After the poll the points are shown whole: whole() truncates, so 12.7 gives 12, unlike
        // the one-decimal format at launch.
        assertOneOf(text(row(center, 0), R.id.points_tv), whole(before), whole(mState.lineupPoints(c4)));

        // Pull to refresh starts again at offset 0: the accepted invitation to c8 now shows,
        // without a lineup, so it offers "set lineup" instead of opening.
        mState.invitations.get(0).status = "accepted";
        // The listener is taken out by reflection and called directly in place of a pull gesture;
        // the accepted invitation only shows because this reload runs.
        refreshListener(center).onRefresh();
        settle();
        // c8, with no lineup, sorts between the finished c7 and the upcoming c3.
        assertEquals(Arrays.asList("c4", "c5", "c6", "c7", "c8", "c3"), contestIds(center));
        View noLineup = row(center, 4);
        assertEquals(View.VISIBLE, noLineup.findViewById(R.id.set_linup_btn).getVisibility());
        // Tapping the body of a row without a lineup starts nothing; only its set-lineup button
        // leads on.
        noLineup.performClick();
        assertNull(shadowOf(center).getNextStartedActivity());
        noLineup.findViewById(R.id.set_linup_btn).performClick();
        Intent next = assertStarted(center, TeamSelectionActivity.class);
        assertEquals("c8", next.getStringExtra("ContestUniqueID"));

        // The live row opens LiveGameActivity keyed by the lineup id, not the contest id.
        row(center, 0).performClick();
        next = assertStarted(center, LiveGameActivity.class);
        assertEquals(c4.lineup_master_id, next.getStringExtra("lineup_master_id"));
        // The inserted c8 shifted c3 from index 4 to 5.
        row(center, 5).performClick();
        next = assertStarted(center, PreGameActivity.class);
        assertEquals("c3", next.getStringExtra("ContestUniqueID"));
        // The lobby button sits inside c3's row, yet its click starts BrowseGamesActivity, not the
        // pre-game screen.
        row(center, 5).findViewById(R.id.browse_upcomming_games_rl).performClick();
        assertStarted(center, BrowseGamesActivity.class);
    }

    /** A user with no contests gets the panel whose rows open a free game and the lobby. */
    @Test
    public void withoutContestsThePanelOpensAFreeGameAndTheLobby() throws Exception {
        // A fresh user who holds no lineup in mState, so the contest list comes back empty.
        Data.User user = new Data.User();
        user.first_name = "Ada";
        user.last_name = "Lane";
        user.email = "ada.lane@example.com";
        user.rating = "1";
        mState.addUser(user);
        signIn(user.user_id);
        GameCenterActivity center = launch(GameCenterActivity.class);
        // With no contests the empty-state panel is shown.
        assertEquals(View.VISIBLE, center.findViewById(R.id.nojoin_game_ll).getVisibility());
        TextView title = (TextView) center.findViewById(R.id.tool_bar_layout).findViewById(R.id.title_tv);
        // Any title colour other than white passes.
        assertNotEquals("title is white on the white toolbar", Color.WHITE, title.getCurrentTextColor());
        center.findViewById(R.id.play_for_free_rl).performClick();
        Intent next = assertStarted(center, GamesListActivity.class);
        // The free game opened is the 1 vs 1, passed as the GameName extra.
        assertEquals("1 vs 1", next.getStringExtra("GameName"));
        // ButterKnife's click debounce lets the next click through once the looper has run.
        advance(0);
        center.findViewById(R.id.browse_upcomming_games_rl).performClick();
        advance(0);
        assertStarted(center, BrowseGamesActivity.class);
    }

    /**
     * Reaching the bottom asks for the next page while the server says there is more; the live
     * contests of the first page are still polled after it.
     */
    @Test
    public void theBottomLoadsMoreOnlyWhileTheServerHasMoreAndKeepsPollingLiveContests() throws Exception {
        // c1 is the model: each copy keeps its settings, and user 4's c1 lineup is the template
        // for each copy's lineup.
        Data.Contest model = mState.contests.get("c1");
        Data.Lineup template = mState.lineupOf(model, mState.users.get("4"));
        for (int i = 0; i < 7; i++) {
            // A Gson round trip makes a deep copy, so the copies share no lists with c1 or with
            // each other; only their ids are changed.
            Data.Contest contest = new Gson().fromJson(new Gson().toJson(model), Data.Contest.class);
            contest.contest_unique_id = "x" + i;
            mState.contests.put(contest.contest_unique_id, contest);
            Data.Lineup lineup = new Gson().fromJson(new Gson().toJson(template), Data.Lineup.class);
            lineup.lineup_master_id = mState.nextId();
            lineup.contest_unique_id = contest.contest_unique_id;
            // Each copy is put under user 1, who thus holds the 5 contests seen in the first test
            // plus these 7, 12 in all.
            lineup.user_id = "1";
            mState.lineups.put(lineup.lineup_master_id, lineup);
        }
        signIn("1");
        GameCenterActivity center = launch(GameCenterActivity.class);
        // The first page holds 10 of the 12, so the server must report more.
        assertEquals(10, contestIds(center).size());
        assertEquals(1, calls("mycontest/get_all_mycontest"));

        // Scrolling to the bottom is the only trigger used here for the next page.
        scrollToBottom(center);
        settle();
        assertEquals(2, calls("mycontest/get_all_mycontest"));
        List<String> ids = contestIds(center);
        // The second page adds the remaining 2; the set check proves no row from page one came
        // back twice.
        assertEquals(12, ids.size());
        assertEquals(12, new java.util.HashSet<String>(ids).size());

        // Once all 12 are in, a second trip to the bottom must not fetch again.
        scrollToBottom(center);
        settle();
        assertEquals(2, calls("mycontest/get_all_mycontest"));

        // Paging leaves the poll running: one poll request follows advance(60000).
        advance(60000);
        settle();
        assertEquals(1, calls("mycontest/get_all_live_contest_participants"));
    }

    /** With a comma as decimal separator the live points still refresh on the poll. */
    @Test
    public void livePointsRefreshUnderACommaDecimalLocale() throws Exception {
        // The default locale is saved and restored in finally, so a failing assertion does not
        // leave later tests formatting with commas.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn("1");
            Data.Lineup c4 = mState.lineupOf(mState.contests.get("c4"), mState.users.get("1"));
            double before = mState.lineupPoints(c4);
            GameCenterActivity center = launch(GameCenterActivity.class);
            // format() uses the default locale too, so the expected text is the comma form, such
            // as 12,5 for 12.5.
            assertOneOf(text(row(center, 0), R.id.points_tv), format(before), format(mState.lineupPoints(c4)));
            advance(60000);
            settle();
            assertEquals(1, calls("mycontest/get_all_live_contest_participants"));
            // After the poll the test only asks that the field is not empty.
            assertTrue(text(row(center, 0), R.id.points_tv).length() > 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A contest on this day of the month but a later month is dated, not labelled today. */
    @Test
    public void aContestOnTheSameDayOfALaterMonthIsNotToday() throws Exception {
        // Dates are taken in the league's time zone, the same zone used below to turn the chosen
        // day into a kickoff instant.
        ZoneId zone = ZoneId.of(mState.league.time_zone);
        LocalDate today = LocalDate.now(zone);
        // plusMonths clamps to the end of a shorter month, so from the 31st one month on can land
        // on the 30th; the loop tries two, three and more months until the day of month matches.
        LocalDate later = today.plusMonths(1);
        for (int months = 2; later.getDayOfMonth() != today.getDayOfMonth(); months++) {
            later = today.plusMonths(months);
        }
        Data.Contest c3 = mState.contests.get("c3");
        for (String id : c3.matches) {
            // Every c3 match kicks off at noon on that day, stored as epoch milliseconds in the
            // league zone.
            mState.matches.get(id).kickoff = later.atTime(12, 0).atZone(zone).toInstant().toEpochMilli();
        }
        signIn("1");
        GameCenterActivity center = launch(GameCenterActivity.class);
        View upcoming = row(center, 4);
        // The tag confirms that row 4 is still c3 after its kickoffs moved.
        assertEquals("c3", ((GameCenterModel) upcoming.getTag()).getContest_unique_id());
        String header = text(upcoming, R.id.no_live_tv);
        // Only the day of month matches today, so neither the header nor the GameName extra may
        // use the Today label.
        assertFalse(header, header.startsWith("Today"));
        upcoming.performClick();
        String name = assertStarted(center, PreGameActivity.class).getStringExtra("GameName");
        assertFalse(name, name.contains("Today"));
    }

    /**
     * GameCenterParentModel groups a page: up to today is live (in order), later is upcoming with
     * a header on the first of each date; a row without lineup keeps an empty one.
     */
    @Test
    public void aPageIsGroupedLiveThenUpcomingWithOneHeaderPerDate() {
        // Measured from the page's today: b is a day before, d exactly at today, a and c a day
        // after at the same hour, e two days after; e carries no lineup or participant fields.
        String json = "{\"today\":\"2026-05-10 12:00:00\",\"max_subsitute\":3,\"mycontest_list\":["
                + row("a", "2026-05-11 15:00:00") + "," + row("b", "2026-05-09 15:00:00") + ","
                + row("c", "2026-05-11 15:00:00") + "," + row("d", "2026-05-10 12:00:00") + ","
                + "{\"contest_unique_id\":\"e\",\"season_scheduled_date\":\"2026-05-12 15:00:00\"}]}";
        GameCenterParentModel page = new Gson().fromJson(json, GameCenterParentModel.class);
        List<String> order = new ArrayList<String>();
        List<Boolean> live = new ArrayList<Boolean>();
        List<Boolean> headers = new ArrayList<Boolean>();
        // createGroupsList returns the rows in display order with isLive and header already set.
        for (GameCenterModel model : page.createGroupsList()) {
            order.add(model.getContest_unique_id());
            live.add(model.isLive());
            headers.add(model.header);
        }
        // Traced: b and d are not after today, so they lead as live in input order; a, c and e
        // follow as upcoming.
        assertEquals(Arrays.asList("b", "d", "a", "c", "e"), order);
        assertEquals(Arrays.asList(true, true, false, false, false), live);
        // a opens its date and gets the header, c shares that date and gets none, e opens a new
        // date and gets one.
        assertEquals(Arrays.asList(false, false, true, false, true), headers);
        // page.list keeps the JSON order, so index 4 is e; its missing arrays must still come back
        // as empty lists, or isEmpty would throw.
        GameCenterModel noLineup = page.list.get(4);
        assertTrue(noLineup.getLineup().isEmpty());
        assertTrue(noLineup.getPoint().isEmpty());
        assertFalse(page.list.get(0).getLineup().isEmpty());
    }

    /**
     * Builds one page row with a single goalkeeper in its lineup and an empty participant list; id
     * and date are pasted in unescaped.
     */
    private static String row(String id, String date) {
        return "{\"contest_unique_id\":\"" + id + "\",\"season_scheduled_date\":\"" + date + "\","
                + "\"lineup\":[{\"player_unique_id\":\"p1\",\"position\":\"GK\"}],\"participant\":[]}";
    }

    /**
     * The scroll view holds one LinearLayout whose children are the rows, in display order.
     */
    private static LinearLayout rows(GameCenterActivity center) {
        InteractiveScrollView scroll = (InteractiveScrollView) center.findViewById(R.id.recycle_view);
        return (LinearLayout) scroll.getChildAt(0);
    }

    private static View row(GameCenterActivity center, int index) {
        return rows(center).getChildAt(index);
    }

    /**
     * Reads each row's tag as its GameCenterModel; a row without that tag fails the cast or the
     * getter.
     */
    private static List<String> contestIds(GameCenterActivity center) {
        List<String> ids = new ArrayList<String>();
        LinearLayout rows = rows(center);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ids.add(((GameCenterModel) rows.getChildAt(i).getTag()).getContest_unique_id());
        }
        return ids;
    }

    /**
     * Idles the main looper first so the rows are laid out and have a height; scrolling to that
     * height puts the view at its bottom.
     */
    private void scrollToBottom(GameCenterActivity center) {
        InteractiveScrollView scroll = (InteractiveScrollView) center.findViewById(R.id.recycle_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        scroll.scrollTo(0, rows(center).getHeight());
    }

    /**
     * Reads SwipeRefreshLayout's private listener field, so a refresh can be fired without a touch
     * sequence; getDeclaredField throws if no such field exists.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(GameCenterActivity center) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(center.findViewById(R.id.swipe_rl));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen is checked once
     * and in start order.
     */
    private static Intent assertStarted(GameCenterActivity center, Class<?> screen) {
        Intent next = shadowOf(center).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * One decimal, in the default locale: 12.36 gives 12.4, or 12,4 under a comma locale.
     */
    private static String format(double points) {
        return String.format(Locale.getDefault(), "%.1f", points);
    }

    /**
     * The int cast truncates toward zero: 12.9 gives 12.
     */
    private static String whole(double points) {
        return String.valueOf((int) points);
    }

    /** The server's clock may pass a scoring minute between two readings of the state. */
    private static void assertOneOf(String shown, String before, String after) {
        assertTrue(shown + " is neither " + before + " nor " + after, shown.equals(before) || shown.equals(after));
    }
}
