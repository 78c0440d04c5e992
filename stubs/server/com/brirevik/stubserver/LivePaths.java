/*
 * Stand-in for the game server, for tests only (test scope): the paths of a live contest
 * (dashboard/LiveGameActivity's tabs, LivePlayerCardActivity, SubtitudePlayerListActivity,
 * SubstitudePlayerActivity, and SwapPlayerListActivity when the game is live). Started by the
 * README's start command (through the test-scope launcher) and by the tests, with
 * GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LivePaths {

    /** The seed's positions in lineup order (GK first, then DF, MD, FW). */
    private static final List<String> ORDER = Arrays.asList("GK", "DF", "MD", "FW");

    public static void register(GameServer server) {
        // fragments/LiveGameTab1Fragment (models/LivePlayerMaster) and the substitute and live swap
        // lists (models/GameLineupDetailModel) read the same reply: the user's lineup with each
        // player's live flags, score and minutes, the totals and max_subsitute, plus
        // contest_detail and allowed_position. Request: lineup_master_id, league_id.
        server.register("mycontest/get_live_lineup_detail", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Lineup lineup = ownLineup(Reply.text(body, "lineup_master_id"), user, state);
                if (lineup == null) {
                    return Reply.fail("This lineup is not available.");
                }
                Data.Contest contest = state.contests.get(lineup.contest_unique_id);
                JsonArray rows = new JsonArray();
                int onPitch = 0;
                int upcoming = 0;
                for (String id : lineup.players) {
                    JsonObject row = liveRow(state.players.get(id), contest, lineup, false, state);
                    onPitch += "1".equals(row.get("is_pitch").getAsString()) ? 1 : 0;
                    upcoming += "1".equals(row.get("is_upcomming").getAsString()) ? 1 : 0;
                    rows.add(row);
                }
                for (Data.Substitution sub : lineup.substitutions) {
                    rows.add(liveRow(state.players.get(sub.out), contest, lineup, true, state));
                }
                JsonObject data = new JsonObject();
                data.addProperty("today", state.date(state.now()));
                data.addProperty("total_point", state.lineupPoints(lineup));
                data.addProperty("total_is_pitch", onPitch);
                data.addProperty("total_is_upcomming", upcoming);
                data.addProperty("max_subsitute", State.MAX_SUBSTITUTES);
                data.addProperty("total_substitute", lineup.substitutions.size());
                data.addProperty("user_already_joined", true);
                data.addProperty("lineup_master_id", lineup.lineup_master_id);
                data.add("contest_detail", LineupPaths.contestDetail(contest, state));
                data.add("allowed_position", LineupPaths.allowedPositions());
                data.add("lineup", rows);
                return Reply.ok(data);
            }
        });
        // fragments/LiveGameTab2Fragment (models/LiveGameTab2Model): the contest's lineups by
        // total score, best first, with what each would win at its place now. Request:
        // contest_unique_id, league_id.
        server.register("mycontest/get_live_opponents", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return Reply.fail("This game is not available.");
                }
                JsonArray rows = new JsonArray();
                for (Data.Lineup lineup : state.ranking(contest)) {
                    Data.User owner = state.users.get(lineup.user_id);
                    int remaining = 0;
                    for (String id : lineup.players) {
                        Data.Match match = state.matchOf(state.players.get(id), contest);
                        remaining += match != null && !State.FINISHED.equals(state.matchStatus(match)) ? 1 : 0;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", owner.user_id);
                    row.addProperty("first_name", owner.first_name);
                    row.addProperty("last_name", owner.last_name);
                    row.addProperty("player_name", owner.first_name + " " + owner.last_name);
                    row.addProperty("lineup_master_id", lineup.lineup_master_id);
                    row.addProperty("total_score", String.format(Locale.US, "%.1f", state.lineupPoints(lineup)));
                    row.addProperty("remaining_player", String.valueOf(remaining));
                    row.addProperty("prize", State.money(state.winnings(lineup)));
                    rows.add(row);
                }
                return Reply.ok(rows);
            }
        });
        // dashboard/LivePlayerCardActivity (models/LivePlayerCardModel): player_detail, form,
        // total_substitute (used by the lineup so far), graph_data (points by match minute) and
        // player_stats (one row per kind of scoring event). Request: contest_unique_id,
        // season_game_unique_id, player_unique_id, lineup_master_id, league_id.
        server.register("mycontest/get_live_player_card", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Lineup lineup = ownLineup(Reply.text(body, "lineup_master_id"), user, state);
                Data.Player player = state.players.get(Reply.text(body, "player_unique_id"));
                if (lineup == null || player == null) {
                    return Reply.fail("This player is not available.");
                }
                Data.Contest contest = state.contests.get(lineup.contest_unique_id);
                Data.Match match = state.matchOf(player, contest);
                boolean captain = player.player_unique_id.equals(lineup.captain);
                JsonArray graph = new JsonArray();
                Map<String, JsonObject> stats = new LinkedHashMap<>();
                if (match != null) {
                    graph.add(graphPoint(0, 0));
                    for (Data.PointEvent event : state.playerEvents(player, match)) {
                        graph.add(graphPoint(event.minute, state.playerPointsAt(player, match, event.minute)));
                        JsonObject stat = stats.get(event.type);
                        if (stat == null) {
                            stat = new JsonObject();
                            stat.addProperty("desc", event.type);
                            stat.addProperty("stat_point", "0");
                            stat.addProperty("calculate_point", 0d);
                            stats.put(event.type, stat);
                        }
                        stat.addProperty("stat_point", String.valueOf(Integer.parseInt(stat.get("stat_point").getAsString()) + 1));
                        stat.addProperty("calculate_point", stat.get("calculate_point").getAsDouble() + event.points);
                    }
                    int minute = state.matchMinute(match);
                    if (minute > 0) {
                        graph.add(graphPoint(minute, state.playerPoints(player, match)));
                    }
                }
                JsonArray statRows = new JsonArray();
                for (JsonObject stat : stats.values()) {
                    double points = stat.get("calculate_point").getAsDouble();
                    stat.addProperty("manager_point", number(captain ? points * 2 : points));
                    statRows.add(stat);
                }
                JsonObject data = new JsonObject();
                data.add("player_detail", LineupPaths.playerRow(player, contest, lineup, state));
                data.addProperty("form", player.form);
                data.addProperty("total_substitute", String.valueOf(lineup.substitutions.size()));
                data.add("graph_data", graph);
                data.add("player_stats", statRows);
                return Reply.ok(data);
            }
        });
        // dashboard/SubtitudePlayerListActivity: the players of one position (GK, DF, MF or FW) of
        // the two clubs of one match (season_unique_id) who are not, and were not, in the user's
        // lineup of the contest, by avg (order_sequence ASC or DESC), paged by offset and limit
        // (empty: all). data {"list": [player rows], "total": all that match}.
        server.register("lineup/get_player_roster_live", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                Data.Match match = state.matches.get(Reply.text(body, "season_unique_id"));
                if (contest == null || match == null) {
                    return Reply.fail("This game is not available.");
                }
                Data.Lineup lineup = state.lineupOf(contest, user);
                List<Data.Player> found = new ArrayList<>();
                for (Data.Player player : LineupPaths.roster(contest,
                        LineupPaths.seedPosition(Reply.text(body, "position")), Reply.text(body, "search_text"), state)) {
                    if (state.matchOf(player, contest) == match
                            && (lineup == null || !lineup.playersEverIn().contains(player.player_unique_id))) {
                        found.add(player);
                    }
                }
                final boolean ascending = "ASC".equalsIgnoreCase(Reply.text(body, "order_sequence"));
                Collections.sort(found, new Comparator<Data.Player>() {
                    @Override
                    public int compare(Data.Player a, Data.Player b) {
                        int order = Double.compare(Double.parseDouble(a.avg), Double.parseDouble(b.avg));
                        return ascending ? order : -order;
                    }
                });
                int offset = whole(Reply.text(body, "offset"), 0);
                int limit = whole(Reply.text(body, "limit"), found.size());
                JsonArray list = new JsonArray();
                for (int i = offset; i < found.size() && i < offset + limit; i++) {
                    list.add(LineupPaths.playerRow(found.get(i), contest, null, state));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("total", found.size());
                return Reply.ok(data);
            }
        });
        // dashboard/SubstitudePlayerActivity: substitute_player (in the lineup's 11, his match
        // under way) goes off for new_player (same match, never in the lineup) at the match
        // minute, while the lineup has substitutions left and the 11 keep the position limits of
        // allowed_position; the captaincy goes with him. Request: contest_unique_id,
        // lineup_master_id, is_captain, substitute_player {...}, new_player {...}.
        server.register("lineup/substitution_lineup_player", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Lineup lineup = ownLineup(Reply.text(body, "lineup_master_id"), user, state);
                JsonElement outPart = body.get("substitute_player");
                JsonElement inPart = body.get("new_player");
                if (lineup == null || outPart == null || !outPart.isJsonObject() || inPart == null || !inPart.isJsonObject()) {
                    return Reply.fail("This lineup is not available.");
                }
                Data.Contest contest = state.contests.get(lineup.contest_unique_id);
                Data.Player out = state.players.get(Reply.text(outPart.getAsJsonObject(), "player_unique_id"));
                Data.Player in = state.players.get(Reply.text(inPart.getAsJsonObject(), "player_unique_id"));
                if (out == null || in == null || !lineup.players.contains(out.player_unique_id)) {
                    return Reply.fail("This player is not in your lineup.");
                }
                if (lineup.substitutions.size() >= State.MAX_SUBSTITUTES) {
                    return Reply.fail("You have used every substitution allowed in this game.");
                }
                Data.Match match = state.matchOf(out, contest);
                if (match == null || !State.LIVE.equals(state.matchStatus(match))) {
                    return Reply.fail("Only a player whose match is under way can be substituted.");
                }
                if (state.matchOf(in, contest) != match || lineup.playersEverIn().contains(in.player_unique_id)) {
                    return Reply.fail("The new player must play in the same match and not be in your lineup.");
                }
                List<String> players = new ArrayList<>(lineup.players);
                players.set(players.indexOf(out.player_unique_id), in.player_unique_id);
                String broken = brokenLimit(players, state);
                if (broken != null) {
                    return Reply.fail(broken);
                }
                Data.Substitution sub = new Data.Substitution();
                sub.out = out.player_unique_id;
                sub.in = in.player_unique_id;
                sub.minute = state.matchMinute(match);
                sub.captain = out.player_unique_id.equals(lineup.captain);
                lineup.substitutions.add(sub);
                if (sub.captain) {
                    lineup.captain = in.player_unique_id;
                }
                lineup.players = inLineupOrder(players, state);
                lineup.formation = count(lineup.players, "DF", state) + "-" + count(lineup.players, "MD", state)
                        + "-" + count(lineup.players, "FW", state);
                JsonObject data = new JsonObject();
                data.addProperty("total_substitute", lineup.substitutions.size());
                data.addProperty("max_subsitute", State.MAX_SUBSTITUTES);
                return Reply.ok(data, "Substitution confirmed.");
            }
        });
    }

    /** The lineup of that id when it is the user's, else null. */
    private static Data.Lineup ownLineup(String lineupMasterId, Data.User user, State state) {
        Data.Lineup lineup = state.lineups.get(lineupMasterId);
        return lineup != null && lineup.user_id.equals(user.user_id) ? lineup : null;
    }

    /**
     * A player row (models/PlayerProfileModel keys) with the models/LivePlayerModel keys: the
     * flags is_pitch (his match under way), is_upcomming (not started), is_earlier (finished),
     * is_substitute (substituted out of the lineup), score (what he earns the lineup), match_time
     * (the match clock) and match_duration (his minutes on the pitch).
     */
    private static JsonObject liveRow(Data.Player player, Data.Contest contest, Data.Lineup lineup,
                                      boolean substituted, State state) {
        JsonObject row = LineupPaths.playerRow(player, contest, lineup, state);
        Data.Match match = state.matchOf(player, contest);
        String status = match == null ? State.UPCOMING : state.matchStatus(match);
        Data.Team home = match == null ? null : state.teams.get(match.home_id);
        Data.Team away = match == null ? null : state.teams.get(match.away_id);
        row.addProperty("home_id", home == null ? "" : home.team_id);
        row.addProperty("away_id", away == null ? "" : away.team_id);
        row.addProperty("home_team", home == null ? "" : home.team_name);
        row.addProperty("away_team", away == null ? "" : away.team_name);
        row.addProperty("is_pitch", !substituted && State.LIVE.equals(status) ? "1" : "0");
        row.addProperty("is_upcomming", !substituted && State.UPCOMING.equals(status) ? "1" : "0");
        row.addProperty("is_earlier", !substituted && State.FINISHED.equals(status) ? "1" : "0");
        row.addProperty("is_substitute", substituted ? "1" : "0");
        if (substituted) {
            row.addProperty("is_captain", "0");
        }
        row.addProperty("score", number(state.lineupPlayerPoints(lineup, player.player_unique_id)));
        row.addProperty("match_time", String.valueOf(match == null ? 0 : state.matchMinute(match)));
        row.addProperty("match_duration", match == null || State.UPCOMING.equals(status)
                ? "" : state.playerMinutes(player, match) + " min");
        return row;
    }

    private static JsonObject graphPoint(int minute, double points) {
        JsonObject point = new JsonObject();
        point.addProperty("minutes_played", String.valueOf(minute));
        point.addProperty("score", number(points));
        return point;
    }

    /**
     * The first position limit of allowed_position the 11 break, as the app words it, or null;
     * checked in the app's order (forwards first, each position's maximum before its minimum).
     */
    private static String brokenLimit(List<String> players, State state) {
        String[] names = {"goalkeeper", "defender", "midfielder", "forward"};
        JsonArray limits = LineupPaths.allowedPositions();
        for (int i = limits.size() - 1; i >= 0; i--) {
            JsonObject limit = limits.get(i).getAsJsonObject();
            String position = LineupPaths.seedPosition(limit.get("position_name").getAsString());
            int have = count(players, position, state);
            int min = Integer.parseInt(limit.get("min_player").getAsString());
            int max = Integer.parseInt(limit.get("max_player").getAsString());
            String name = names[ORDER.indexOf(position)];
            if (have > max) {
                return "Your lineup can have at most " + max + " " + name + (max > 1 ? "s." : ".");
            }
            if (have < min) {
                return "Your lineup needs at least " + min + " " + name + (min > 1 ? "s." : ".");
            }
        }
        return null;
    }

    private static int count(List<String> players, String seedPosition, State state) {
        int count = 0;
        for (String id : players) {
            count += state.players.get(id).position.equals(seedPosition) ? 1 : 0;
        }
        return count;
    }

    /** GK first, then DF, MD, FW; the order within a position kept. */
    private static List<String> inLineupOrder(List<String> players, final State state) {
        List<String> ordered = new ArrayList<>(players);
        Collections.sort(ordered, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(ORDER.indexOf(state.players.get(a).position),
                        ORDER.indexOf(state.players.get(b).position));
            }
        });
        return ordered;
    }

    /** Points as text: "7" for whole numbers, else one decimal ("7.5"). */
    private static String number(double points) {
        return points == Math.rint(points) ? String.valueOf((long) points) : String.format(Locale.US, "%.1f", points);
    }

    private static int whole(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
