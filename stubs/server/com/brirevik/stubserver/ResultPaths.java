/*
 * Stand-in for the game server, for tests only (test scope): the results paths
 * (mycontest/get_my_result, mycontest/get_my_teams). Started by the README's start command
 * (through the test-scope launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResultPaths {

    public static void register(GameServer server) {
        // myresults/MyResultsActivity: offset, limit, sort_field (season_scheduled_date),
        // sort_order ASC|DESC. data {"mycontest_list": [models/MyResultModel rows], "is_loadmore",
        // "offset": where the next page starts}. Reading the results marks them seen (badge).
        server.register("mycontest/get_my_result", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                List<Data.Lineup> finished = finishedLineups(user, state, "DESC".equals(Reply.text(body, "sort_order")));
                int offset = Integer.parseInt(Reply.text(body, "offset"));
                int limit = Integer.parseInt(Reply.text(body, "limit"));
                int end = Math.min(finished.size(), offset + limit);
                JsonArray list = new JsonArray();
                for (int i = offset; i < end; i++) {
                    list.add(resultRow(finished.get(i), state));
                }
                state.markResultsSeen(user);
                JsonObject data = new JsonObject();
                data.add("mycontest_list", list);
                data.addProperty("is_loadmore", end < finished.size());
                data.addProperty("offset", end);
                return Reply.ok(data);
            }
        });
        // myresults/MatchResultsActivity: contest_unique_id. data [models/MyTeamModel rows]: the
        // user's 11 in that contest, then those substituted off, each with what he earned the
        // lineup (State.lineupPlayerPoints, as the total and the live game count them);
        // position GK, DF, MF or FW as the screen groups them.
        server.register("mycontest/get_my_teams", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                Data.Lineup lineup = contest == null ? null : state.lineupOf(contest, user);
                if (lineup == null) {
                    return Reply.fail("You have no team in this contest.", new JsonArray());
                }
                JsonArray data = new JsonArray();
                for (String id : lineup.playersEverIn()) {
                    Data.Player player = state.players.get(id);
                    Data.Match match = state.matchOf(player, contest);
                    JsonObject row = new JsonObject();
                    row.addProperty("full_name", player.first_name + " " + player.last_name);
                    row.addProperty("image", "");
                    row.addProperty("position", "MD".equals(player.position) ? "MF" : player.position);
                    row.addProperty("home_team_name", state.teams.get(match.home_id).team_name);
                    row.addProperty("away_team_name", state.teams.get(match.away_id).team_name);
                    row.addProperty("avg", player.avg);
                    row.addProperty("form", player.form);
                    row.addProperty("score", points(state.lineupPlayerPoints(lineup, id)));
                    row.addProperty("owned", player.owned);
                    data.add(row);
                }
                return Reply.ok(data);
            }
        });
    }

    /** The user's lineups in finished contests, by the contests' first kick-off. */
    private static List<Data.Lineup> finishedLineups(Data.User user, final State state, final boolean newestFirst) {
        List<Data.Lineup> list = new ArrayList<>();
        for (Data.Lineup lineup : state.lineups.values()) {
            if (lineup.user_id.equals(user.user_id)
                    && State.FINISHED.equals(state.contestStatus(state.contests.get(lineup.contest_unique_id)))) {
                list.add(lineup);
            }
        }
        Collections.sort(list, new Comparator<Data.Lineup>() {
            @Override
            public int compare(Data.Lineup a, Data.Lineup b) {
                int byDate = Long.compare(state.contestStart(state.contests.get(a.contest_unique_id)),
                        state.contestStart(state.contests.get(b.contest_unique_id)));
                if (byDate == 0) {
                    byDate = Integer.compare(Integer.parseInt(a.lineup_master_id), Integer.parseInt(b.lineup_master_id));
                }
                return newestFirst ? -byDate : byDate;
            }
        });
        return list;
    }

    /** The keys models/MyResultModel holds that the results screens read. */
    private static JsonObject resultRow(Data.Lineup lineup, State state) {
        Data.Contest contest = state.contests.get(lineup.contest_unique_id);
        double won = state.winnings(lineup);
        JsonObject row = new JsonObject();
        row.addProperty("contest_unique_id", contest.contest_unique_id);
        row.addProperty("contest_name", contest.contest_name);
        row.addProperty("league_id", state.league.league_id);
        row.addProperty("lineup_master_id", lineup.lineup_master_id);
        row.addProperty("size", String.valueOf(contest.size));
        row.addProperty("entry_fee", State.money(contest.entry_fee));
        row.addProperty("master_contest_type_desc", state.contestType(contest).master_contest_type_desc);
        row.addProperty("season_scheduled_date", state.date(state.contestStart(contest)));
        row.addProperty("total_score", points(state.lineupPoints(lineup)));
        row.addProperty("is_winner", won > 0 ? "1" : "0");
        row.addProperty("transaction_amount", State.money(won));
        row.addProperty("prize_pool", State.money(state.prizePool(contest)));
        return row;
    }

    /** Whole points without decimals. */
    private static String points(double points) {
        return points == Math.rint(points) ? String.valueOf((long) points) : String.valueOf(points);
    }
}
