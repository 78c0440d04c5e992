/*
 * A Robolectric test of the lobby, reached by tapping the lobby button on the splash screen. It
 * checks the titles of the contest types and their section headers. It opens one type's games list
 * and the private game entry, then adds a type to mState and pulls to refresh to see the list
 * reload.
 */
package com.brirevik.lobby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.adapters.LobbyMasterAdapter;
import com.brirevik.auth.SplashActivity;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.stubserver.Data;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The lobby from the splash screen. */
public class LobbyTest extends LobbyTestCase {

    @Test
    public void lobbyShowsTypesInSectionsOpensThemAndReloads() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // Runs the splash screen's timed work before its lobby button is tapped.
        advance(6000);
        splash.findViewById(R.id.game_lobby_btn).performClick();
        BrowseGamesActivity lobby = follow(splash, BrowseGamesActivity.class);
        RecyclerView list = (RecyclerView) lobby.findViewById(R.id.recycle_view);

        assertEquals(Arrays.asList("1 vs 1", "Winner Take All", "50/50", "Private Game"),
                column(list, R.id.game_title_tv));
        assertEquals(Arrays.asList("Single Day Games", "Single Day Games", "Single Day Games", "Single Day Games"),
                headers(list));

        // A type opens its games list, which lists that type's open contests.
        row(list, 1).findViewById(R.id.side_view).performClick();
        GamesListActivity games = follow(lobby, GamesListActivity.class);
        assertEquals("2", games.getIntent().getStringExtra("leagueContestTypeID"));
        RecyclerView contests = (RecyclerView) games.findViewById(R.id.recycle_view);
        // Only one Winner Take All contest is open in the state, so the list has a single row.
        assertEquals(Arrays.asList("Prize Pool $45.00"), column(contests, R.id.prize_tv));

        // "Private Game" opens create-game for a private game.
        row(list, 3).findViewById(R.id.side_view).performClick();
        Intent create = started(CreateNewGameActivity.class);
        assertEquals("private", create.getStringExtra("public_private"));

        // Pull to refresh reloads the types: a new multi-day type shows in its own section.
        Data.ContestType league = new Data.ContestType();
        league.league_contest_type_id = "5";
        league.master_contest_type_desc = "League";
        // This access type is expected to place League under Multi Day Games, unlike the four
        // Single Day types.
        league.contest_access_type = "1";
        league.size = 8;
        league.long_desc = "Play each match day against your group.";
        mState.contestTypes.put(league.league_contest_type_id, league);
        pullToRefresh(swipe(lobby));
        // Two calls: the first load and the one made by the refresh.
        assertEquals(2, calls("contest/get_all_contest_data"));
        assertEquals(Arrays.asList("1 vs 1", "Winner Take All", "50/50", "Private Game", "League"),
                column(list, R.id.game_title_tv));
        assertEquals("Multi Day Games", headers(list).get(4));
    }

    private static android.support.v4.widget.SwipeRefreshLayout swipe(BrowseGamesActivity lobby) {
        return (android.support.v4.widget.SwipeRefreshLayout) lobby.findViewById(R.id.swipe_rl);
    }

    /** The sticky header each row sits under, as the header decoration draws it. */
    private static List<String> headers(RecyclerView list) {
        LobbyMasterAdapter adapter = (LobbyMasterAdapter) list.getAdapter();
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LobbyMasterAdapter.HeaderViewHolder holder = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(holder, i);
            headers.add(((TextView) holder.itemView.findViewById(R.id.game_type_tv)).getText().toString().trim());
        }
        return headers;
    }
}
