/*
 * Builds lineups in TeamSelectionActivity, where four containers hold the slots for forwards,
 * midfielders, defenders and the goalkeeper. A slot tap starts PlayerSelectActivity. The test
 * launches the picker from the recorded intent, taps roster rows or opens player cards, then
 * passes the picker's result back with receiveResult, because the started screens only record
 * intents. Submitting goes through nxt_rl, whose label and action change with the state: load
 * template, pick captain, set up lineup. The stub server then stores the lineup and charges the
 * balance, and the tests read both from mState.
 */
package com.brirevik.lineup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.PlayerCardActivity;
import com.brirevik.dashboard.PlayerSelectActivity;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.stubserver.Data;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Building a lineup from TeamSelectionActivity, launched with the Intent the games list
 * builds for a contest the user has not joined.
 */
public class LineupBuildTest extends AppTestCase {

    /** A 4-3-3 of the seed (lineup 10): GK p031, DF p034 p111 p065 p019, MD p008 p010 p041, FW p088 p058 p060. */
    private static final String[] TEMPLATE_433 = {"p031", "p034", "p111", "p065", "p019", "p008", "p010",
            "p041", "p088", "p058", "p060"};

    /**
     * The intent of the latest slot tap, set by openSlot; done() pairs the picker's result with
     * it, so each picker must be finished before the next slot is opened.
     */
    private Intent mSelectIntent;

    @Test
    public void buildLineupSlotBySlotThenJoinAndSaveTemplate() throws Exception {
        signIn("1");
        TeamSelectionActivity team = openTeam("c2");
        // An empty c2 lineup starts as a 4-4-2: 2 forwards, 4 midfielders, 4 defenders, 1
        // goalkeeper.
        assertEquals(Arrays.asList(2, 4, 4, 1), slotCounts(team));
        // Empty slots show only their line's letter, forwards first.
        assertEquals(Arrays.asList("F", "F", "M", "M", "M", "M", "D", "D", "D", "D", "GK"), slotTexts(team));

        // Goalkeeper through his card: stats of his played matches, then add.
        PlayerSelectActivity select = openSlot(team, R.id.player_container_4_ll, "GK");
        // The picker's header states how many of the position are still wanted.
        assertTrue(visibleTexts(select.getWindow().getDecorView()).contains("Select 1 goalkeeper"));
        assertEquals("Ivo Rainsby", rowText(select, 0, R.id.player_name_tv));
        PlayerCardActivity card = openCard(select, 0);
        List<String> cardTexts = visibleTexts(card.getWindow().getDecorView());
        // Opening the card fetched its data from the server.
        assertTrue(mServer.calls().contains("lineup/get_player_card"));
        assertTrue(cardTexts.toString(), cardTexts.contains("Ivo Rainsby") && cardTexts.contains("Harbor City"));
        // His played matches, newest first: at Westbrook (day -3), against Lakeview (day -7).
        List<String> stats = listTexts((ListView) card.findViewById(R.id.list_view));
        // Both opponents' short names appear, with the newer match first.
        assertTrue(stats.toString(), stats.contains("LAK") && stats.indexOf("WES") >= 0
                && stats.indexOf("WES") < stats.indexOf("LAK"));
        assertTrue(cardTexts.contains("Add to lineup"));
        // The card's select button adds him; its result goes back to the picker, and done() then
        // returns it to the lineup screen.
        closeCard(select, card, R.id.select_player_btn);
        done(team, select);
        // A filled slot shows the player's last name.
        assertTrue(slotTexts(team).contains("Rainsby"));

        // Defenders by row taps; the first is taken out again through his card.
        select = openSlot(team, R.id.player_container_3_ll, "DF");
        // The first defender's name is kept, to check his removal later.
        String removed = rowText(select, 0, R.id.player_name_tv);
        for (int i = 0; i < 4; i++) {
            tapRow(select, i);
        }
        // A player already picked gets the card's remove action instead of add.
        card = openCard(select, 0);
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("Remove from Lineup"));
        closeCard(select, card, R.id.select_player_btn);
        // A fifth row fills the defender slot freed by the removal.
        tapRow(select, 4);
        done(team, select);
        // The last name is what follows the first space, so a full name First Last gives Last.
        assertFalse(slotTexts(team).contains(removed.substring(removed.indexOf(' ') + 1)));

        pick(team, R.id.player_container_2_ll, "MF", 4);
        pick(team, R.id.player_container_1_ll, "FW", 2);
        assertEquals("11 / 11", text(team, R.id.player_selection_tv));
        assertEquals("Pick Your Captain", text(team, R.id.nxt_btn));

        // Captain: the dialog turns on captain mode, a tap on a slot marks him.
        team.findViewById(R.id.nxt_rl).performClick();
        // The dialog's action turns captain mode on; nxt_rl then goes INVISIBLE, not GONE, until a
        // captain is marked.
        latestDialog().findViewById(R.id.action_button).performClick();
        assertEquals(View.INVISIBLE, team.findViewById(R.id.nxt_rl).getVisibility());
        View forward = slot(team, R.id.player_container_1_ll, 0);
        String captainName = ((TextView) forward.findViewById(R.id.name_tv)).getText().toString();
        forward.findViewWithTag("FW").performClick();
        // The slot is looked up again after the tap before its armband is checked.
        forward = slot(team, R.id.player_container_1_ll, 0);
        assertEquals(View.VISIBLE, forward.findViewById(R.id.caption_iv).getVisibility());
        assertEquals("Set Up Lineup", text(team, R.id.nxt_btn));

        // The button, now labelled Set Up Lineup, submits; settle lets the stub server store the
        // lineup.
        team.findViewById(R.id.nxt_rl).performClick();
        settle();
        Data.User sam = mState.users.get("1");
        Data.Lineup lineup = mState.lineupOf(mState.contests.get("c2"), sam);
        assertNotNull(lineup);
        assertEquals(11, lineup.players.size());
        // The formation counts defenders, midfielders and forwards: 4, 4 and 2 give 4-4-2.
        assertEquals("4-4-2", lineup.formation);
        assertEquals(captainName, mState.players.get(lineup.captain).last_name);
        // Joining c2 charges 5: user 1 holds 120 before, the amount the refused join in
        // submitFailureAndRedirect leaves unchanged.
        assertEquals(115.0, sam.balance, 0.001);
        Dialog confirmed = latestDialog();
        // The confirmation shows the new balance, formatted to cents.
        assertEquals("$115.00", ((TextView) confirmed.findViewById(R.id.amount_tv)).getText().toString());
        assertTrue(((TextView) confirmed.findViewById(R.id.message_tv)).getText().toString()
                .startsWith("Your lineup is in."));

        // Save as template, then the pre-game screen.
        confirmed.findViewById(R.id.action2_button).performClick();
        settle();
        // User 1 had no template before this test saved one, so the first one found is the new
        // one; it keeps the lineup's player order.
        Data.Template template = templateOf("1");
        assertEquals(lineup.players, template.players);
        assertStarted(team, PreGameActivity.class);
    }

    @Test
    public void rosterSortsSearchesAndPages() throws Exception {
        signIn("1");
        TeamSelectionActivity team = openTeam("c2");
        PlayerSelectActivity select = openSlot(team, R.id.player_container_3_ll, "DF");
        // 40 defenders play in c2's matches: 20 a page, by average, highest first.
        assertEquals(20, rows(select).getCount());
        // numbers() parses the value after each label, and averages must not rise down the page.
        assertOrdered(numbers(select, R.id.avg_tv), false);
        ListView list = (ListView) select.findViewById(R.id.list_view);
        // Jumps to the last row, lets the list draw, then fires the idle scroll state (0) on the
        // listener by hand; that event asks for the next page.
        list.setSelection(list.getCount() - 1);
        advance(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        settle();
        // The second page is appended, 40 rows in all.
        assertEquals(40, rows(select).getCount());

        // Another field sorts ascending; the same one again turns the order round.
        sortBy(select, 1);
        // Menu item 1 sorts by form; the new sort reloads from the first page of 20.
        assertEquals(20, rows(select).getCount());
        assertOrdered(numbers(select, R.id.form_tv), true);
        sortBy(select, 1);
        assertOrdered(numbers(select, R.id.form_tv), false);

        select.findViewById(R.id.search_tv).performClick();
        ((EditText) select.findViewById(R.id.search_et)).setText("Radley");
        // advance(600) lets the search scheduled by the typing fire before settle waits for its
        // answer.
        advance(600);
        settle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(select).getCount(); i++) {
            names.add(rowText(select, i, R.id.player_name_tv));
        }
        // Still by form, highest first.
        assertEquals(Arrays.asList("Silas Radley", "Lars Radley"), names);
    }

    /** Enter commits the typed search; closing it brings back the roster's first page. */
    @Test
    public void searchCommittedWithEnterThenClosed() throws Exception {
        signIn("1");
        TeamSelectionActivity team = openTeam("c2");
        PlayerSelectActivity select = openSlot(team, R.id.player_container_3_ll, "DF");
        // The first page before any search, to compare once the search is closed.
        List<String> firstPage = names(select);

        select.findViewById(R.id.search_tv).performClick();
        EditText box = (EditText) select.findViewById(R.id.search_et);
        box.setText("Radley");
        // Enter is sent as a down and an up event, the pair a key press makes.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        advance(600);
        settle();
        // Once committed, the query replaces the search label.
        assertEquals("Radley", text(select, R.id.search_tv));
        // No sort by form was chosen in this test, so this order differs from the one in
        // rosterSortsSearchesAndPages.
        assertEquals(Arrays.asList("Lars Radley", "Silas Radley"), names(select));

        // A second tap on the label closes the search and reloads.
        select.findViewById(R.id.search_tv).performClick();
        settle();
        assertEquals(firstPage, names(select));
    }

    /** lineup/LineupFormationHandler's limits as the pickers show them, with their messages. */
    @Test
    public void formationLimitsHoldInThePickers() throws Exception {
        signIn("1");
        TeamSelectionActivity team = openTeam("c2");

        // Five defenders at most; the fifth costs the 4-4-2 a forward.
        PlayerSelectActivity select = openSlot(team, R.id.player_container_3_ll, "DF");
        // Five defenders are accepted, the fifth taking a forward's slot; the sixth tap is refused
        // with the message below.
        for (int i = 0; i < 5; i++) {
            tapRow(select, i);
        }
        tapRow(select, 5);
        assertEquals("You can pick at most 5 defenders.", dialogMessage(R.id.message_tv));
        done(team, select);
        // The shape is now 5-4-1: 1 forward, 4 midfielders, 5 defenders, 1 goalkeeper.
        assertEquals(Arrays.asList(1, 4, 5, 1), slotCounts(team));

        // With five defenders, two forwards at most, then three midfielders.
        select = openSlot(team, R.id.player_container_1_ll, "FW");
        // Against 5 defenders, forwards are capped at 2, so the third tap is refused; the second
        // forward takes a midfield slot.
        tapRow(select, 0);
        tapRow(select, 1);
        tapRow(select, 2);
        assertEquals("With this formation you can pick only 2 forwards.", dialogMessage(R.id.message_tv));
        done(team, select);
        select = openSlot(team, R.id.player_container_2_ll, "MF");
        // Of four midfield taps the fourth is refused, since 5 + 3 + 2 + 1 already fill all 11
        // slots.
        for (int i = 0; i < 4; i++) {
            tapRow(select, i);
        }
        assertEquals("With this formation you can pick only 3 midfielders.", dialogMessage(R.id.message_tv));
        done(team, select);
        assertEquals(Arrays.asList(2, 3, 5, 1), slotCounts(team));

        // One goalkeeper, from a row or from a card.
        select = openSlot(team, R.id.player_container_4_ll, "GK");
        // A second goalkeeper is refused from his roster row, and again, with another message,
        // from his card.
        tapRow(select, 0);
        tapRow(select, 1);
        assertEquals("You can pick only 1 goalkeeper.", dialogMessage(R.id.message_tv));
        PlayerCardActivity card = openCard(select, 1);
        closeCard(select, card, R.id.select_player_btn);
        assertEquals("Your lineup can have only 1 goalkeeper.", dialogMessage(R.id.message_tv));
        done(team, select);
        // Every slot is filled despite the refusals.
        assertEquals("11 / 11", text(team, R.id.player_selection_tv));
    }

    /** Load from template fills the slots (its formation too); no submit without a captain. */
    @Test
    public void templateLoadsAndCaptainIsRequired() throws Exception {
        signIn("1");
        // The template must exist before the screen opens, so that the next button offers to load
        // it.
        saveTemplate("1", TEMPLATE_433);
        TeamSelectionActivity team = openTeam("c1");
        assertEquals("Load Lineup from Template", text(team, R.id.nxt_btn));
        team.findViewById(R.id.nxt_rl).performClick();
        // Loading reshapes the slots to the template's 4-3-3: 3 forwards, 3 midfielders, 4
        // defenders, 1 goalkeeper.
        assertEquals(Arrays.asList(3, 3, 4, 1), slotCounts(team));
        List<String> slots = slotTexts(team);
        for (String id : TEMPLATE_433) {
            assertTrue(slots.toString(), slots.contains(mState.players.get(id).last_name));
        }
        assertEquals("11 / 11", text(team, R.id.player_selection_tv));

        // Next opens the captain dialog, whose action enables captain mode; pressing next again
        // with no captain marked sends no lineup.
        team.findViewById(R.id.nxt_rl).performClick();
        latestDialog().findViewById(R.id.action_button).performClick();
        team.findViewById(R.id.nxt_rl).performClick();
        settle();
        assertFalse(mServer.calls().contains("lineup/process_user_lineup"));

        // One captain: a second tap moves the mark.
        slot(team, R.id.player_container_1_ll, 0).findViewWithTag("FW").performClick();
        // The forward tapped just before loses the mark to this defender.
        slot(team, R.id.player_container_3_ll, 1).findViewWithTag("DF").performClick();
        assertEquals(1, captainMarks(team));
        assertEquals(View.VISIBLE, slot(team, R.id.player_container_3_ll, 1).findViewById(R.id.caption_iv).getVisibility());
        team.findViewById(R.id.nxt_rl).performClick();
        settle();
        Data.Lineup lineup = mState.lineupOf(mState.contests.get("c1"), mState.users.get("1"));
        assertEquals("4-3-3", lineup.formation);
        assertTrue(Arrays.asList(TEMPLATE_433).containsAll(lineup.players));
        assertEquals("DF", mState.players.get(lineup.captain).position);
        // Joining c1 charges 10, so 120 becomes 110.
        assertEquals(110.0, mState.users.get("1").balance, 0.001);
    }

    /** A refused submit shows the server's message; a contest that can't be joined leads to the lobby. */
    @Test
    public void submitFailureAndRedirect() throws Exception {
        // Not enough cash: the message only.
        signIn("3");
        // User 3 gets the same template and the same c2 as user 1 did, and the server refuses the
        // join for cash.
        saveTemplate("3", TEMPLATE_433);
        TeamSelectionActivity team = openTeam("c2");
        submitTemplate(team);
        assertEquals("You do not have enough cash to join this game.", dialogMessage(R.id.desc_tv));
        // Dismissing the message leaves the screen in place, with nothing started and no lineup
        // stored.
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertNull(shadowOf(team).getNextStartedActivity());
        assertNull(mState.lineupOf(mState.contests.get("c2"), mState.users.get("3")));

        // The 1 vs 1 fills up while the lineup is built: back to the lobby, nothing charged.
        signIn("1");
        saveTemplate("1", TEMPLATE_433);
        team = openTeam("c1");
        // Another user's lineup is stored in c1 after the screen has opened, so the 1 vs 1 is full
        // by the time user 1 submits.
        Data.Lineup other = new Data.Lineup();
        other.lineup_master_id = mState.nextId();
        other.contest_unique_id = "c1";
        other.user_id = "5";
        other.players = Arrays.asList(TEMPLATE_433);
        other.captain = TEMPLATE_433[0];
        mState.lineups.put(other.lineup_master_id, other);
        submitTemplate(team);
        assertEquals("This game is full.", dialogMessage(R.id.desc_tv));
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertStarted(team, BrowseGamesActivity.class);
        assertTrue(team.isFinishing());
        // Nothing was charged, so the balance stays at 120.
        assertEquals(120.0, mState.users.get("1").balance, 0.001);

        // A contest already joined goes straight back to the lobby.
        team = openTeam("c3");
        // User 1 already holds a c3 lineup, so opening the screen alone starts the lobby and
        // finishes it.
        assertStarted(team, BrowseGamesActivity.class);
        assertTrue(team.isFinishing());
    }

    /**
     * ButterKnife's click debounce is one static flag, set again by a post on the main looper: run
     * it, or the next test's first bound click is dropped.
     */
    @After
    public void runPendingPosts() {
        advance(100);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private TeamSelectionActivity openTeam(String contestId) throws Exception {
        // The screen is opened with the Intent its own getIntent builds from the contest's name
        // and id.
        String name = mState.contests.get(contestId).contest_name;
        return launch(TeamSelectionActivity.class,
                TeamSelectionActivity.getIntent(RuntimeEnvironment.getApplication(), name, contestId));
    }

    /**
     * Stores only player ids and no formation, so the screen must derive the formation from the
     * players' positions, as templateLoadsAndCaptainIsRequired checks.
     */
    private void saveTemplate(String userId, String... ids) {
        Data.Template template = new Data.Template();
        template.lineup_template_id = mState.nextId();
        template.user_id = userId;
        template.players = Arrays.asList(ids);
        mState.templates.put(template.lineup_template_id, template);
    }

    /**
     * Returns the first template found for the user, or null if there is none.
     */
    private Data.Template templateOf(String userId) {
        for (Data.Template template : mState.templates.values()) {
            if (template.user_id.equals(userId)) {
                return template;
            }
        }
        return null;
    }

    /** Loads the template, makes the goalkeeper captain and submits. */
    private void submitTemplate(TeamSelectionActivity team) throws Exception {
        // The first press loads the template; the second opens the captain dialog.
        team.findViewById(R.id.nxt_rl).performClick();
        team.findViewById(R.id.nxt_rl).performClick();
        latestDialog().findViewById(R.id.action_button).performClick();
        // The goalkeeper's slot is tapped through its GK tag, which in captain mode marks him.
        slot(team, R.id.player_container_4_ll, 0).findViewWithTag("GK").performClick();
        team.findViewById(R.id.nxt_rl).performClick();
        settle();
    }

    private PlayerSelectActivity openSlot(TeamSelectionActivity team, int containerId, String position) throws Exception {
        // Taps the line's first slot through its position tag, keeps the started intent for
        // done(), and launches the picker from it.
        slot(team, containerId, 0).findViewWithTag(position).performClick();
        mSelectIntent = shadowOf(team).getNextStartedActivity();
        return launch(PlayerSelectActivity.class, mSelectIntent);
    }

    /** Picks the first rows of a position's roster into its slots. */
    private void pick(TeamSelectionActivity team, int containerId, String position, int count) throws Exception {
        PlayerSelectActivity select = openSlot(team, containerId, position);
        for (int i = 0; i < count; i++) {
            tapRow(select, i);
        }
        done(team, select);
    }

    /** The picker's send button, and its result handed back to the lineup screen. */
    private void done(TeamSelectionActivity team, PlayerSelectActivity select) {
        // advance(100) runs the debounce reset so the send click is not dropped.
        advance(100);
        select.findViewById(R.id.send_lineup_tv).performClick();
        assertTrue(select.isFinishing());
        // The picker's result code and intent are delivered to the lineup screen as the reply to
        // mSelectIntent.
        shadowOf(team).receiveResult(mSelectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private PlayerCardActivity openCard(PlayerSelectActivity select, int row) throws Exception {
        row(select, row).findViewById(R.id.profile_iv).performClick();
        // The request is only peeked here, so closeCard can still take it and pair the card's
        // result with it.
        return launch(PlayerCardActivity.class, shadowOf(select).peekNextStartedActivityForResult().intent);
    }

    private void closeCard(PlayerSelectActivity select, PlayerCardActivity card, int buttonId) {
        // Takes the card request before clicking, lets the debounce reset, then delivers the
        // card's result to the picker.
        Intent cardIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        advance(100);
        card.findViewById(buttonId).performClick();
        shadowOf(select).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
    }

    private static ListAdapter rows(PlayerSelectActivity select) {
        ListView list = (ListView) select.findViewById(R.id.list_view);
        // The list carries a header, so its adapter is unwrapped to index rows from the first
        // player.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(PlayerSelectActivity select, int index) {
        // A null convertView makes the adapter build a fresh row for the index.
        return rows(select).getView(index, null, (ViewGroup) select.findViewById(R.id.list_view));
    }

    /** The texts of every row of a list with a header, through its adapter. */
    private static List<String> listTexts(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.addAll(visibleTexts(adapter.getView(i, null, list)));
        }
        return texts;
    }

    private static List<String> names(PlayerSelectActivity select) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(select).getCount(); i++) {
            names.add(rowText(select, i, R.id.player_name_tv));
        }
        return names;
    }

    private static String rowText(PlayerSelectActivity select, int index, int id) {
        return ((TextView) row(select, index).findViewById(id)).getText().toString();
    }

    private static void tapRow(PlayerSelectActivity select, int index) {
        // Taps the row body, which picks the player or shows a refusal.
        row(select, index).findViewById(R.id.player_rl).performClick();
    }

    /** The number after the label of each row's text view ("Avg 5.80" gives 5.8). */
    private static List<Double> numbers(PlayerSelectActivity select, int id) {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < rows(select).getCount(); i++) {
            String text = rowText(select, i, id);
            values.add(Double.parseDouble(text.substring(text.lastIndexOf(' ') + 1)));
        }
        return values;
    }

    private static void assertOrdered(List<Double> values, boolean ascending) {
        for (int i = 1; i < values.size(); i++) {
            // Equal neighbours pass in either direction.
            int order = Double.compare(values.get(i - 1), values.get(i));
            assertTrue(values.toString(), ascending ? order <= 0 : order >= 0);
        }
    }

    private void sortBy(PlayerSelectActivity select, int item) throws Exception {
        select.findViewById(R.id.sort_tv).performClick();
        // The sort menu is the latest popup window; its ListView is found in the content, and the
        // item row built by its adapter is clicked.
        ListView menu = findView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        menu.getAdapter().getView(item, null, menu).findViewById(R.id.item_tv).performClick();
        settle();
    }

    private static View slot(Activity team, int containerId, int index) {
        return ((ViewGroup) team.findViewById(containerId)).getChildAt(index);
    }

    /** Slots per line: forwards, midfielders, defenders, goalkeeper. */
    private static List<Integer> slotCounts(Activity team) {
        List<Integer> counts = new ArrayList<>();
        for (int id : new int[]{R.id.player_container_1_ll, R.id.player_container_2_ll,
                R.id.player_container_3_ll, R.id.player_container_4_ll}) {
            counts.add(((ViewGroup) team.findViewById(id)).getChildCount());
        }
        return counts;
    }

    private static List<String> slotTexts(Activity team) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.player_container_1_ll, R.id.player_container_2_ll,
                R.id.player_container_3_ll, R.id.player_container_4_ll}) {
            texts.addAll(visibleTexts(team.findViewById(id)));
        }
        return texts;
    }

    /**
     * Counts the slots whose armband is visible; every slot needs a caption_iv for this to work.
     */
    private static int captainMarks(Activity team) {
        int marks = 0;
        for (int id : new int[]{R.id.player_container_1_ll, R.id.player_container_2_ll,
                R.id.player_container_3_ll, R.id.player_container_4_ll}) {
            ViewGroup line = (ViewGroup) team.findViewById(id);
            for (int i = 0; i < line.getChildCount(); i++) {
                marks += line.getChildAt(i).findViewById(R.id.caption_iv).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        return marks;
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog exists and is still showing.
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static String dialogMessage(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // Consumes the started intent, so a second call checks the next screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
