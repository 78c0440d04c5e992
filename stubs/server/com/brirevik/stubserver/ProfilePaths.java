/*
 * Stand-in for the game server, for tests only (test scope): the myprofile/ paths. Started by
 * the README's start command (through the test-scope launcher) and by the tests, with
 * GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ProfilePaths {

    public static void register(GameServer server) {
        // auth/SessionParam.SessionProfile: user_profile, player_profile rows, invite_list.
        server.register("myprofile/my_profile", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonObject data = new JsonObject();
                data.add("user_profile", userProfile(user, state));
                data.add("player_profile", playerProfile(user, state));
                data.add("invite_list", inviteList(user, state));
                return Reply.ok(data);
            }
        });
        // auth/MyProfileActivity (edit): the same form keys as sign-up; a taken email gives
        // response_code 500 with data.email "true".
        server.register("myprofile/edit_profile", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                if (AuthPaths.emailTaken(Reply.text(body, "email"), user, state)) {
                    return AuthPaths.emailTakenReply();
                }
                AuthPaths.readProfile(body, user);
                JsonObject data = new JsonObject();
                data.add("user_profile", userProfile(user, state));
                return Reply.ok(data, "Your profile has been updated.");
            }
        });
        // utility/BadgeService reads data[0].badge_count: pending invitations plus finished
        // contests whose result the user has not seen.
        server.register("myprofile/badge_count", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                int count = state.pendingInvitations(user).size() + state.unseenResults(user).size();
                JsonObject row = new JsonObject();
                row.addProperty("badge_count", String.valueOf(count));
                JsonArray data = new JsonArray();
                data.add(row);
                return Reply.ok(data);
            }
        });
    }

    /** The keys auth/SessionParam.SessionProfile reads from user_profile. */
    public static JsonObject userProfile(Data.User user, State state) {
        int upcoming = 0;
        for (Data.Lineup lineup : state.lineups.values()) {
            if (lineup.user_id.equals(user.user_id)
                    && State.UPCOMING.equals(state.contestStatus(state.contests.get(lineup.contest_unique_id)))) {
                upcoming++;
            }
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("user_unique_id", user.user_unique_id);
        profile.addProperty("user_id", user.user_id);
        profile.addProperty("first_name", user.first_name);
        profile.addProperty("last_name", user.last_name);
        profile.addProperty("image", user.image);
        profile.addProperty("address", user.address);
        profile.addProperty("dob", user.dob);
        profile.addProperty("master_state_id", user.master_state_id);
        profile.addProperty("city", user.city);
        profile.addProperty("zip_code", user.zip_code);
        profile.addProperty("email", user.email);
        profile.addProperty("balance", user.balance);
        profile.addProperty("rating", user.rating);
        profile.addProperty("total_upcomming", String.valueOf(upcoming));
        return profile;
    }

    /** The profile dialog's description/value rows, from the user's contests. */
    private static JsonArray playerProfile(Data.User user, State state) {
        int played = 0;
        int won = 0;
        int live = 0;
        double winnings = 0;
        for (Data.Lineup lineup : state.lineups.values()) {
            if (!lineup.user_id.equals(user.user_id)) {
                continue;
            }
            String status = state.contestStatus(state.contests.get(lineup.contest_unique_id));
            if (State.LIVE.equals(status)) {
                live++;
            } else if (State.FINISHED.equals(status)) {
                played++;
                double prize = state.winnings(lineup);
                if (prize > 0) {
                    won++;
                    winnings += prize;
                }
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row("Games Played", String.valueOf(played)));
        rows.add(row("Games Won", String.valueOf(won)));
        rows.add(row("Win Percentage", (played == 0 ? 0 : won * 100 / played) + "%"));
        rows.add(row("Total Winnings", "$" + State.money(winnings)));
        rows.add(row("Live Games", String.valueOf(live)));
        return rows;
    }

    private static JsonObject row(String desc, String val) {
        JsonObject row = new JsonObject();
        row.addProperty("desc", desc);
        row.addProperty("val", val);
        return row;
    }

    /** Pending invitations to the user's email: who invited him (first/last name) to which contest. */
    private static JsonArray inviteList(Data.User user, State state) {
        JsonArray list = new JsonArray();
        for (Data.Invitation invitation : state.pendingInvitations(user)) {
            Data.User from = state.users.get(invitation.from_user_id);
            Data.Contest contest = state.contests.get(invitation.contest_unique_id);
            JsonObject row = new JsonObject();
            row.addProperty("invitation_id", invitation.invitation_id);
            row.addProperty("contest_unique_id", invitation.contest_unique_id);
            row.addProperty("contest_name", contest.contest_name);
            row.addProperty("entry_fee", State.money(contest.entry_fee));
            row.addProperty("user_id", from.user_id);
            row.addProperty("first_name", from.first_name);
            row.addProperty("last_name", from.last_name);
            list.add(row);
        }
        return list;
    }
}
