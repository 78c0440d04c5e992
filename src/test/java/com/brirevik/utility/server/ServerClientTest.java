/*
 * Sends requests with BaseRequest to the server that AppTestCase runs as mServer, then parses the
 * replies with BaseModel. post passes alternating keys and values to
 * JsonElementUtil.getJsonObject, sends the result, and blocks in waitUntil until Outcome has
 * recorded a reply or an error. The tests check BaseModel's status, Message, ResponseCode and data
 * reading, the session persisted after login, the error path, and setState.
 */
package com.brirevik.utility.server;

import com.brirevik.AppTestCase;
import com.brirevik.auth.SessionParam;
import com.brirevik.utility.GlobalUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** BaseRequest and BaseModel against the game server's stand-in. */
public class ServerClientTest extends AppTestCase {

    /** What a request's callback received. */
    private static class Outcome implements CallBackResponse {
        /**
         * Both stay null until a callback runs, and done turns true once either one is set.
         */
        String response;
        String errorMessage;

        @Override
        public void getResponse(Object response) {
            // The reply is kept as text, so BaseModel.isParse can take it whatever type the
            // response object has.
            this.response = response.toString();
        }

        @Override
        public void getError(Object error, String message) {
            // Only the message is kept and the error object is dropped.
            this.errorMessage = message;
        }

        boolean done() {
            return response != null || errorMessage != null;
        }
    }

    private Outcome post(String path, String sessionKey, String... keyValues) throws Exception {
        final Outcome outcome = new Outcome();
        new BaseRequest<Object>(RuntimeEnvironment.getApplication()).setBaseRequest(
                JsonElementUtil.getJsonObject(keyValues), path, sessionKey, outcome, true);
        // The path serves only as waitUntil's label, and outcome must be final because the
        // anonymous Callable reads it.
        waitUntil(path, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.done();
            }
        });
        return outcome;
    }

    @Test
    public void signInStoresTheSessionThatTheProfileCallThenSends() throws Exception {
        Outcome login = post("auth/login/", "", "facebook_id", "fb-1001", "device_type", "1");
        BaseModel<Object> model = new BaseModel<Object>(RuntimeEnvironment.getApplication());
        assertTrue(model.Message, model.isParse(login.response));
        new SessionParam(model.getDataObject()).persist(RuntimeEnvironment.getApplication());

        // The session key argument is empty, so this call can only succeed if BaseRequest sends
        // the session persisted above.
        Outcome profile = post("myprofile/my_profile", "");
        assertTrue(model.isParse(profile.response));
        JSONObject user = model.getDataObject().getJSONObject("user_profile");
        assertEquals("sam.carter@example.com", user.getString("email"));
        assertEquals(GlobalUtil.RESPONSE_CODE, model.ResponseCode);
    }

    @Test
    public void statusFalseBringsItsMessageAndTopLevelTags() throws Exception {
        // This unknown facebook_id must give a reply with status false, a non-empty Message and a
        // top-level new_user tag that is true.
        Outcome login = post("auth/login/", "", "facebook_id", "nobody");
        BaseModel<Object> model = new BaseModel<Object>(RuntimeEnvironment.getApplication());
        assertFalse(model.isParse(login.response));
        assertFalse(model.Message.isEmpty());
        assertTrue(model.parseOtherBooleanTag("new_user"));
        // data is absent or not an object: still an object to read from
        assertNotNull(model.getDataObject());

        // Nothing was persisted in this test, so the profile call has no session and must not
        // parse.
        Outcome noSession = post("myprofile/my_profile", "");
        assertFalse(model.isParse(noSession.response));
    }

    @Test
    public void dataArraysAndObjectsAreBothRead() throws Exception {
        signIn("1");
        BaseModel<Object> model = new BaseModel<Object>(RuntimeEnvironment.getApplication());
        // Here data is an array, and getDataObject then gives an empty object rather than null.
        assertTrue(model.isParse(post("myprofile/badge_count/", "").response));
        assertEquals(3, model.getDataArray().getJSONObject(0).getInt("badge_count"));
        assertEquals(0, model.getDataObject().length());

        assertTrue(model.isParse(post("auth/get_all_signup_data", "").response));
        assertTrue(model.getDataObject().getJSONArray("state").length() > 0);
    }

    @Test
    public void aServerThatCannotBeReachedReachesGetError() throws Exception {
        // With the server stopped the request cannot connect, so only getError runs, and it must
        // carry a message.
        mServer.stop();
        Outcome outcome = post("auth/get_all_signup_data", "");
        assertTrue(outcome.response == null);
        assertFalse(outcome.errorMessage.isEmpty());
    }

    @Test
    public void theStateGoesWithTheNextRequestOnly() throws Exception {
        signIn("1");
        BaseRequest<Object> request = new BaseRequest<Object>(RuntimeEnvironment.getApplication());
        // The assertions run right after each setBaseRequest returns, so the state is written into
        // the body passed in, and it is cleared after that one use, which leaves the second body
        // without it.
        request.setState("Ohio");
        JsonObject first = new JsonObject();
        JsonObject second = new JsonObject();
        request.setBaseRequest(first, "feedback/process_feedback", "", new Outcome(), true);
        request.setBaseRequest(second, "feedback/process_feedback", "", new Outcome(), true);
        assertEquals("Ohio", first.get("state").getAsString());
        assertFalse(second.has("state"));
        settle();
    }
}
