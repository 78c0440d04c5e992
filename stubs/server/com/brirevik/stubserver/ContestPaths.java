/*
 * Stand-in for the game server, for tests only (test scope): the lobby's contest/ paths, the
 * opponents list (lineup/contest_detail) and the answers to invitations. Started by the README's
 * start command (through the test-scope launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContestPaths {

    /** The lobby's order of contest types: dashboard/BrowseGamesActivity colours them by position. */
    private static final List<String> LOBBY_ORDER = Arrays.asList("1 vs 1", "Winner Take All", "50/50",
            "Private Game", "Knockout Cups", "League");
    /** The types played over several match days; the others are single-day games. */
    private static final List<String> MULTI_DAY = Arrays.asList("Knockout Cups", "League");

    public static void register(GameServer server) {
        // dashboard/BrowseGamesActivity (models/LobbyAllGamesModel): data is one array per section
        // (key "single_day_games" / "multi_day_games"), each of models/GameModel rows.
        server.register("contest/get_all_contest_data", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                List<Data.ContestType> types = new ArrayList<>(state.contestTypes.values());
                Collections.sort(types, new Comparator<Data.ContestType>() {
                    @Override
                    public int compare(Data.ContestType a, Data.ContestType b) {
                        return Integer.compare(lobbyIndex(a), lobbyIndex(b));
                    }
                });
                Map<String, JsonArray> sections = new LinkedHashMap<>();
                for (Data.ContestType type : types) {
                    String section = MULTI_DAY.contains(type.master_contest_type_desc)
                            ? "multi_day_games" : "single_day_games";
                    if (!sections.containsKey(section)) {
                        sections.put(section, new JsonArray());
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("league_contest_type_id", type.league_contest_type_id);
                    row.addProperty("master_contest_type_desc", type.master_contest_type_desc);
                    row.addProperty("contest_access_type", type.contest_access_type);
                    row.addProperty("long_desc", type.long_desc);
                    row.addProperty("status", "1");
                    row.addProperty("game_type", "league_contest_type_id");
                    sections.get(section).add(row);
                }
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonArray> entry : sections.entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
                return Reply.ok(data);
            }
        });
        // dashboard/GamesListActivity (models/LobbyGameModel): the open contests of a type (by
        // league_contest_type_id, else by contest_access_type), sorted by sort_field and sort_order
        // (ASC or DESC), paged by offset and limit; data {"contest": [...], "total", "today"}.
        server.register("contest/get_game_list", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, final State state) {
                String typeId = Reply.text(body, "league_contest_type_id");
                String accessType = Reply.text(body, "contest_access_type");
                final String field = Reply.text(body, "sort_field");
                String order = Reply.text(body, "sort_order");
                if (!Arrays.asList("entry_fee", "season_scheduled_date", "total_user_joined", "prize_pool",
                        "rating").contains(field)) {
                    return Reply.fail("Unknown sort field: " + field);
                }
                if (!"ASC".equals(order) && !"DESC".equals(order)) {
                    return Reply.fail("Unknown sort order: " + order);
                }
                List<Data.Contest> open = new ArrayList<>();
                for (Data.Contest contest : state.contests.values()) {
                    Data.ContestType type = state.contestType(contest);
                    boolean ofType = !State.isEmpty(typeId) ? typeId.equals(contest.league_contest_type_id)
                            : accessType.equals(type.contest_access_type);
                    if (ofType && isOpen(contest, user, state)) {
                        open.add(contest);
                    }
                }
                final int sign = "ASC".equals(order) ? 1 : -1;
                Collections.sort(open, new Comparator<Data.Contest>() {
                    @Override
                    public int compare(Data.Contest a, Data.Contest b) {
                        int byField = Double.compare(sortValue(a, field, state), sortValue(b, field, state));
                        if (byField != 0) {
                            return sign * byField;
                        }
                        return Integer.compare(Integer.parseInt(a.contest_id), Integer.parseInt(b.contest_id));
                    }
                });
                int offset = Integer.parseInt(Reply.text(body, "offset"));
                int limit = Integer.parseInt(Reply.text(body, "limit"));
                JsonArray rows = new JsonArray();
                for (int i = offset; i < Math.min(open.size(), offset + limit); i++) {
                    rows.add(gameRow(open.get(i), user, state));
                }
                JsonObject data = new JsonObject();
                data.add("contest", rows);
                data.addProperty("total", open.size());
                data.addProperty("today", state.date(state.now()));
                return Reply.ok(data);
            }
        });
        // opponents/OpponentsListActivity (models/OpponentsModel): the managers in the contest, in
        // the order they joined, and its prize pool.
        server.register("lineup/contest_detail", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = state.contests.get(Reply.text(body, "contest_unique_id"));
                if (contest == null) {
                    return Reply.fail("This game does not exist.");
                }
                long start = state.contestStart(contest);
                JsonObject detail = new JsonObject();
                detail.addProperty("contest_unique_id", contest.contest_unique_id);
                detail.addProperty("contest_name", contest.contest_name);
                detail.addProperty("contest_date", state.date(start).substring(0, 10));
                detail.addProperty("season_scheduled_date", state.date(start));
                detail.addProperty("prize_pool", State.money(state.prizePool(contest)));
                JsonArray managers = new JsonArray();
                for (Data.Lineup lineup : state.lineupsOf(contest)) {
                    Data.User manager = state.users.get(lineup.user_id);
                    JsonObject row = new JsonObject();
                    row.addProperty("first_name", manager.first_name);
                    row.addProperty("last_name", manager.last_name);
                    row.addProperty("image", manager.image);
                    row.addProperty("rating", manager.rating);
                    row.addProperty("user_id", manager.user_id);
                    row.addProperty("user_unique_id", manager.user_unique_id);
                    row.addProperty("is_join", "1");
                    managers.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("contest_detail", detail);
                data.add("opponent_team", managers);
                return Reply.ok(data);
            }
        });
        // dashboard/MenuActivity: the user's pending invitation to the contest becomes accepted
        // (the menu then opens the lineup, whose submit joins the contest) or rejected.
        server.register("contest/accept_invite", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                return answerInvitation(body, user, state, "accepted", "Invitation accepted.");
            }
        });
        server.register("contest/reject_invite", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                return answerInvitation(body, user, state, "rejected", "Invitation rejected.");
            }
        });
    }

    private static int lobbyIndex(Data.ContestType type) {
        int index = LOBBY_ORDER.indexOf(type.master_contest_type_desc);
        return index < 0 ? LOBBY_ORDER.size() : index;
    }

    /** Upcoming, not cancelled, with a free place, and neither made nor joined by the user. */
    private static boolean isOpen(Data.Contest contest, Data.User user, State state) {
        if (contest.is_cancel || !State.UPCOMING.equals(state.contestStatus(contest))
                || state.lineupsOf(contest).size() >= contest.size) {
            return false;
        }
        return user == null || !user.user_id.equals(contest.creator_id) && state.lineupOf(contest, user) == null;
    }

    private static double sortValue(Data.Contest contest, String field, State state) {
        switch (field) {
            case "entry_fee":
                return contest.entry_fee;
            case "season_scheduled_date":
                return state.contestStart(contest);
            case "total_user_joined":
                return state.lineupsOf(contest).size();
            case "prize_pool":
                return state.prizePool(contest);
            default:
                Data.User creator = state.users.get(contest.creator_id);
                return State.isEmpty(creator.rating) ? 0 : Double.parseDouble(creator.rating);
        }
    }

    /**
     * One models/LobbyGameModel row. The "vs" fields name the contest's creator, whom a 1 vs 1
     * game pits the user against; near_by_opponent is 1 when both last posted the same state.
     */
    private static JsonObject gameRow(Data.Contest contest, Data.User user, State state) {
        long start = state.contestStart(contest);
        Data.User creator = state.users.get(contest.creator_id);
        boolean near = user != null && !State.isEmpty(user.state_abbr) && user.state_abbr.equals(creator.state_abbr);
        JsonObject row = new JsonObject();
        row.addProperty("contest_unique_id", contest.contest_unique_id);
        row.addProperty("contest_name", contest.contest_name);
        row.addProperty("entry_fee", State.money(contest.entry_fee));
        row.addProperty("size", String.valueOf(contest.size));
        row.addProperty("season_scheduled_date", state.date(start));
        row.addProperty("contest_date", state.date(start).substring(0, 10));
        row.addProperty("total_user_joined", String.valueOf(state.lineupsOf(contest).size()));
        row.addProperty("prize_pool", State.money(state.prizePool(contest)));
        row.addProperty("user_join", "0");
        row.addProperty("master_contest_type_desc", state.contestType(contest).master_contest_type_desc);
        row.addProperty("rating", creator.rating);
        row.addProperty("user_id", creator.user_id);
        row.addProperty("first_name", creator.first_name);
        row.addProperty("last_name", creator.last_name);
        row.addProperty("vs_name", creator.first_name + " " + creator.last_name);
        row.addProperty("image", creator.image);
        row.addProperty("latitude", creator.latitude);
        row.addProperty("longitude", creator.longitude);
        row.addProperty("near_by_opponent", near ? 1 : 0);
        return row;
    }

    private static JsonObject answerInvitation(JsonObject body, Data.User user, State state, String status,
                                               String message) {
        String contestId = Reply.text(body, "contest_unique_id");
        for (Data.Invitation invitation : state.pendingInvitations(user)) {
            if (invitation.contest_unique_id.equals(contestId)) {
                invitation.status = status;
                return Reply.ok(new JsonObject(), message);
            }
        }
        return Reply.fail("This invitation is no longer open.");
    }
}
