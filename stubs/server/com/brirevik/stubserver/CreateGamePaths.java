/*
 * Stand-in for the game server, for tests only (test scope): the create-game paths
 * (createnewgame/CreateNewGameActivity, CreateNewGameFormActivity). Started by the README's start
 * command (through the test-scope launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class CreateGamePaths {

    /** Per cent of the entry fees the house keeps from every game a user creates. */
    public static final double SITE_RAKE = 10;
    /** Size of the only games the form creates: 1 vs 1. */
    private static final int ONE_VS_ONE = 2;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public static void register(GameServer server) {
        // models/ContestDetailModel: today, contest_detail.public / .private (the 1 vs 1 types;
        // the app reverses the private list, so it goes out last type first) and match_list (the
        // upcoming matches by kick-off; the app groups them by day).
        server.register("contest/get_create_contest_data", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonArray publicTypes = new JsonArray();
                List<JsonObject> privateTypes = new ArrayList<>();
                for (Data.ContestType type : state.contestTypes.values()) {
                    if (type.size != ONE_VS_ONE) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("league_contest_type_id", type.league_contest_type_id);
                    row.addProperty("description", type.master_contest_type_desc);
                    row.addProperty("contest_access_type", type.contest_access_type);
                    if ("2".equals(type.contest_access_type)) {
                        privateTypes.add(row);
                    } else {
                        publicTypes.add(row);
                    }
                }
                Collections.reverse(privateTypes);
                JsonArray privateRows = new JsonArray();
                for (JsonObject row : privateTypes) {
                    privateRows.add(row);
                }
                JsonObject detail = new JsonObject();
                detail.add("public", publicTypes);
                detail.add("private", privateRows);
                JsonObject data = new JsonObject();
                data.addProperty("today", state.date(state.now()));
                data.add("contest_detail", detail);
                data.add("match_list", upcomingMatches(state));
                return Reply.ok(data);
            }
        });
        // CreateNewGameFormActivity: entry_fees, size, league_contest_type_id -> data.pool_prize,
        // the fees of a full game less SITE_RAKE (State.prizePool).
        server.register("contest/get_prize_pool", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = newContest(body, state);
                JsonObject data = new JsonObject();
                data.addProperty("pool_prize", State.money(state.prizePool(contest)));
                return Reply.ok(data);
            }
        });
        // CreateNewGameFormActivity: stores the game over selected_matches; a private one invites
        // each of "emails". A fee above the balance, or an invitee email that is not valid or is
        // the creator's own, is refused with its message. data.contest_unique_id.
        server.register("contest/create_contest", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Contest contest = newContest(body, state);
                if (contest.entry_fee > user.balance) {
                    return Reply.fail("Your balance does not cover the entry fee of this game.");
                }
                List<String> emails = new ArrayList<>();
                if (body.has("emails")) {
                    for (JsonElement email : body.getAsJsonArray("emails")) {
                        emails.add(email.getAsString().trim());
                    }
                }
                Data.ContestType type = state.contestTypes.get(contest.league_contest_type_id);
                if ("2".equals(type.contest_access_type)) {
                    if (emails.isEmpty()) {
                        return Reply.fail("Please enter your friend's email address.");
                    }
                    for (String email : emails) {
                        if (!EMAIL.matcher(email).matches()) {
                            return Reply.fail("Please enter a valid email address.");
                        }
                        if (email.equalsIgnoreCase(user.email)) {
                            return Reply.fail("You cannot invite yourself. Please enter a friend's email address.");
                        }
                    }
                }
                contest.contest_id = state.nextId();
                contest.contest_unique_id = "c" + contest.contest_id;
                contest.contest_name = user.first_name + "'s " + type.master_contest_type_desc;
                contest.creator_id = user.user_id;
                for (JsonElement match : body.getAsJsonArray("selected_matches")) {
                    contest.matches.add(match.getAsString());
                }
                state.contests.put(contest.contest_unique_id, contest);
                if ("2".equals(type.contest_access_type)) {
                    for (String email : emails) {
                        Data.Invitation invitation = new Data.Invitation();
                        invitation.invitation_id = state.nextId();
                        invitation.contest_unique_id = contest.contest_unique_id;
                        invitation.from_user_id = user.user_id;
                        invitation.email = email;
                        invitation.status = "pending";
                        state.invitations.add(invitation);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("contest_unique_id", contest.contest_unique_id);
                return Reply.ok(data, "Your game has been created.");
            }
        });
    }

    /** A game of the request's type, fee and size (the type's size when none is sent). */
    private static Data.Contest newContest(JsonObject body, State state) {
        Data.ContestType type = state.contestTypes.get(Reply.text(body, "league_contest_type_id"));
        String fee = Reply.text(body, "entry_fees");
        String size = Reply.text(body, "size");
        Data.Contest contest = new Data.Contest();
        contest.league_contest_type_id = type.league_contest_type_id;
        contest.entry_fee = fee.isEmpty() ? 0 : Double.parseDouble(fee);
        contest.size = size.isEmpty() ? type.size : Integer.parseInt(size);
        contest.site_rake = SITE_RAKE;
        return contest;
    }

    /** The matches not kicked off yet, by kick-off, as models/MatchListModel reads them. */
    private static JsonArray upcomingMatches(final State state) {
        List<Data.Match> upcoming = new ArrayList<>();
        for (Data.Match match : state.matches.values()) {
            if (State.UPCOMING.equals(state.matchStatus(match))) {
                upcoming.add(match);
            }
        }
        Collections.sort(upcoming, new Comparator<Data.Match>() {
            @Override
            public int compare(Data.Match a, Data.Match b) {
                return Long.compare(a.kickoff, b.kickoff);
            }
        });
        JsonArray list = new JsonArray();
        for (Data.Match match : upcoming) {
            list.add(MyContestPaths.matchRow(match, state));
        }
        return list;
    }
}
