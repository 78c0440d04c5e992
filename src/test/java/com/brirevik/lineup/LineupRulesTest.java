/*
 * Unit tests for the singleton LineupFormationHandler and for CustomComparator, with no Android
 * views involved. Each test starts from a handler that freshHandler has cleared and reinitialised,
 * and some tests call freshHandler again midway to start over. The handler is cleared again after
 * each test because the singleton outlives the test instance. Picks are made either by committing
 * a batch through mTempSelectedPlayerList and addToLineUp or by addPlayer, and the results are
 * read through canSelectPlayer and the MAX_ALLOWED_* fields.
 */
package com.brirevik.lineup;

import com.brirevik.models.PlayerProfileModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the lineup screens rest on: lineup/LineupFormationHandler's limits per position and
 * the formation they make, and lineup/CustomComparator's order of players.
 */
public class LineupRulesTest {

    private LineupFormationHandler mHandler;

    @Before
    public void freshHandler() {
        // The singleton is cleared through getInstance before the field is set, since it may still
        // hold picks from an earlier test.
        LineupFormationHandler.getInstance().clearAllSelections();
        mHandler = LineupFormationHandler.getInstance();
        mHandler.initLocalVars();
    }

    @After
    public void dropHandler() {
        mHandler.clearAllSelections();
    }

    /** Each line leaves the others at least their minimum of the 10 outfield places. */
    @Test
    public void limitsPerPosition() {
        // The empty lineup, in canSelect's order FW, MF, DF, GK, allows 3 forwards, 5 midfielders,
        // 5 defenders and 1 goalkeeper.
        assertEquals(Arrays.asList(3, 5, 5, 1), canSelect());
        commit("DF", 5);
        commit("MF", 3);
        // Ten outfield places less 5 defenders and 3 midfielders leave 2 forwards.
        assertEquals(2, mHandler.canSelectPlayer("FW"));
        freshHandler();
        commit("FW", 2);
        commit("MF", 5);
        // 10 less 2 forwards and 5 midfielders leaves 3 defenders, and the goalkeeper limit stays
        // 1 whatever the outfield picks are.
        assertEquals(3, mHandler.canSelectPlayer("DF"));
        assertEquals(1, mHandler.canSelectPlayer("GK"));
    }

    /** A pick over the 4-4-2 raises its line and lowers another, never under its minimum. */
    @Test
    public void formationFollowsThePicks() {
        assertEquals(Arrays.asList(4, 4, 2), formation());
        for (int i = 0; i < 5; i++) {
            mHandler.addPlayer("DF", player("DF", i));
        }
        // The fifth defender is one over the default 4, so forwards drop from 2 to 1.
        assertEquals(Arrays.asList(5, 4, 1), formation());
        mHandler.addToLineUp("DF");
        mHandler.addPlayer("FW", player("FW", 0));
        mHandler.addPlayer("FW", player("FW", 1));
        // A second forward is one over the remaining 1, so forwards go back to 2 and midfield
        // drops to 3, while the committed defenders stay at 5.
        assertEquals(Arrays.asList(5, 3, 2), formation());
    }

    @Test
    public void templateFormation() {
        // Arguments go forwards, midfielders, defenders, the reverse of formation(), so (3, 3, 4)
        // reads as 4 defenders, 3 midfielders and 3 forwards.
        mHandler.setFormationForTemplate(3, 3, 4);
        assertEquals(Arrays.asList(4, 3, 3), formation());
        freshHandler();
        mHandler.setFormationForTemplate(2, 3, 5);
        assertEquals(Arrays.asList(5, 3, 2), formation());
        freshHandler();
        mHandler.setFormationForTemplate(1, 5, 4);
        assertEquals(Arrays.asList(4, 5, 1), formation());
    }

    /** Players are listed by position code; those of one position keep their order. */
    @Test
    public void playersAreListedByPositionCode() {
        List<PlayerProfileModel> players = new ArrayList<>(Arrays.asList(player("MF", 1), player("GK", 0),
                player("FW", 0), player("MF", 0), player("DF", 0)));
        // Codes sort alphabetically, DF before FW before GK before MF, and Collections.sort is
        // stable, so MF1, listed before MF0, stays first of the midfielders.
        Collections.sort(players, new CustomComparator());
        List<String> order = new ArrayList<>();
        for (PlayerProfileModel model : players) {
            order.add(model.playerUID);
        }
        assertEquals(Arrays.asList("DF0", "FW0", "GK0", "MF1", "MF0"), order);
    }

    private List<Integer> canSelect() {
        return Arrays.asList(mHandler.canSelectPlayer("FW"), mHandler.canSelectPlayer("MF"),
                mHandler.canSelectPlayer("DF"), mHandler.canSelectPlayer("GK"));
    }

    /** Slots per line: defenders, midfielders, forwards. */
    private List<Integer> formation() {
        return Arrays.asList(mHandler.MAX_ALLOWED_DEFENDER, mHandler.MAX_ALLOWED_MID_FIELDER,
                mHandler.MAX_ALLOWED_FORWARDER_FIELDER);
    }

    private void commit(String position, int count) {
        for (int i = 0; i < count; i++) {
            // The batch goes into the handler's temporary list before addToLineUp is called for
            // that position.
            mHandler.mTempSelectedPlayerList.add(player(position, i));
        }
        mHandler.addToLineUp(position);
    }

    private static PlayerProfileModel player(String position, int index) {
        PlayerProfileModel model = new PlayerProfileModel();
        // The uid is the position plus the index, such as DF0, which the sort test uses to read
        // back the order.
        model.playerUID = position + index;
        model.position = position;
        return model;
    }
}
