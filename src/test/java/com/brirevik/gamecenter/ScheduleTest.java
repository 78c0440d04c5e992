/*
 * Opens the schedule screen and rebuilds its expected shape from the stub's matches: one group per
 * calendar day in the device's default time zone, with each day's matches ordered by kick-off.
 * Only the group for today, or for the first later match day, should be expanded. The first day's
 * match must show full time and its score, and the last day's match its kick-off time and no
 * score.
 */
package com.brirevik.gamecenter;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.schedulematches.ScheduleLiveMatchActivity;
import com.brirevik.stubserver.Data;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/**
 * Schedule (menu): every match of the league by day (contest/get_schedule_live_matches),
 * today's or the next match day open, finished ones with their score, upcoming ones with their
 * kick-off.
 */
public class ScheduleTest extends AppTestCase {

    @Test
    public void matchesAreGroupedByDayWithTodayOrTheNextMatchDayOpen() throws Exception {
        signIn("1");
        ScheduleLiveMatchActivity schedule = launch(ScheduleLiveMatchActivity.class,
                ScheduleLiveMatchActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.expand_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // The days as the phone sees them, each day's matches by kick-off.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A TreeMap keyed by zero-padded yyyy-MM-dd sorts days as text, which is also date order.
        TreeMap<String, List<Data.Match>> days = new TreeMap<String, List<Data.Match>>();
        for (Data.Match match : mState.matches.values()) {
            String key = day.format(new Date(match.kickoff));
            if (!days.containsKey(key)) {
                days.put(key, new ArrayList<Data.Match>());
            }
            days.get(key).add(match);
        }
        assertEquals(new ArrayList<String>(days.keySet()), groups(adapter));
        // ceilingKey gives today's key if there are matches today, else the next later day: with
        // match days on the 3rd and the 8th and today the 6th, the 8th is open.
        String open = days.ceilingKey(day.format(new Date()));
        int openIndex = new ArrayList<String>(days.keySet()).indexOf(open);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            assertEquals(g == openIndex, list.isGroupExpanded(g));
        }
        List<Data.Match> today = days.get(open);
        // Sorted by kick-off so rows can be compared with the adapter's children by index.
        Collections.sort(today, new java.util.Comparator<Data.Match>() {
            @Override
            public int compare(Data.Match a, Data.Match b) {
                return Long.compare(a.kickoff, b.kickoff);
            }
        });
        assertEquals(today.size(), adapter.getChildrenCount(openIndex));
        for (int c = 0; c < today.size(); c++) {
            // A null convertView makes the adapter inflate a fresh row each time.
            View row = adapter.getChildView(openIndex, c, false, null, list);
            assertEquals(mState.teams.get(today.get(c).home_id).team_name, text(row, R.id.left_tv));
            assertEquals(mState.teams.get(today.get(c).away_id).team_name, text(row, R.id.right_toolbar_tv));
        }

        // The first day is long over: full time with the final score.
        Data.Match played = mState.matches.get("m1");
        // m1 falls on the first, long-past day.
        View row = childOf(adapter, list, 0, played);
        int[] score = mState.matchScore(played);
        assertEquals("FT", text(row, R.id.time_tv));
        assertEquals(score[0] + "-" + score[1], text(row, R.id.score_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.score_tv).getVisibility());
        // The last day is still to come: its kick-off time, no score.
        Data.Match coming = mState.matches.get("m20");
        row = childOf(adapter, list, adapter.getGroupCount() - 1, coming);
        // The kick-off is expected in 12-hour form and lowercased, such as 03:00 pm.
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(coming.kickoff)).toLowerCase(),
                text(row, R.id.time_tv));
        assertEquals(View.GONE, row.findViewById(R.id.score_tv).getVisibility());
    }

    private static List<String> groups(ExpandableListAdapter adapter) {
        List<String> groups = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            groups.add((String) adapter.getGroup(g));
        }
        return groups;
    }

    /**
     * Finds the row by home team name and returns the first row whose left text matches.
     */
    private View childOf(ExpandableListAdapter adapter, ExpandableListView list, int group, Data.Match match) {
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            View row = adapter.getChildView(group, c, false, null, list);
            if (text(row, R.id.left_tv).equals(mState.teams.get(match.home_id).team_name)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + match.season_game_unique_id);
    }

}
