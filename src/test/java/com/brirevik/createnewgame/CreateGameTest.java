/*
 * Creates a contest from three starting points, the menu, the types screen opened with no filter
 * and the types screen opened with "private", and follows it through the form to
 * TeamSelectionActivity. Each test then checks the stored contest, its matches and its invitations
 * in mState. signInSam puts the default time zone in the league's zone before each test, and
 * restoreZone puts back the saved one, so dayLabel and the form agree on dates. The helpers find
 * rows by child position in the RecyclerViews and the ExpandableListView, and advance the clock
 * first so layout has run.
 */
package com.brirevik.createnewgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.stubserver.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create a game from the menu, the games list and the lobby, through the form to the
 * lineup screen, against the stand-in (CreateGamePaths).
 */
public class CreateGameTest extends AppTestCase {

    /**
     * The default zone in force before the test, put back by restoreZone.
     */
    private TimeZone mZone;

    @Before
    public void signInSam() {
        // The phone in the league's zone, so match days and labels are the server's.
        mZone = TimeZone.getDefault();
        // Set before signIn and any launch, so every date the screens compute uses the league's
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone(mState.league.time_zone));
        signIn("1");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void privateGameFromTheMenuInvitesAFriendAndOpensTheLineup() throws Exception {
        MenuActivity menu = launch(MenuActivity.class, MenuActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        menu.findViewById(R.id.create_games_tv).performClick();
        // Lets the click's delayed screen start happen before follow reads it.
        advance(500);
        CreateNewGameActivity types = follow(menu, CreateNewGameActivity.class);
        assertEquals(Arrays.asList("1 vs 1"), rowTexts(types, R.id.public_rv));
        assertEquals(Arrays.asList("Private Game"), rowTexts(types, R.id.private_rv));

        // Clicks the game text in the first row of the private list.
        row(types, R.id.private_rv).performClick();
        CreateNewGameFormActivity form = follow(types, CreateNewGameFormActivity.class);
        advance(500);
        // The form loads its days after a delay; settling lets those requests finish before it is
        // read.
        settle();
        assertEquals("Create Private 1 vs 1", text(form, R.id.title_tv));
        assertEquals("$ 0.00", text(form, R.id.prize_pool_tv));

        expandLastDay(form);
        List<String> shown = visibleTexts(form.findViewById(R.id.expand_list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Riverside FC", "Eastgate", "Lakeview", "Stonebridge")));
        ImageView crest = (ImageView) childRow(form, 0).findViewById(R.id.left_iv);
        assertEquals(R.drawable.ic_t1, shadowOf(crest.getDrawable()).getCreatedFromResId());
        // Launch stays disabled until a friend's email is entered.
        assertFalse(form.findViewById(R.id.launch_btn).isEnabled());

        typeEmail(form, "jamie.brooks@example.com");
        Button launch = (Button) form.findViewById(R.id.launch_btn);
        assertTrue(launch.isEnabled());
        launch.performClick();
        settle();

        Data.Contest created = lastContest();
        assertEquals("4", created.league_contest_type_id);
        assertEquals("1", created.creator_id);
        // The contest carries the four matches of the day that was opened, in order.
        assertEquals(Arrays.asList("m17", "m18", "m19", "m20"), created.matches);
        // The newest invitation is the last one in the list.
        Data.Invitation invitation = mState.invitations.get(mState.invitations.size() - 1);
        assertEquals(created.contest_unique_id, invitation.contest_unique_id);
        assertEquals("jamie.brooks@example.com", invitation.email);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(TeamSelectionActivity.class.getName(), next.getComponent().getClassName());
        // dayLabel(3) on the 10th of March gives "Mar 13", so the name would be "Private 1 vs 1:
        // Mar 13".
        assertEquals("Private 1 vs 1: " + dayLabel(3), next.getStringExtra("GameName"));
        assertEquals(created.contest_unique_id, next.getStringExtra("ContestUniqueID"));

        // The friend's menu shows the invitation.
        signIn("2");
        MenuActivity friendMenu = launch(MenuActivity.class, MenuActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        // The menu shows the creator's full name followed by the invitation message.
        String invite = "Sam Carter " + friendMenu.getString(R.string.invitation_message);
        assertTrue(visibleTexts(friendMenu.getWindow().getDecorView()).contains(invite));
    }

    @Test
    public void publicGameFromTheGamesListNeedsADayAndInvitesNobody() throws Exception {
        CreateNewGameActivity types = launch(CreateNewGameActivity.class,
                CreateNewGameActivity.getIntent(RuntimeEnvironment.getApplication(), "1 vs 1", ""));
        row(types, R.id.public_rv).performClick();
        CreateNewGameFormActivity form = follow(types, CreateNewGameFormActivity.class);
        advance(500);
        settle();
        assertEquals("Create Public 1 vs 1", text(form, R.id.title_tv));
        assertEquals(View.GONE, form.findViewById(R.id.invitation_title_tv).getVisibility());
        assertEquals("$ 0.00", text(form, R.id.prize_pool_tv));
        Button launch = (Button) form.findViewById(R.id.launch_btn);
        assertFalse(launch.isEnabled());

        // Ticking the day's circle chooses it; ticking it again leaves no day chosen.
        View circle = lastGroup(form).findViewById(R.id.circle_iv);
        // Ticking the circle alone picks the day; a public game needs no email.
        circle.performClick();
        assertTrue(launch.isEnabled());
        lastGroup(form).findViewById(R.id.circle_iv).performClick();
        assertFalse(launch.isEnabled());
        // A third tick chooses the day again, so launch can be clicked.
        lastGroup(form).findViewById(R.id.circle_iv).performClick();
        // The invitation count before launch; the same count after it shows that none was sent.
        int invitations = mState.invitations.size();
        launch.performClick();
        settle();

        Data.Contest created = lastContest();
        assertEquals("1", created.league_contest_type_id);
        // A 1 vs 1 contest has two places.
        assertEquals(2, created.size);
        assertEquals(Arrays.asList("m17", "m18", "m19", "m20"), created.matches);
        assertEquals(invitations, mState.invitations.size());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("Public 1 vs 1: " + dayLabel(3), next.getStringExtra("GameName"));
    }

    @Test
    public void lobbyOffersThePrivateGameAndABadEmailIsRefused() throws Exception {
        CreateNewGameActivity types = launch(CreateNewGameActivity.class,
                CreateNewGameActivity.getIntent(RuntimeEnvironment.getApplication(), "", "private"));
        assertEquals(View.GONE, types.findViewById(R.id.public_rv).getVisibility());
        assertEquals(Arrays.asList("Private Game"), rowTexts(types, R.id.private_rv));
        row(types, R.id.private_rv).performClick();
        CreateNewGameFormActivity form = follow(types, CreateNewGameFormActivity.class);
        advance(500);
        settle();
        expandLastDay(form);
        Button launch = (Button) form.findViewById(R.id.launch_btn);
        EditText email = (EditText) form.findViewById(R.id.email_et);

        typeEmail(form, "jamie.brooks@");
        assertFalse(launch.isEnabled());
        // A malformed address keeps launch disabled and gives the field the error background.
        assertEquals(R.drawable.square_error_bg, shadowOf(email.getBackground()).getCreatedFromResId());

        // A well-formed email of the creator himself passes the form; the server refuses it.
        int contests = mState.contests.size();
        typeEmail(form, "sam.carter@example.com");
        assertTrue(launch.isEnabled());
        launch.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView())
                .contains("You cannot invite yourself. Please enter a friend's email address."));
        assertEquals(contests, mState.contests.size());
        // After the refusal no screen is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static List<String> rowTexts(Activity activity, int listId) {
        return visibleTexts(activity.findViewById(listId));
    }

    private static View row(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Takes the list's first laid-out child, so the list must already have rows.
        return list.getChildAt(0).findViewById(R.id.game_tv);
    }

    /** Opens the latest match day (the seed's day +3) by its header. */
    private void expandLastDay(Activity form) {
        // Clicking the header expands the day; 100 ms lets the list lay out its child rows.
        lastGroup(form).findViewById(R.id.group_rl).performClick();
        advance(100);
    }

    /** The header of the latest match day (the seed's day +3); the days start collapsed. */
    private View lastGroup(Activity form) {
        // Advances first so the list has laid out. With every day collapsed, the last header is
        // child groupCount - 1.
        advance(100);
        ExpandableListView days = (ExpandableListView) form.findViewById(R.id.expand_list);
        return days.getChildAt(days.getExpandableListAdapter().getGroupCount() - 1);
    }

    private View childRow(Activity form, int index) {
        ExpandableListView days = (ExpandableListView) form.findViewById(R.id.expand_list);
        int groups = days.getExpandableListAdapter().getGroupCount();
        // With only the last day expanded, its rows follow all the headers, so row index sits at
        // groups + index. For four days, row 0 is child 4.
        return days.getChildAt(groups + index);
    }

    private void typeEmail(Activity form, String email) {
        EditText field = (EditText) form.findViewById(R.id.email_et);
        field.setText(email);
        // Lets the form's check of the field run before launch is checked.
        advance(100);
    }

    private Data.Contest lastContest() {
        Data.Contest last = null;
        // Keeps the last value in the map's iteration order, so this is the newest contest only
        // while the map iterates in insertion order. On an empty map the result is null.
        for (Data.Contest contest : mState.contests.values()) {
            last = contest;
        }
        return last;
    }

    /** "MMM dd" of today + days, as the form labels a day after tomorrow. */
    private String dayLabel(int days) {
        // Calendar.getInstance uses the zone set in signInSam, so "today" is the league's today.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("MMM dd", Locale.getDefault()).format(cal.getTime());
    }
}
