/*
 * Robolectric tests of the live game flow. Each test signs in, opens contest c4 from the game
 * center, and then drives LiveGameActivity, the player card and the substitute and swap screens by
 * clicking views, using AppTestCase's launch, follow, settle and advance. Expected values are
 * computed from mState, and mLineup is read again after each action to see what the server
 * recorded. Some tests post to the substitution endpoint directly through substitute(), either to
 * set up earlier substitutions or to check the server's own refusals. The helpers find views by
 * their model tag, map displayed names back to players, and force a layout so RecyclerView rows
 * exist to be read.
 */
package com.brirevik.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.LivePlayerCardActivity;
import com.brirevik.dashboard.SubstitudePlayerActivity;
import com.brirevik.dashboard.SubtitudePlayerListActivity;
import com.brirevik.dashboard.SwapPlayerActivity;
import com.brirevik.dashboard.SwapPlayerListActivity;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.LivePlayerModel;
import com.brirevik.piecharthelper.PieHelper;
import com.brirevik.piecharthelper.PieView;
import com.brirevik.stubserver.Data;
import com.brirevik.stubserver.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.numetriclabz.numandroidcharts.ChartData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live game (lineup, standings, schedule) and the live player card (substitute, swap) from
 * the game center's live row of Sam Carter's contest c4 "Sunday Showdown" (1 vs 1 with Casey
 * Quinn; matches m9 and m10 under way, m11 and m12 to come). His lineup 7 is 4-5-1: Oakes (MF,
 * m9) on the pitch, Kettering (DF, m11) upcoming, Emberton (FW, m9) his only forward and captain.
 */
public class LiveGameTest extends AppTestCase {

    /**
     * These are player ids, not names: tagged() finds jerseys by player id, and mState.players
     * maps each id to the names the screens show.
     */
    private static final String OAKES = "p008";
    private static final String KETTERING = "p051";
    private static final String EMBERTON = "p088";

    /**
     * Kept for its session_key, which substitute() sends in the session-key header.
     */
    private SessionParam mSession;
    /**
     * Lineup 7 as held in mState; the tests read its players, formation and substitutions after
     * server calls to check what was recorded.
     */
    private Data.Lineup mLineup;
    /**
     * Kept as a controller so that tests can pause and resume the live game after a change.
     */
    private ActivityController<LiveGameActivity> mLive;

    @Before
    public void openLiveGame() throws Exception {
        // Signs in as user 1, whose lineup is 7.
        mSession = signIn("1");
        mLineup = mState.lineups.get("7");
        GameCenterActivity center = launch(GameCenterActivity.class);
        View row = tagged(center.getWindow().getDecorView(), "c4");
        assertNotNull("the game center lists c4", row);
        row.performClick();
        // Under Robolectric the click only records the started intent. The live game is then built
        // from that intent, so it receives the extras the row put in, and setup() takes it through
        // create, start and resume.
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(LiveGameActivity.class.getName(), intent.getComponent().getClassName());
        mLive = Robolectric.buildActivity(LiveGameActivity.class, intent).setup();
        settle();
    }

    @Test
    public void liveRowShowsLineupStandingsAndSchedule() throws Exception {
        LiveGameActivity live = mLive.get();
        // mServer's call log must show that the live screen asked for the lineup detail, the
        // opponents and the live schedule.
        List<String> calls = mServer.calls();
        assertTrue(calls.toString(), calls.contains("mycontest/get_live_lineup_detail")
                && calls.contains("mycontest/get_live_opponents") && calls.contains("contest/get_schedule_live_matches"));
        View root = live.getWindow().getDecorView();
        // The game center's row opens the list; the pitch: the 11 by their last names, the live
        // ones with their points.
        assertEquals(View.VISIBLE, root.findViewById(R.id.recycle_view).getVisibility());
        root.findViewById(R.id.team_birds_eye_tv).performClick();
        advance(10);
        List<String> texts = visibleTexts(root.findViewById(R.id.bird_eye_view_fl));
        // Every one of the lineup's ids must show its last name on the pitch.
        for (String id : mLineup.players) {
            assertTrue(texts.toString(), texts.contains(mState.players.get(id).last_name));
        }
        // OAKES is on the pitch, so his points are shown, formatted as points() formats them.
        assertTrue(texts.toString(), texts.contains(points(mLineup, OAKES)));
        // 7 players on the pitch plus 4 upcoming make the 11, and the points total uses one
        // decimal.
        assertEquals("7", text(root, R.id.player_pitch_tv));
        assertEquals("4", text(root, R.id.player_upcoming_tv));
        assertEquals(String.format("%.1f", mState.lineupPoints(mLineup)), text(root, R.id.point_earn_tv));

        // The list: on the pitch, upcoming and played groups; on-pitch rows with the minutes pie.
        root.findViewById(R.id.team_list_tv).performClick();
        layOut(live);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycle_view);
        // 11 player rows plus 3 group header rows.
        assertEquals(11 + 3, list.getAdapter().getItemCount());
        texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.indexOf("On the Pitch") == 0 && texts.contains("Upcoming"));
        // Child 0 is the On the Pitch header, so child 1 is the first on-pitch player, whose pie
        // shows the share of 90 minutes played in m9.
        PieView pie = (PieView) list.getChildAt(1).findViewById(R.id.pie_view);
        ArrayList<PieHelper> slices = ReflectionHelpers.getField(pie, "mPieHelperList");
        int minute = mState.matchMinute(mState.matches.get("m9"));
        // Integer division: at minute 60 the expected percent is 6000 / 90 = 66, not 66.67, and
        // the 0.01 tolerance holds the pie to that value.
        assertEquals(minute * 100 / 90, slices.get(0).getPercent(), 0.01);

        // Standings, best first, under the prize pool the game center's row carried.
        ((android.support.v4.view.ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        layOut(live);
        RecyclerView standings = (RecyclerView) root.findViewById(R.id.live_team_rv);
        // There is one row for each lineup in the 1 vs 1 contest.
        assertEquals(2, standings.getAdapter().getItemCount());
        List<Data.Lineup> ranking = mState.ranking(mState.contests.get("c4"));
        // The expected leader label depends on which lineup mState ranks first, so the check holds
        // whichever side leads.
        String first = ranking.get(0).user_id.equals("1") ? "S. Carter1" : "C. Quinn4";
        texts = visibleTexts(standings);
        // The first text is the rank, and the second is the leader's label.
        assertEquals(texts.toString(), "1.", texts.get(0));
        assertEquals(texts.toString(), first, texts.get(1));
        // The leader alone wins the prize: the prize line runs under his row.
        assertEquals(View.VISIBLE, standings.getChildAt(0).findViewById(R.id.dash_line_view).getVisibility());
        assertEquals(View.GONE, standings.getChildAt(1).findViewById(R.id.dash_line_view).getVisibility());
        assertEquals("Prize Pool $18.00", text(root, R.id.prize_title_tv));

        // The contest's matches.
        ((android.support.v4.view.ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(2);
        layOut(live);
        texts = visibleTexts(root.findViewById(R.id.schedule_rv));
        assertTrue(texts.toString(), texts.contains("Riverside FC") && texts.contains("Harbor City"));
    }

    @Test
    public void cardSubstitutesAnOnPitchPlayer() throws Exception {
        // His card from his row of the list (the list hands the card the whole lineup).
        View liveRoot = mLive.get().getWindow().getDecorView();
        liveRoot.findViewById(R.id.team_list_tv).performClick();
        layOut(mLive.get());
        RecyclerView rows = (RecyclerView) liveRoot.findViewById(R.id.recycle_view);
        Data.Player oakes = mState.players.get(OAKES);
        // Clicks each row that shows OAKES's last name; follow then takes the card that the click
        // started.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (visibleTexts(rows.getChildAt(i)).contains(oakes.last_name)) {
                rows.getChildAt(i).performClick();
            }
        }
        LivePlayerCardActivity card = follow(mLive.get(), LivePlayerCardActivity.class);
        View root = card.getWindow().getDecorView();
        // Stats rows and the score-over-minutes chart.
        ListView stats = (ListView) root.findViewById(R.id.list_view);
        assertTrue(stats.getAdapter().getCount() > 1);
        // The chart's points are held in a private field, so they are read by reflection. The last
        // point must equal OAKES's score so far in m9.
        List<ChartData> chart = ReflectionHelpers.getField(root.findViewById(R.id.chart), "mPoints");
        assertEquals(mState.playerPoints(oakes, mState.matches.get("m9")),
                chart.get(chart.size() - 1).getY_values(), 0.01);
        // 3 substitutions are left before any is made; noSubstitutesLeftShowsTheAlert uses all 3
        // and expects 0.
        assertEquals("3", text(root, R.id.sub_count_tv));

        root.findViewById(R.id.sub_ll).performClick();
        SubtitudePlayerListActivity list = follow(card, SubtitudePlayerListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        // his section opens with each candidate once
        List<String> names = names((ViewGroup) listRoot.findViewById(R.id.midfielders_ll));
        assertTrue(names.size() > 0);
        // A set of the names has the list's size only if no name is repeated.
        assertEquals(names.toString(), new java.util.HashSet<String>(names).size(), names.size());
        // Bring a forward of the same match on for him: 4-4-2 keeps the limits.
        listRoot.findViewById(R.id.forward_rl).performClick();
        settle();
        ViewGroup forwards = (ViewGroup) listRoot.findViewById(R.id.forwards_ll);
        // The name on the first forward row is kept, to be matched against the substitution the
        // server records.
        String inName = ((TextView) forwards.getChildAt(0).findViewById(R.id.player_name_tv)).getText().toString();
        forwards.getChildAt(0).performClick();
        SubstitudePlayerActivity confirm = follow(list, SubstitudePlayerActivity.class);
        confirm.findViewById(R.id.confirm_btn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Substitution Confirmed!"));

        String inId = mLineup.substitutions.get(0).in;
        Data.Player in = mState.players.get(inId);
        assertEquals(inName, in.first_name + " " + in.last_name);
        // The substitute must be a forward from m9, the match OAKES plays in.
        assertTrue("FW".equals(in.position) && mState.matchOf(in, mState.contests.get("c4")).season_game_unique_id.equals("m9"));
        assertFalse(mLineup.players.contains(OAKES));
        // 4-5-1 with a midfielder out and a forward in becomes 4-4-2.
        assertEquals("4-4-2", mLineup.formation);

        // Back on the live game the pitch shows him on and Oakes gone; the list lists Oakes played.
        mLive.pause().resume();
        settle();
        liveRoot.findViewById(R.id.team_birds_eye_tv).performClick();
        advance(10);
        List<String> pitch = visibleTexts(liveRoot.findViewById(R.id.bird_eye_view_fl));
        assertTrue(pitch.toString(), pitch.contains(in.last_name) && !pitch.contains(oakes.last_name));
        liveRoot.findViewById(R.id.team_list_tv).performClick();
        layOut(mLive.get());
        List<String> texts = visibleTexts(liveRoot.findViewById(R.id.recycle_view));
        // OAKES must appear below the Played header, not in the on-pitch group.
        assertTrue(texts.toString(), texts.contains("Played") && texts.indexOf(oakes.last_name) > texts.indexOf("Played"));
    }

    @Test
    public void cardSwapsAPlayerBeforeHisMatch() throws Exception {
        LivePlayerCardActivity card = openCard(KETTERING);
        View root = card.getWindow().getDecorView();
        // KETTERING's match has not started, so the card hides the substitute row and offers a
        // swap through select_player_btn.
        assertEquals(View.GONE, root.findViewById(R.id.sub_ll).getVisibility());
        root.findViewById(R.id.select_player_btn).performClick();
        SwapPlayerListActivity list = follow(card, SwapPlayerListActivity.class);
        // Only a defender whose match is still to come is picked, from the section of KETTERING's
        // position.
        View pick = upcomingRow((ViewGroup) list.findViewById(R.id.defenders_ll));
        String name = ((TextView) pick.findViewById(R.id.player_name_tv)).getText().toString();
        pick.performClick();
        SwapPlayerActivity swap = follow(list, SwapPlayerActivity.class);
        swap.findViewById(R.id.confirm_btn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Swap Confirmed!"));
        // The shown name is mapped back to an id, to check that the lineup now holds that player
        // and no longer holds KETTERING.
        assertTrue(mLineup.players.contains(byName(name).player_unique_id));
        assertFalse(mLineup.players.contains(KETTERING));
    }

    /** After Oakes (MF) off for a forward (4-4-2), Kettering (DF) for a midfielder gives 3-5-2. */
    @Test
    public void liveSwapAfterASubstitutionCountsTheElevenOnly() throws Exception {
        // A direct post takes OAKES (MF) off for a forward of his match, turning 4-5-1 into 4-4-2.
        assertTrue(substitute(OAKES, candidate(OAKES, "FW")).get("status").getAsBoolean());
        mLive.pause().resume();
        settle();
        LivePlayerCardActivity card = openCard(KETTERING);
        card.findViewById(R.id.select_player_btn).performClick();
        SwapPlayerListActivity list = follow(card, SwapPlayerListActivity.class);
        list.findViewById(R.id.midfielders_rl).performClick();
        settle();
        View pick = upcomingRow((ViewGroup) list.findViewById(R.id.midfielders_ll));
        String name = ((TextView) pick.findViewById(R.id.player_name_tv)).getText().toString();
        pick.performClick();
        SwapPlayerActivity swap = follow(list, SwapPlayerActivity.class);
        swap.findViewById(R.id.confirm_btn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Swap Confirmed!"));
        assertTrue(mLineup.players.contains(byName(name).player_unique_id));
        // From 4-4-2, a defender out and a midfielder in gives 3 defenders, 5 midfielders and 2
        // forwards, with OAKES, now off, not counted as a midfielder.
        assertEquals("3-5-2", mLineup.formation);
    }

    @Test
    public void formationLimitsRefuseASubstitution() throws Exception {
        // Emberton is the only forward: a midfielder for him would leave none.
        LivePlayerCardActivity card = openCard(EMBERTON);
        card.findViewById(R.id.sub_ll).performClick();
        SubtitudePlayerListActivity list = follow(card, SubtitudePlayerListActivity.class);
        list.findViewById(R.id.midfielders_rl).performClick();
        settle();
        ViewGroup midfield = (ViewGroup) list.findViewById(R.id.midfielders_ll);
        String name = ((TextView) midfield.getChildAt(0).findViewById(R.id.player_name_tv)).getText().toString();
        // The client refuses the click: a dialog shows and no confirm screen is started.
        midfield.getChildAt(0).performClick();
        assertTrue(dialogTexts().contains("Your lineup needs at least 1 forward."));
        assertNull(shadowOf(list).getNextStartedActivity());

        // The server keeps the same rule, and keeps a substitute in the same match.
        JsonObject refused = substitute(EMBERTON, byName(name).player_unique_id);
        assertFalse(refused.get("status").getAsBoolean());
        assertEquals("Your lineup needs at least 1 forward.", refused.get("message").getAsString());
        assertFalse(substitute(EMBERTON, "p029").get("status").getAsBoolean());
        // Neither refused post records a substitution or removes EMBERTON.
        assertTrue(mLineup.substitutions.isEmpty() && mLineup.players.contains(EMBERTON));
    }

    @Test
    public void noSubstitutesLeftShowsTheAlert() throws Exception {
        // Three substitutions in m9 and m10, same positions, then none left.
        String[][] subs = {{OAKES, candidate(OAKES)}, {"p100", candidate("p100")}, {"p066", candidate("p066")}};
        for (String[] sub : subs) {
            assertTrue(substitute(sub[0], sub[1]).get("status").getAsBoolean());
        }
        // The fourth post is refused, and the count stays at 3.
        JsonObject fourth = substitute("p010", candidate("p010"));
        assertFalse(fourth.get("status").getAsBoolean());
        assertEquals(3, mLineup.substitutions.size());

        mLive.pause().resume();
        settle();
        LivePlayerCardActivity card = openCard("p010");
        // The card's counter shows that none are left.
        assertEquals("0", text(card.getWindow().getDecorView(), R.id.sub_count_tv));
        card.findViewById(R.id.sub_ll).performClick();
        assertTrue(dialogTexts().contains("No Substitutes Left"));
        // The alert shows instead of the substitute list, so no activity is started.
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Taps the player's jersey on the live pitch and opens his card. */
    private LivePlayerCardActivity openCard(String playerId) throws Exception {
        // The pitch tab is selected first, so the jerseys tagged with LivePlayerModel are in the
        // view tree for tagged() to find.
        mLive.get().findViewById(R.id.team_birds_eye_tv).performClick();
        View jersey = tagged(mLive.get().getWindow().getDecorView(), playerId);
        assertNotNull(playerId + " is on the pitch view", jersey);
        jersey.performClick();
        return follow(mLive.get(), LivePlayerCardActivity.class);
    }

    /** A player of the same position and match, never in lineup 7, from the stand-in's roster. */
    private String candidate(String outId) {
        // Uses the out player's own position.
        return candidate(outId, mState.players.get(outId).position);
    }

    /** A player of that seed position (GK, DF, MD, FW) in the same match, never in lineup 7. */
    private String candidate(String outId, String position) {
        Data.Player out = mState.players.get(outId);
        // The out player's match within contest c4 decides which two teams qualify.
        Data.Match match = mState.matchOf(out, mState.contests.get("c4"));
        // Returns the first qualifying player in mState.players iteration order.
        for (Data.Player player : mState.players.values()) {
            boolean used = mLineup.players.contains(player.player_unique_id);
            for (Data.Substitution sub : mLineup.substitutions) {
                // A player already brought in or taken off in a recorded substitution also counts
                // as used, so later calls do not return that player again.
                used |= sub.out.equals(player.player_unique_id) || sub.in.equals(player.player_unique_id);
            }
            // The player must have the same position and belong to the home or the away team of
            // that match.
            if (!used && player.position.equals(position)
                    && (player.team_id.equals(match.home_id) || player.team_id.equals(match.away_id))) {
                return player.player_unique_id;
            }
        }
        throw new AssertionError("no candidate for " + outId);
    }

    /** Posts lineup/substitution_lineup_player as SubstitudePlayerActivity does. */
    private JsonObject substitute(String outId, String inId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("contest_unique_id", "c4");
        body.addProperty("lineup_master_id", "7");
        body.add("substitute_player", part(outId));
        body.add("new_player", part(inId));
        // POSTs a JSON body to the server's base URL with the session-key header.
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.getBaseUrl()
                + "lineup/substitution_lineup_player").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("session-key", mSession.session_key);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        // getInputStream throws for an HTTP error status, so a refusal reaches the tests only as a
        // reply with status false in its body.
        InputStream in = connection.getInputStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JsonParser().parse(reply).getAsJsonObject();
    }

    /**
     * The endpoint takes each player as an object holding only player_unique_id.
     */
    private JsonObject part(String playerId) {
        JsonObject part = new JsonObject();
        part.addProperty("player_unique_id", playerId);
        return part;
    }

    /** The player names of a section's rows, in order. */
    private static List<String> names(ViewGroup section) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < section.getChildCount(); i++) {
            // Each row must hold a player_name_tv; the full name it shows is what byName later
            // matches.
            names.add(((TextView) section.getChildAt(i).findViewById(R.id.player_name_tv)).getText().toString());
        }
        return names;
    }

    /** The first row of a section whose player's match is still to come. */
    private View upcomingRow(ViewGroup section) {
        List<String> names = names(section);
        for (int i = 0; i < names.size(); i++) {
            // Rows are tied to players through their shown name, and the first whose c4 match has
            // status UPCOMING is returned.
            Data.Player player = byName(names.get(i));
            if (State.UPCOMING.equals(mState.matchStatus(mState.matchOf(player, mState.contests.get("c4"))))) {
                return section.getChildAt(i);
            }
        }
        throw new AssertionError("no player to come in " + names);
    }

    private Data.Player byName(String fullName) {
        for (Data.Player player : mState.players.values()) {
            // Matches the full name as rows show it, first and last name joined by one space; the
            // first player in iteration order wins.
            if ((player.first_name + " " + player.last_name).equals(fullName)) {
                return player;
            }
        }
        throw new AssertionError("no player " + fullName);
    }

    private String points(Data.Lineup lineup, String playerId) {
        double points = mState.lineupPlayerPoints(lineup, playerId);
        // Whole numbers print with no decimal, so 6.0 gives "6"; other values print one decimal
        // with a point under Locale.US, so 6.5 gives "6.5".
        return points == Math.rint(points) ? String.valueOf((long) points) : String.format(Locale.US, "%.1f", points);
    }

    private List<String> dialogTexts() {
        // Reads the most recent dialog, and fails if none has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    private void layOut(LiveGameActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the whole window at a fixed 1080 by 8000 and lays it out, so that the
        // RecyclerViews attach rows that getChildAt and visibleTexts can read. The tall height
        // lets many rows attach at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        advance(100);
    }

    /** The view whose tag is the game center row of that contest or the live player of that id. */
    private static View tagged(View view, String id) {
        // A depth-first search that returns the first view in tree order whose tag matches, or
        // null if none does.
        Object tag = view.getTag();
        // && binds before ||, so a view matches if it is either the game center row of contest id
        // or the live player with that player id.
        if (tag instanceof GameCenterModel && id.equals(((GameCenterModel) tag).getContest_unique_id())
                || tag instanceof LivePlayerModel && id.equals(((LivePlayerModel) tag).getPlayer_unique_id())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
