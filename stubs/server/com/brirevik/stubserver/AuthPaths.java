/*
 * Stand-in for the game server, for tests only (test scope): the auth/ paths. Started by the
 * README's start command (through the test-scope launcher) and by the tests, with
 * GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AuthPaths {

    public static void register(GameServer server) {
        // auth/LoginActivity, CreateAccountActivity: a known social id gets a session; an unknown
        // one is told to sign up (new_user "true").
        server.register("auth/login", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.User known = state.userBySocial(Reply.text(body, "facebook_id"),
                        Reply.text(body, "twitter_id"), Reply.text(body, "google_id"));
                if (known == null) {
                    JsonObject reply = Reply.fail("No account uses this sign-in yet. Please complete your profile.");
                    reply.addProperty("new_user", "true");
                    return reply;
                }
                known.device_type = Reply.text(body, "device_type");
                known.device_id = Reply.text(body, "device_id");
                return Reply.ok(sessionData(known, state.newSession(known)), "Login successful.");
            }
        });
        // auth/MyProfileActivity (new user): creates the user and a session; a taken email gives
        // response_code 500 with data.email "true".
        server.register("auth/signup", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                if (emailTaken(Reply.text(body, "email"), null, state)) {
                    return emailTakenReply();
                }
                Data.User created = new Data.User();
                readProfile(body, created);
                created.facebook_id = Reply.text(body, "facebook_id");
                created.twitter_id = Reply.text(body, "twitter_id");
                created.google_id = Reply.text(body, "google_id");
                created.device_type = Reply.text(body, "device_type");
                created.device_id = Reply.text(body, "device_id");
                state.addUser(created);
                return Reply.ok(sessionData(created, state.newSession(created)), "Your account has been created.");
            }
        });
        // The sign-up form's state picker (models/StateModel).
        server.register("auth/get_all_signup_data", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonObject data = new JsonObject();
                data.add("state", new Gson().toJsonTree(state.states));
                return Reply.ok(data);
            }
        });
        // A multipart photo upload (no session needed: a new user has none yet); it is served
        // back at image_path.
        server.register("auth/do_upload", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                String name = Reply.text(body, "upload_name");
                if (name.isEmpty()) {
                    return Reply.fail("No file was received.");
                }
                JsonObject data = new JsonObject();
                data.addProperty("image_path", state.baseUrl + "uploads/" + name);
                data.addProperty("file_name", name);
                return Reply.ok(data, "File uploaded.");
            }
        });
        // models/LeagueModel, read by the lobby and the game center.
        server.register("auth/get_active_league", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonObject league = new Gson().toJsonTree(state.league).getAsJsonObject();
                league.addProperty("league_url_name", state.league.league_abbr.toLowerCase());
                league.addProperty("updated_date", state.date(state.started));
                JsonArray leagues = new JsonArray();
                leagues.add(league);
                JsonObject data = new JsonObject();
                data.add("active_leagues", leagues);
                return Reply.ok(data);
            }
        });
        // service/LocationService: the user's position and the state it lies in.
        server.register("auth/update_lat_long", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                user.latitude = Reply.text(body, "latitude");
                user.longitude = Reply.text(body, "longitude");
                user.state_abbr = Reply.text(body, "state_abbr");
                return Reply.ok(new JsonObject(), "Location updated.");
            }
        });
    }

    /** What login and signup answer: the session key (all SessionParam keeps) and who it is. */
    private static JsonObject sessionData(Data.User user, String sessionKey) {
        JsonObject data = new JsonObject();
        data.addProperty("session_key", sessionKey);
        data.addProperty("user_id", user.user_id);
        data.addProperty("user_unique_id", user.user_unique_id);
        data.addProperty("first_name", user.first_name);
        data.addProperty("last_name", user.last_name);
        data.addProperty("email", user.email);
        return data;
    }

    /** True when another user than the given one has this email. */
    static boolean emailTaken(String email, Data.User self, State state) {
        Data.User owner = state.userByEmail(email);
        return owner != null && owner != self;
    }

    static JsonObject emailTakenReply() {
        JsonObject data = new JsonObject();
        data.addProperty("email", "true");
        return Reply.fail("This email address is already registered.", data);
    }

    /** The profile form's fields (sign-up and edit send the same keys). */
    static void readProfile(JsonObject body, Data.User user) {
        user.first_name = Reply.text(body, "first_name");
        user.last_name = Reply.text(body, "last_name");
        user.email = Reply.text(body, "email");
        user.address = Reply.text(body, "address");
        user.city = Reply.text(body, "city");
        user.master_state_id = Reply.text(body, "master_state_id");
        user.zip_code = Reply.text(body, "zip_code");
        user.dob = isoDate(Reply.text(body, "dob"));
        user.image = Reply.text(body, "image");
    }

    /** The form sends the date of birth as shown ("Apr 07, 1990"); the server keeps yyyy-MM-dd. */
    private static String isoDate(String dob) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                    new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(dob));
        } catch (ParseException e) {
            return dob;
        }
    }
}
