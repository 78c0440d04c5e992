/*
 * Walks from a game-center row into PreGameActivity and on through the player card and swap
 * screens. It checks the lineup on the pitch and in the list, the opponents and matches tabs, a
 * captain change, an accepted and a refused swap, and a finished contest that goes straight to the
 * live game. Each screen is reached by taking the intent the previous one started and building
 * that activity from it, so started screens are consumed in order. The setup signs in user 1,
 * opens the center and holds user 1's c3 lineup, which the tests read after server calls.
 */
package com.brirevik.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.PlayerCardActivity;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.dashboard.SwapPlayerActivity;
import com.brirevik.dashboard.SwapPlayerListActivity;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.stubserver.Data;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.widget.InteractiveScrollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pre-game from the game center: my lineup (pitch and list), opponents, matches; a new
 * captain (PlayerCard mode 2, lineup/process_user_lineup); a swap (SwapPlayerList, SwapPlayer,
 * lineup/swap_lineup_player), one the formation rules refuse; and a started game going live.
 */
public class PreGameTest extends AppTestCase {

    private GameCenterActivity mCenter;
    /**
     * The c3 lineup object in mState; the assertions read it after the stub server handles a call,
     * so the server's changes must show through it.
     */
    private Data.Lineup mLineup;

    @Before
    public void openGameCenter() throws Exception {
        signIn("1");
        mCenter = launch(GameCenterActivity.class);
        mLineup = mState.lineupOf(mState.contests.get("c3"), mState.users.get("1"));
    }

    @Test
    public void myLineupOpponentsAndMatchesThenANewCaptainAndASwap() throws Exception {
        // In the center's order, row 4 is c3, the upcoming contest.
        ActivityController<PreGameActivity> controller = openRow(4);
        PreGameActivity pre = controller.get();
        // Tab 1 opens as the list the game center asks for; the 11 on the pitch, the captain marked.
        assertEquals(View.VISIBLE, pre.findViewById(R.id.recycle_view).getVisibility());
        // pitch() switches to the bird's-eye tab first, so the containers it reads are filled.
        List<View> pitch = pitch(pre);
        assertEquals(11, pitch.size());
        for (View player : pitch) {
            PlayerProfileModel model = model(player);
            assertTrue(mLineup.players.contains(model.playerUID));
            assertEquals(mState.players.get(model.playerUID).last_name, text(player, R.id.name_tv));
            // The armband shows on exactly the captain and on no one else.
            assertEquals(model.playerUID.equals(mLineup.captain),
                    player.findViewById(R.id.caption_iv).getVisibility() == View.VISIBLE);
        }
        // Back on the list tab, the pitch is hidden while the list shows.
        pre.findViewById(R.id.team_list_tv).performClick();
        assertEquals(View.VISIBLE, pre.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.GONE, pre.findViewById(R.id.bird_eye_view_fl).getVisibility());
        // Tab 2: the other manager, the buy-in; tab 3: the contest's four matches.
        List<String> texts = visibleTexts(pre.findViewById(R.id.live_team_rv));
        // The opponents tab shows the other entrant's label and not the signed-in user's.
        assertTrue(texts.toString(), texts.contains("C. Quinn4"));
        assertFalse(texts.toString(), texts.contains("S. Carter1"));
        // The buy-in text is read from the whole window and must be the zero amount formatted to
        // cents.
        assertEquals("$0.00 buy-in", text(pre.getWindow().getDecorView(), R.id.price_tv));
        String start = mState.date(mState.contestStart(mState.contests.get("c3")));
        // The expected day text is built by the same GlobalUtil helper from the stub's now and
        // c3's start, so only what the screen passes to it is under test.
        assertEquals(GlobalUtil.getFormattedDateForContestName(mState.date(mState.now()), start),
                text(pre.getWindow().getDecorView(), R.id.day_tv));
        texts = visibleTexts(pre.findViewById(R.id.schedule_rv));
        // Every match of c3 must show both team names in the schedule tab.
        for (String id : mState.contests.get("c3").matches) {
            Data.Match match = mState.matches.get(id);
            assertTrue(texts.toString(), texts.contains(mState.teams.get(match.home_id).team_name));
            assertTrue(texts.toString(), texts.contains(mState.teams.get(match.away_id).team_name));
        }

        // A new captain: the player card's "make captain" re-submits the lineup.
        View midfielder = find(pitch(pre), "MF", false);
        // A midfielder who is not yet captain is chosen, so marking him is a real change; his id
        // is kept as the expected captain.
        String captain = model(midfielder).playerUID;
        PlayerCardActivity card = openCard(pre, midfielder);
        // settle lets the re-submitted lineup reach the stub server before mLineup is read.
        card.findViewById(R.id.mark_caption_btn).performClick();
        settle();
        assertEquals(captain, mLineup.captain);
        assertTrue(mServer.calls().contains("lineup/process_user_lineup"));
        // Marking a captain starts a fresh pre-game screen, which is built and kept in controller.
        controller = open(card, PreGameActivity.class);
        pre = controller.get();
        // find(..., true) goes by the model's isCaptain flag and the icon check by the drawn
        // armband; both must land on the new captain.
        assertEquals(View.VISIBLE, find(pitch(pre), "MF", true).findViewById(R.id.caption_iv).getVisibility());
        assertEquals(captain, model(find(pitch(pre), "MF", true)).playerUID);

        // A swap: the captain leaves for the first midfielder offered, who takes the armband.
        card = openCard(pre, find(pitch(pre), "MF", true));
        // For a player already in the lineup, the card's select button leads to the swap list.
        card.findViewById(R.id.select_player_btn).performClick();
        SwapPlayerListActivity list = follow(card, SwapPlayerListActivity.class);
        LinearLayout offered = (LinearLayout) list.findViewById(R.id.midfielders_ll);
        assertTrue(offered.getChildCount() > 0);
        // The offered player's display name is kept, to match the stub's first and last name
        // later.
        String name = text(offered.getChildAt(0), R.id.player_name_tv);
        offered.getChildAt(0).performClick();
        SwapPlayerActivity swap = follow(list, SwapPlayerActivity.class);
        swap.findViewById(R.id.confirm_btn).performClick();
        settle();
        // The confirmation is the latest dialog; its action button closes the swap screen.
        Dialog confirmed = ShadowDialog.getLatestDialog();
        assertEquals(swap.getString(R.string.alert11_title), text(confirmed.getWindow().getDecorView(), R.id.title_tv));
        confirmed.findViewById(R.id.action_button).performClick();
        assertTrue(swap.isFinishing());
        // The old captain has left the lineup and the armband has passed to the newcomer, both
        // read from mLineup.
        assertFalse(mLineup.players.contains(captain));
        Data.Player in = mState.players.get(mLineup.captain);
        assertEquals(name, in.first_name + " " + in.last_name);

        // Back on the pre-game screen, the lineup shows him.
        controller.pause().resume();
        settle();
        // The pitch is read again after the resume, and the armband must now be on the incoming
        // player.
        View newCaptain = find(pitch(controller.get()), "MF", true);
        assertEquals(in.player_unique_id, model(newCaptain).playerUID);
        assertEquals(in.last_name, text(newCaptain, R.id.name_tv));
    }

    /** The keeper swapped for a defender would leave none: the list refuses with its reason. */
    @Test
    public void aSwapThatBreaksTheFormationIsRefused() throws Exception {
        PreGameActivity pre = openRow(4).get();
        // The non-captain goalkeeper is offered away.
        PlayerCardActivity card = openCard(pre, find(pitch(pre), "GK", false));
        card.findViewById(R.id.select_player_btn).performClick();
        SwapPlayerListActivity list = follow(card, SwapPlayerListActivity.class);
        // Opening the defenders tab fills defenders_ll.
        list.findViewById(R.id.defenders_rl).performClick();
        settle();
        LinearLayout offered = (LinearLayout) list.findViewById(R.id.defenders_ll);
        assertTrue(offered.getChildCount() > 0);
        // A defender in place of the keeper would leave no goalkeeper, so the tap shows a dialog
        // with that reason instead of starting the swap screen, and no swap reaches the server.
        offered.getChildAt(0).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(list.getString(R.string.goalkeeper_min_selected),
                text(refused.getWindow().getDecorView(), R.id.message_tv));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(mServer.calls().contains("lineup/swap_lineup_player"));
    }

    /** A finished contest's row opens the pre-game screen, whose lineup_detail sends it live. */
    @Test
    public void aStartedGameOpensTheLiveGame() throws Exception {
        // c6 is finished and sits at row 2 of the center.
        Data.Lineup finished = mState.lineupOf(mState.contests.get("c6"), mState.users.get("1"));
        PreGameActivity pre = openRow(2).get();
        // Opening the pre-game screen for c6 starts LiveGameActivity at once; the intent is read
        // from the pre-game screen, not from the center.
        Intent live = shadowOf(pre).getNextStartedActivity();
        assertTrue("nothing started", live != null);
        assertEquals(LiveGameActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(finished.lineup_master_id, live.getStringExtra("lineup_master_id"));
        // Extras keys are case-sensitive: the live game is handed ContestUniqueId, while the
        // center sends ContestUniqueID.
        assertEquals("c6", live.getStringExtra("ContestUniqueId"));
        // and no "sorry" dialog over it
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was ever created; either way, none may be showing.
        assertTrue(latest == null || !latest.isShowing());
    }

    /**
     * Taps the row at index and builds the pre-game screen it started.
     */
    private ActivityController<PreGameActivity> openRow(int index) throws Exception {
        InteractiveScrollView scroll = (InteractiveScrollView) mCenter.findViewById(R.id.recycle_view);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(index).performClick();
        return open(mCenter, PreGameActivity.class);
    }

    /** As follow, keeping the controller so the screen can be paused and resumed. */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), next != null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; settle then lets its first
        // server calls answer.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }

    /**
     * Taps the jersey, the view that holds the player's model, and checks that the card it opened
     * offers the select button.
     */
    private PlayerCardActivity openCard(PreGameActivity pre, View player) throws Exception {
        jersey(player).performClick();
        PlayerCardActivity card = follow(pre, PlayerCardActivity.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.select_player_btn).getVisibility());
        return card;
    }

    /**
     * Clicks the bird's-eye tab on every call, runs advance(10), then reads containers 1 to 4 in
     * order; 11 views mean the whole lineup was drawn.
     */
    private List<View> pitch(PreGameActivity pre) {
        pre.findViewById(R.id.team_birds_eye_tv).performClick();
        advance(10);
        List<View> players = new ArrayList<View>();
        int[] rows = {R.id.player_container_1_ll, R.id.player_container_2_ll, R.id.player_container_3_ll,
                R.id.player_container_4_ll};
        for (int row : rows) {
            ViewGroup container = (ViewGroup) pre.findViewById(row);
            for (int i = 0; i < container.getChildCount(); i++) {
                players.add(container.getChildAt(i));
            }
        }
        return players;
    }

    /** The first player of the position who is (or is not) the captain. */
    private static View find(List<View> pitch, String position, boolean captain) {
        for (View player : pitch) {
            PlayerProfileModel model = model(player);
            // The captain flag is the string "1"; any other value, null included, counts as not
            // captain.
            if (model.position.equals(position) && "1".equals(model.isCaptain) == captain) {
                return player;
            }
        }
        throw new AssertionError("no " + position + (captain ? " captain" : "") + " on the pitch");
    }

    /** The jersey: the one view of a pitch player that carries his model. */
    private static View jersey(View player) {
        List<View> views = new ArrayList<View>();
        views.add(player);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view.getTag() instanceof PlayerProfileModel) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no jersey");
    }

    /**
     * Casts the jersey's tag; jersey already fails the test if no such view exists.
     */
    private static PlayerProfileModel model(View player) {
        return (PlayerProfileModel) jersey(player).getTag();
    }

}
