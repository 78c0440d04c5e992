/*
 * Stand-in for the game server, for tests only (test scope): the lineup/ paths of building a
 * lineup (dashboard/TeamSelectionActivity, PlayerSelectActivity, PlayerCardActivity) and the
 * pre-game screens that read the same lineup. Started by the README's start command (through the
 * test-scope launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LineupPaths {

    /** The app's position codes (lineup/LineupFormationHandler), in league_lineup_position_id order. */
    private static final String[] POSITIONS = {"GK", "DF", "MF", "FW"};
    private static final int[] MIN_PLAYERS = {1, 3, 3, 1};
    private static final int[] MAX_PLAYERS = {1, 5, 5, 3};

    public static void register(GameServer server) {
        // models/GameLineupDetailModel: contest_detail, allowed_position, the user's lineup (the
        // 11, is_captain "1" on the captain) with its lineup_master_id, user_already_joined. A
        // contest whose first match has kicked off fails with data.game_started "1".
        server.register("lineup/lineup_detail", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return Reply.fail("This game is not available.");
                }
                if (!State.UPCOMING.equals(state.contestStatus(contest))) {
                    JsonObject started = new JsonObject();
                    started.addProperty("game_started", "1");
                    return Reply.fail("This game has already started.", started);
                }
                Data.Lineup lineup = state.lineupOf(contest, user);
                JsonObject data = new JsonObject();
                data.addProperty("user_already_joined", lineup != null);
                data.addProperty("lineup_master_id", lineup == null ? "" : lineup.lineup_master_id);
                data.add("contest_detail", contestDetail(contest, state));
                data.add("allowed_position", allowedPositions());
                JsonArray rows = new JsonArray();
                if (lineup != null) {
                    for (String id : lineup.players) {
                        rows.add(playerRow(state.players.get(id), contest, lineup, state));
                    }
                }
                data.add("lineup", rows);
                return Reply.ok(data);
            }
        });
        // dashboard/PlayerSelectActivity, SwapPlayerListActivity: the players of one position
        // (position GK, DF, MF or FW) whose clubs play in the contest's matches, filtered by
        // search_text (name or club), ordered by order_by (avg, form, owned or
        // season_schedule_date) and order_sequence (ASC or DESC), paged by offset and limit (an
        // empty limit gives all). data {"list": [player rows], "total": all that match}.
        server.register("lineup/get_player_roster", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                final Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return Reply.fail("This game is not available.");
                }
                List<Data.Player> found = roster(contest, seedPosition(Reply.text(body, "position")),
                        Reply.text(body, "search_text"), state);
                sortRoster(found, Reply.text(body, "order_by"),
                        !"ASC".equalsIgnoreCase(Reply.text(body, "order_sequence")), contest, state);
                int offset = number(Reply.text(body, "offset"), 0);
                int limit = number(Reply.text(body, "limit"), found.size());
                JsonArray list = new JsonArray();
                for (int i = offset; i < found.size() && i < offset + limit; i++) {
                    list.add(playerRow(found.get(i), contest, null, state));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("total", found.size());
                return Reply.ok(data);
            }
        });
        // dashboard/PlayerCardActivity: models/PlayerDetailModel, the player's matches that have
        // kicked off, newest first, paged by offset and limit: opponent_team, minutes_played,
        // point, scheduled_date.
        server.register("lineup/get_player_card", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Player player = state.players.get(Reply.text(body, "player_unique_id"));
                if (player == null) {
                    return Reply.fail("This player is not available.");
                }
                List<Data.Match> played = new ArrayList<>();
                for (Data.Match match : state.matches.values()) {
                    if ((match.home_id.equals(player.team_id) || match.away_id.equals(player.team_id))
                            && !State.UPCOMING.equals(state.matchStatus(match))) {
                        played.add(match);
                    }
                }
                Collections.sort(played, new Comparator<Data.Match>() {
                    @Override
                    public int compare(Data.Match a, Data.Match b) {
                        return Long.compare(b.kickoff, a.kickoff);
                    }
                });
                int offset = number(Reply.text(body, "offset"), 0);
                int limit = number(Reply.text(body, "limit"), played.size());
                JsonArray rows = new JsonArray();
                for (int i = offset; i < played.size() && i < offset + limit; i++) {
                    Data.Match match = played.get(i);
                    String against = match.home_id.equals(player.team_id) ? match.away_id : match.home_id;
                    JsonObject row = new JsonObject();
                    row.addProperty("player_unique_id", player.player_unique_id);
                    row.addProperty("opponent_team", state.teams.get(against).team_abbreviation);
                    row.addProperty("minutes_played", String.valueOf(state.playerMinutes(player, match)));
                    row.addProperty("point", String.valueOf((int) state.playerPoints(player, match)));
                    row.addProperty("scheduled_date", state.date(match.kickoff).substring(0, 10));
                    rows.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("player_detail", rows);
                return Reply.ok(data);
            }
        });
        // dashboard/TeamSelectionActivity (join) and PlayerCardActivity (captain change): the 11
        // in "lineup" (player_unique_id, position), the captain's id in is_captain. A user's
        // second lineup in a contest replaces the first, without a second fee. A contest that
        // cannot be joined (started, cancelled, full) fails with data.redirect_url "browse_game".
        // data {"lineup_master_id", "user_current_balance"}.
        server.register("lineup/process_user_lineup", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return browseGames("This game is not available.");
                }
                Data.Lineup lineup = state.lineupOf(contest, user);
                if (contest.is_cancel) {
                    return browseGames("This game has been cancelled.");
                }
                if (!State.UPCOMING.equals(state.contestStatus(contest))) {
                    return browseGames("This game has already started.");
                }
                if (lineup == null && state.lineupsOf(contest).size() >= contest.size) {
                    return browseGames("This game is full.");
                }
                List<String> ids = new ArrayList<>();
                int[] counts = new int[POSITIONS.length];
                JsonArray sent = body.has("lineup") && body.get("lineup").isJsonArray()
                        ? body.getAsJsonArray("lineup") : new JsonArray();
                for (int i = 0; i < sent.size(); i++) {
                    String id = Reply.text(sent.get(i).getAsJsonObject(), "player_unique_id");
                    Data.Player player = state.players.get(id);
                    if (player == null || ids.contains(id) || state.matchOf(player, contest) == null) {
                        return Reply.fail("Your lineup holds a player who does not play in this game.");
                    }
                    ids.add(id);
                    counts[Integer.parseInt(positionId(appPosition(player.position))) - 1]++;
                }
                if (ids.size() != 11) {
                    return Reply.fail("Please select 11 players.");
                }
                for (int i = 0; i < POSITIONS.length; i++) {
                    if (counts[i] < MIN_PLAYERS[i] || counts[i] > MAX_PLAYERS[i]) {
                        return Reply.fail("Your lineup needs " + MIN_PLAYERS[i]
                                + (MIN_PLAYERS[i] == MAX_PLAYERS[i] ? "" : " to " + MAX_PLAYERS[i])
                                + " players at " + POSITIONS[i] + ".");
                    }
                }
                String captain = Reply.text(body, "is_captain");
                if (!ids.contains(captain)) {
                    return Reply.fail("Please select a captain.");
                }
                if (lineup == null) {
                    if (user.balance < contest.entry_fee) {
                        return Reply.fail("You do not have enough cash to join this game.");
                    }
                    lineup = new Data.Lineup();
                    lineup.lineup_master_id = state.nextId();
                    lineup.contest_unique_id = contest.contest_unique_id;
                    lineup.user_id = user.user_id;
                    state.lineups.put(lineup.lineup_master_id, lineup);
                    state.chargeEntryFee(user, contest);
                }
                lineup.players = byPosition(ids, state);
                lineup.captain = captain;
                lineup.formation = counts[1] + "-" + counts[2] + "-" + counts[3];
                JsonObject data = new JsonObject();
                data.addProperty("lineup_master_id", lineup.lineup_master_id);
                data.addProperty("user_current_balance", State.money(user.balance));
                return Reply.ok(data, "Your lineup has been saved.");
            }
        });
        // dashboard/TeamSelectionActivity: the user's saved template as rows of this contest
        // (those of its players whose clubs play in it); data [] when he has none.
        server.register("lineup/get_user_lineup_template", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                Data.Template template = templateOf(user, state);
                JsonArray rows = new JsonArray();
                if (contest != null && template != null) {
                    for (String id : template.players) {
                        Data.Player player = state.players.get(id);
                        if (state.matchOf(player, contest) != null) {
                            rows.add(playerRow(player, contest, null, state));
                        }
                    }
                }
                return Reply.ok(rows);
            }
        });
        // dashboard/TeamSelectionActivity, PlayerCardActivity: saves the user's lineup
        // lineup_master_id as his template, replacing the one he had.
        server.register("lineup/save_user_lineup_template", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Lineup lineup = state.lineups.get(Reply.text(body, "lineup_master_id"));
                if (lineup == null || !lineup.user_id.equals(user.user_id)) {
                    return Reply.fail("This lineup is not available.");
                }
                Data.Template template = templateOf(user, state);
                if (template == null) {
                    template = new Data.Template();
                    template.lineup_template_id = state.nextId();
                    template.user_id = user.user_id;
                    state.templates.put(template.lineup_template_id, template);
                }
                template.name = state.contests.get(lineup.contest_unique_id).contest_name;
                template.formation = lineup.formation;
                template.captain = lineup.captain;
                template.players = new ArrayList<>(lineup.players);
                template.bench = new ArrayList<>(lineup.bench);
                JsonObject data = new JsonObject();
                data.addProperty("lineup_template_id", template.lineup_template_id);
                return Reply.ok(data, "Your lineup has been saved as a template.");
            }
        });
    }

    // ---- shared by the lineup paths ---------------------------------------------------------

    /** The app's code for a seed position: the seed's midfield "MD" is "MF" here. */
    public static String appPosition(String seedPosition) {
        return "MD".equals(seedPosition) ? "MF" : seedPosition;
    }

    /** The seed's code for a position the app sends ("MF" or "MD" for midfield). */
    public static String seedPosition(String position) {
        return "MF".equalsIgnoreCase(position) ? "MD" : position.toUpperCase(Locale.US);
    }

    /** league_lineup_position_id of an app position code: 1 GK, 2 DF, 3 MF, 4 FW. */
    public static String positionId(String appPosition) {
        for (int i = 0; i < POSITIONS.length; i++) {
            if (POSITIONS[i].equals(appPosition)) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    /** models/ContestDetail: times in epoch ms, dates as league-zone wall-clock text. */
    public static JsonObject contestDetail(Data.Contest contest, State state) {
        Data.ContestType type = state.contestType(contest);
        long start = state.contestStart(contest);
        JsonObject detail = new JsonObject();
        detail.addProperty("contest_id", contest.contest_id);
        detail.addProperty("contest_unique_id", contest.contest_unique_id);
        detail.addProperty("contest_name", contest.contest_name);
        detail.addProperty("league_id", state.league.league_id);
        detail.addProperty("league_contest_type_id", contest.league_contest_type_id);
        detail.addProperty("contest_access_type", type.contest_access_type);
        detail.addProperty("size", String.valueOf(contest.size));
        detail.addProperty("total_user_joined", String.valueOf(state.lineupsOf(contest).size()));
        detail.addProperty("entry_fee", State.money(contest.entry_fee));
        detail.addProperty("is_cancel", contest.is_cancel ? "1" : "0");
        detail.addProperty("season_scheduled_date", state.date(start));
        detail.addProperty("contest_starts_in", start);
        detail.addProperty("today", state.now());
        return detail;
    }

    /** models/AllowedPosition rows: the per-position limits lineup/LineupFormationHandler keeps. */
    public static JsonArray allowedPositions() {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < POSITIONS.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("league_lineup_position_id", String.valueOf(i + 1));
            row.addProperty("position_name", POSITIONS[i]);
            row.addProperty("min_player", String.valueOf(MIN_PLAYERS[i]));
            row.addProperty("max_player", String.valueOf(MAX_PLAYERS[i]));
            rows.add(row);
        }
        return rows;
    }

    /**
     * models/PlayerProfileModel: the player, his club and his match among the contest's matches;
     * is_captain "1" when he captains the given lineup (null: "0").
     */
    public static JsonObject playerRow(Data.Player player, Data.Contest contest, Data.Lineup lineup, State state) {
        Data.Team team = state.teams.get(player.team_id);
        Data.Match match = state.matchOf(player, contest);
        String position = appPosition(player.position);
        JsonObject row = new JsonObject();
        row.addProperty("player_unique_id", player.player_unique_id);
        row.addProperty("first_name", player.first_name);
        row.addProperty("last_name", player.last_name);
        row.addProperty("full_name", player.first_name + " " + player.last_name);
        row.addProperty("position", position);
        row.addProperty("league_lineup_position_id", positionId(position));
        row.addProperty("league_id", state.league.league_id);
        row.addProperty("team_id", team.team_id);
        row.addProperty("team_name", team.team_name);
        row.addProperty("team_abbreviation", team.team_abbreviation);
        if (match != null) {
            Data.Team home = state.teams.get(match.home_id);
            Data.Team away = state.teams.get(match.away_id);
            row.addProperty("season_game_unique_id", match.season_game_unique_id);
            row.addProperty("home_team_name", home.team_name);
            row.addProperty("away_team_name", away.team_name);
            row.addProperty("home_team_abbr", home.team_abbreviation);
            row.addProperty("away_team_abbr", away.team_abbreviation);
            row.addProperty("season_scheduled_date", state.date(match.kickoff));
            row.addProperty("scheduled_date", state.date(match.kickoff));
        }
        row.addProperty("avg", player.avg);
        row.addProperty("form", player.form);
        row.addProperty("owned", player.owned);
        row.addProperty("salary", player.salary);
        row.addProperty("jersey_number", player.jersey_number);
        row.addProperty("image", "");
        row.addProperty("is_captain", lineup != null && player.player_unique_id.equals(lineup.captain) ? "1" : "0");
        return row;
    }

    /** The players of a seed position whose clubs play in the contest, matching the search. */
    public static List<Data.Player> roster(Data.Contest contest, String seedPosition, String search, State state) {
        String key = search.trim().toLowerCase(Locale.US);
        List<Data.Player> found = new ArrayList<>();
        for (Data.Player player : state.players.values()) {
            if (!player.position.equals(seedPosition) || state.matchOf(player, contest) == null) {
                continue;
            }
            String text = (player.first_name + " " + player.last_name + " "
                    + state.teams.get(player.team_id).team_name).toLowerCase(Locale.US);
            if (key.isEmpty() || text.contains(key)) {
                found.add(player);
            }
        }
        return found;
    }

    /** Sorts by avg, form, owned (numbers) or kick-off; ties keep the seed order. */
    private static void sortRoster(List<Data.Player> players, final String orderBy, final boolean descending,
                                   final Data.Contest contest, final State state) {
        Collections.sort(players, new Comparator<Data.Player>() {
            @Override
            public int compare(Data.Player a, Data.Player b) {
                int order;
                if ("form".equals(orderBy)) {
                    order = Double.compare(Double.parseDouble(a.form), Double.parseDouble(b.form));
                } else if ("owned".equals(orderBy)) {
                    order = Double.compare(Double.parseDouble(a.owned), Double.parseDouble(b.owned));
                } else if (orderBy.contains("date")) {
                    order = Long.compare(state.matchOf(a, contest).kickoff, state.matchOf(b, contest).kickoff);
                } else {
                    order = Double.compare(Double.parseDouble(a.avg), Double.parseDouble(b.avg));
                }
                return descending ? -order : order;
            }
        });
    }

    private static JsonObject browseGames(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("redirect_url", "browse_game");
        return Reply.fail(message, data);
    }

    /** The ids in lineup order: GK, then DF, MD and FW, each kept in the order sent. */
    private static List<String> byPosition(List<String> ids, State state) {
        List<String> ordered = new ArrayList<>();
        for (String position : POSITIONS) {
            for (String id : ids) {
                if (appPosition(state.players.get(id).position).equals(position)) {
                    ordered.add(id);
                }
            }
        }
        return ordered;
    }

    private static Data.Template templateOf(Data.User user, State state) {
        for (Data.Template template : state.templates.values()) {
            if (template.user_id.equals(user.user_id)) {
                return template;
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
