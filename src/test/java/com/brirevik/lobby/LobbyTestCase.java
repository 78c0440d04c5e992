package com.brirevik.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirevik.AppTestCase;
import com.brirevik.stubserver.Data;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the lobby, games list, opponents, menu and add-funds tests. */
public abstract class LobbyTestCase extends AppTestCase {

    /** A row of a list, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    /** The text of one view of each row, read as each row is laid out (rows are recycled). */
    protected List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), viewId));
        }
        return texts;
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    protected void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** The dialog on top, checked to show the text, then its button clicked. */
    protected Dialog clickInDialog(String shows, int buttonId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains(shows));
        dialog.findViewById(buttonId).performClick();
        settle();
        return dialog;
    }

    /** The screen the app started last, checked to be the expected one. */
    protected Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * A contest of a type with the given entry fee and size, covering one upcoming match, made by
     * creatorId and joined by the users listed.
     */
    protected Data.Contest addContest(String typeId, double fee, int size, String match, String creatorId,
                                      String... joined) {
        Data.Contest contest = new Data.Contest();
        contest.contest_id = mState.nextId();
        contest.contest_unique_id = "k" + contest.contest_id;
        contest.league_contest_type_id = typeId;
        contest.contest_name = "Test game " + contest.contest_id;
        contest.entry_fee = fee;
        contest.size = size;
        contest.site_rake = 10;
        contest.creator_id = creatorId;
        contest.matches.add(match);
        mState.contests.put(contest.contest_unique_id, contest);
        for (String userId : joined) {
            Data.Lineup lineup = new Data.Lineup();
            lineup.lineup_master_id = mState.nextId();
            lineup.contest_unique_id = contest.contest_unique_id;
            lineup.user_id = userId;
            mState.lineups.put(lineup.lineup_master_id, lineup);
        }
        return contest;
    }
}
