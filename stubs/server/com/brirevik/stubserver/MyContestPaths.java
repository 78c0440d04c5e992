/*
 * Stand-in for the game server, for tests only (test scope): the game center's paths (the user's
 * contests, their live points and opponents), the match schedule and the swap of a lineup player
 * before his match. Started by the README's start command (through the test-scope launcher) and
 * by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyContestPaths {

    /** Contests per page of mycontest/get_all_mycontest. */
    public static final int PAGE_SIZE = 10;

    public static void register(GameServer server) {
        // dashboard/GameCenterActivity (models/GameCenterParentModel): offset, league_id. data
        // {"mycontest_list": [models/GameCenterModel rows: live first, then finished (latest
        // first), then upcoming (soonest first)], "max_subsitute", "today"}; top-level
        // is_loadmore and offset (where the next page starts).
        server.register("mycontest/get_all_mycontest", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                List<Data.Contest> mine = myContests(user, state);
                int offset = number(Reply.text(body, "offset"));
                int end = Math.min(mine.size(), offset + PAGE_SIZE);
                JsonArray list = new JsonArray();
                for (int i = offset; i < end; i++) {
                    list.add(contestRow(mine.get(i), user, state));
                }
                JsonObject data = new JsonObject();
                data.add("mycontest_list", list);
                data.addProperty("max_subsitute", State.MAX_SUBSTITUTES);
                data.addProperty("today", state.date(state.now()));
                JsonObject reply = Reply.ok(data);
                reply.addProperty("is_loadmore", end < mine.size());
                reply.addProperty("offset", end);
                return reply;
            }
        });
        // dashboard/GameCenterActivity's poll (models/LiveContestPartcipientParentModel):
        // contest_unique_ids. data [{"contest_unique_id", "participants": [rows as in
        // get_all_mycontest]}] for those of the user's contests.
        server.register("mycontest/get_all_live_contest_participants", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonArray data = new JsonArray();
                JsonElement ids = body.get("contest_unique_ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        Data.Contest contest = state.contests.get(id.getAsString());
                        if (contest == null || state.lineupOf(contest, user) == null) {
                            continue;
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("contest_unique_id", contest.contest_unique_id);
                        row.add("participants", participants(contest, state));
                        data.add(row);
                    }
                }
                return Reply.ok(data);
            }
        });
        // fragments/PreGameTab2Fragment, myresults/MatchResultsActivity (models/PreGameTab2Model,
        // OpponentModelData): contest_unique_id. data [the other managers of the contest, best
        // first: user_id, first_name, last_name, rating, image, total_score, is_winner, and
        // player_name, their captain].
        server.register("mycontest/get_my_opponents", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return Reply.fail("This game is not available.", new JsonArray());
                }
                boolean finished = State.FINISHED.equals(state.contestStatus(contest));
                JsonArray data = new JsonArray();
                for (Data.Lineup lineup : state.ranking(contest)) {
                    if (lineup.user_id.equals(user.user_id)) {
                        continue;
                    }
                    Data.User manager = state.users.get(lineup.user_id);
                    Data.Player captain = state.players.get(lineup.captain);
                    JsonObject row = managerRow(manager, lineup, state);
                    row.addProperty("is_winner", finished && state.winnings(lineup) > 0 ? "1" : "0");
                    row.addProperty("player_name", captain.first_name + " " + captain.last_name);
                    data.add(row);
                }
                return Reply.ok(data);
            }
        });
        // schedulematches/ScheduleLiveMatchActivity (contest_unique_id "": every match of the
        // league), fragments/PreGameTab3Fragment and LiveGameTab3Fragment (the contest's
        // matches). data {"today", "match_list": [models/ScheduleLiveMatchModel rows by
        // kick-off: score, clock (match_time), match_duration "HT" in the break or "FT" once
        // finished, and each side's scorers (home_player, away_player)]}.
        server.register("contest/get_schedule_live_matches", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                String contestId = Reply.text(body, "contest_unique_id");
                List<Data.Match> matches = new ArrayList<>();
                if (contestId.isEmpty()) {
                    matches.addAll(state.matches.values());
                } else {
                    Data.Contest contest = state.contests.get(contestId);
                    if (contest == null) {
                        return Reply.fail("This game is not available.");
                    }
                    for (String id : contest.matches) {
                        matches.add(state.matches.get(id));
                    }
                }
                Collections.sort(matches, new Comparator<Data.Match>() {
                    @Override
                    public int compare(Data.Match a, Data.Match b) {
                        return Long.compare(a.kickoff, b.kickoff);
                    }
                });
                JsonArray list = new JsonArray();
                for (Data.Match match : matches) {
                    list.add(matchRow(match, state));
                }
                JsonObject data = new JsonObject();
                data.addProperty("today", state.date(state.now()));
                data.add("match_list", list);
                return Reply.ok(data);
            }
        });
        // dashboard/SwapPlayerActivity: contest_unique_id, lineup_master_id, swap_player (the one
        // leaving the 11) and new_player (his replacement), each with player_unique_id. Both
        // matches must not have started, the new player must play in the contest and not be in
        // the 11, and the positions must stay within the formation rules. A bench player brought
        // in leaves his bench place to the one going out; the captaincy passes to the new player.
        server.register("lineup/swap_lineup_player", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Lineup lineup = state.lineups.get(Reply.text(body, "lineup_master_id"));
                if (lineup == null || !lineup.user_id.equals(user.user_id)) {
                    return Reply.fail("This lineup is not available.");
                }
                Data.Contest contest = state.contests.get(lineup.contest_unique_id);
                if (contest.is_cancel || State.FINISHED.equals(state.contestStatus(contest))) {
                    return Reply.fail("This game is over.");
                }
                Data.Player out = state.players.get(playerId(body, "swap_player"));
                Data.Player in = state.players.get(playerId(body, "new_player"));
                if (out == null || !lineup.players.contains(out.player_unique_id)) {
                    return Reply.fail("This player is not in your lineup.");
                }
                if (in == null || state.matchOf(in, contest) == null) {
                    return Reply.fail("This player does not play in this game.");
                }
                if (lineup.players.contains(in.player_unique_id)) {
                    return Reply.fail("This player is already in your lineup.");
                }
                if (!State.UPCOMING.equals(state.matchStatus(state.matchOf(out, contest)))
                        || !State.UPCOMING.equals(state.matchStatus(state.matchOf(in, contest)))) {
                    return Reply.fail("A player can only be swapped before his match starts.");
                }
                List<String> players = new ArrayList<>(lineup.players);
                players.set(players.indexOf(out.player_unique_id), in.player_unique_id);
                String refused = formationRule(players, state);
                if (refused != null) {
                    return Reply.fail(refused);
                }
                int benchPlace = lineup.bench.indexOf(in.player_unique_id);
                if (benchPlace >= 0) {
                    lineup.bench.set(benchPlace, out.player_unique_id);
                }
                lineup.players = byPosition(players, state);
                if (out.player_unique_id.equals(lineup.captain)) {
                    lineup.captain = in.player_unique_id;
                }
                lineup.formation = count(players, "DF", state) + "-" + count(players, "MD", state)
                        + "-" + count(players, "FW", state);
                JsonObject data = new JsonObject();
                data.addProperty("lineup_master_id", lineup.lineup_master_id);
                return Reply.ok(data, "Your player has been swapped.");
            }
        });
    }

    /**
     * The user's contests: those he has a lineup in, and those he created or accepted an
     * invitation to that have not started yet (no lineup: "set lineup"). Cancelled ones are left
     * out. Live first (by start), then finished (latest first), then upcoming (soonest first).
     */
    private static List<Data.Contest> myContests(Data.User user, final State state) {
        List<Data.Contest> live = new ArrayList<>();
        List<Data.Contest> finished = new ArrayList<>();
        List<Data.Contest> upcoming = new ArrayList<>();
        for (Data.Contest contest : state.contests.values()) {
            String status = state.contestStatus(contest);
            boolean joined = state.lineupOf(contest, user) != null;
            if (contest.is_cancel || !joined && !(State.UPCOMING.equals(status) && invited(contest, user, state))) {
                continue;
            }
            if (State.LIVE.equals(status)) {
                live.add(contest);
            } else if (State.FINISHED.equals(status)) {
                finished.add(contest);
            } else {
                upcoming.add(contest);
            }
        }
        Comparator<Data.Contest> byStart = new Comparator<Data.Contest>() {
            @Override
            public int compare(Data.Contest a, Data.Contest b) {
                return Long.compare(state.contestStart(a), state.contestStart(b));
            }
        };
        Collections.sort(live, byStart);
        Collections.sort(upcoming, byStart);
        Collections.sort(finished, new Comparator<Data.Contest>() {
            @Override
            public int compare(Data.Contest a, Data.Contest b) {
                return Long.compare(state.matchEnd(b), state.matchEnd(a));
            }
        });
        List<Data.Contest> all = new ArrayList<>(live);
        all.addAll(finished);
        all.addAll(upcoming);
        return all;
    }

    /** He created the contest, or accepted an invitation to it. */
    private static boolean invited(Data.Contest contest, Data.User user, State state) {
        if (user.user_id.equals(contest.creator_id)) {
            return true;
        }
        for (Data.Invitation invitation : state.invitations) {
            if (invitation.contest_unique_id.equals(contest.contest_unique_id)
                    && "accepted".equals(invitation.status) && invitation.email.equalsIgnoreCase(user.email)) {
                return true;
            }
        }
        return false;
    }

    /** One models/GameCenterModel row. */
    private static JsonObject contestRow(Data.Contest contest, Data.User user, State state) {
        Data.Lineup lineup = state.lineupOf(contest, user);
        String status = state.contestStatus(contest);
        JsonObject row = new JsonObject();
        row.addProperty("contest_unique_id", contest.contest_unique_id);
        row.addProperty("contest_name", contest.contest_name);
        row.addProperty("master_contest_type_desc", state.contestType(contest).master_contest_type_desc);
        row.addProperty("league_id", state.league.league_id);
        row.addProperty("entry_fee", State.money(contest.entry_fee));
        row.addProperty("prize_pool", State.money(state.prizePool(contest)));
        row.addProperty("site_rake", State.money(contest.site_rake));
        row.addProperty("season_scheduled_date", state.date(state.contestStart(contest)));
        row.addProperty("status", State.FINISHED.equals(status) ? "completed" : "open");
        row.addProperty("rating", user.rating);
        row.addProperty("lineup_master_id", lineup == null ? "" : lineup.lineup_master_id);
        row.addProperty("total_substitute", lineup == null ? 0 : lineup.substitutions.size());
        row.addProperty("winning_amount", lineup != null && State.FINISHED.equals(status) ? state.winnings(lineup) : 0);
        JsonArray players = new JsonArray();
        if (lineup != null) {
            for (String id : lineup.players) {
                players.add(LineupPaths.playerRow(state.players.get(id), contest, lineup, state));
            }
        }
        row.add("lineup", players);
        row.add("participant", participants(contest, state));
        return row;
    }

    /**
     * models/ParticipentModel rows, best first: points so far (the captain's twice) and what
     * each wins at his place; before kick-off every one has 0 and wins nothing yet.
     */
    private static JsonArray participants(Data.Contest contest, State state) {
        boolean upcoming = State.UPCOMING.equals(state.contestStatus(contest));
        boolean finished = State.FINISHED.equals(state.contestStatus(contest));
        JsonArray rows = new JsonArray();
        for (Data.Lineup lineup : state.ranking(contest)) {
            Data.User manager = state.users.get(lineup.user_id);
            double prize = upcoming ? 0 : state.winnings(lineup);
            JsonObject row = managerRow(manager, lineup, state);
            row.addProperty("prize", prize);
            row.addProperty("is_winner", finished && prize > 0 ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** A manager of a contest with his lineup's points: the fields both opponent lists share. */
    private static JsonObject managerRow(Data.User manager, Data.Lineup lineup, State state) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", manager.user_id);
        row.addProperty("first_name", manager.first_name);
        row.addProperty("last_name", manager.last_name);
        row.addProperty("rating", manager.rating);
        row.addProperty("image", manager.image);
        row.addProperty("total_score", points(state.lineupPoints(lineup)));
        return row;
    }

    /** One models/ScheduleLiveMatchModel row. */
    static JsonObject matchRow(Data.Match match, State state) {
        String status = state.matchStatus(match);
        int minute = state.matchMinute(match);
        int[] score = state.matchScore(match);
        long elapsed = (state.now() - match.kickoff) / 60000L;
        JsonObject row = new JsonObject();
        row.addProperty("season_game_unique_id", match.season_game_unique_id);
        row.addProperty("season_scheduled_date", state.date(match.kickoff));
        row.addProperty("home_id", match.home_id);
        row.addProperty("away_id", match.away_id);
        row.addProperty("home_team", state.teams.get(match.home_id).team_name);
        row.addProperty("away_team", state.teams.get(match.away_id).team_name);
        row.addProperty("home_score", String.valueOf(score[0]));
        row.addProperty("away_score", String.valueOf(score[1]));
        row.addProperty("match_time", String.valueOf(minute));
        row.addProperty("match_duration", State.FINISHED.equals(status) ? "FT"
                : State.LIVE.equals(status) && elapsed >= 45 && elapsed < 60 ? "HT" : "");
        row.addProperty("home_player", scorers(match, match.home_id, state));
        row.addProperty("away_player", scorers(match, match.away_id, state));
        return row;
    }

    /** "Last 23', Last 67'": the club's goals so far in minute order; "" when none. */
    private static String scorers(Data.Match match, String teamId, State state) {
        final List<Object[]> goals = new ArrayList<>();
        for (Data.Player player : state.players.values()) {
            if (!player.team_id.equals(teamId)) {
                continue;
            }
            for (Data.PointEvent event : state.playerEvents(player, match)) {
                if ("goal".equals(event.type)) {
                    goals.add(new Object[]{event.minute, player.last_name});
                }
            }
        }
        Collections.sort(goals, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Integer.compare((Integer) a[0], (Integer) b[0]);
            }
        });
        StringBuilder text = new StringBuilder();
        for (Object[] goal : goals) {
            text.append(text.length() == 0 ? "" : ", ").append(goal[1]).append(' ').append(goal[0]).append('\'');
        }
        return text.toString();
    }

    /** null when the 11 keep the formation rules (LineupPaths.allowedPositions), else why not. */
    private static String formationRule(List<String> players, State state) {
        for (JsonElement element : LineupPaths.allowedPositions()) {
            JsonObject rule = element.getAsJsonObject();
            String position = rule.get("position_name").getAsString();
            int min = Integer.parseInt(rule.get("min_player").getAsString());
            int max = Integer.parseInt(rule.get("max_player").getAsString());
            int count = count(players, LineupPaths.seedPosition(position), state);
            if (count < min || count > max) {
                return "Your lineup needs " + min + (min == max ? "" : " to " + max) + " players at "
                        + position + ".";
            }
        }
        return null;
    }

    private static int count(List<String> players, String seedPosition, State state) {
        int count = 0;
        for (String id : players) {
            if (state.players.get(id).position.equals(seedPosition)) {
                count++;
            }
        }
        return count;
    }

    /** GK first, then DF, MD, FW, each in the given order. */
    private static List<String> byPosition(List<String> players, State state) {
        List<String> ordered = new ArrayList<>();
        for (String position : new String[]{"GK", "DF", "MD", "FW"}) {
            for (String id : players) {
                if (state.players.get(id).position.equals(position)) {
                    ordered.add(id);
                }
            }
        }
        return ordered;
    }

    private static String playerId(JsonObject body, String key) {
        JsonElement player = body.get(key);
        return player != null && player.isJsonObject() ? Reply.text(player.getAsJsonObject(), "player_unique_id") : "";
    }

    /** Whole points without decimals. */
    private static String points(double points) {
        return points == Math.rint(points) ? String.valueOf((long) points) : String.valueOf(points);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
