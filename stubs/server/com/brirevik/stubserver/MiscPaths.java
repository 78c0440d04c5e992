/*
 * Stand-in for the game server, for tests only (test scope): feedback and the transaction
 * history. Started by the README's start command (through the test-scope launcher) and by the
 * tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MiscPaths {

    public static void register(GameServer server) {
        // dashboard/FeedbackActivity: email and message (a guest may send it too).
        server.register("feedback/process_feedback", false, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                Data.Feedback row = new Data.Feedback();
                row.user_id = user == null ? "" : user.user_id;
                row.email = Reply.text(body, "email");
                row.message = Reply.text(body, "message");
                row.created = state.now();
                state.feedback.add(row);
                return Reply.ok(new JsonObject(), "Thank you for your feedback.");
            }
        });
        // dashboard/BillingAndTransactionActivity and the billing stand-in: request {} with the
        // session; data {"balance": "...", "history": [models/TransactionHistoryModel rows, newest
        // first]}.
        server.register("dashboard/get_transaction_history", true, new Handler() {
            @Override
            public JsonObject handle(JsonObject body, Data.User user, State state) {
                JsonArray history = new JsonArray();
                for (Data.Transaction row : state.transactionsOf(user)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("contest_unique_id", row.contest_unique_id);
                    item.addProperty("payment_type", row.payment_type);
                    item.addProperty("amount_type", row.amount_type);
                    item.addProperty("description", row.description);
                    item.addProperty("transaction_amount", State.money(row.transaction_amount));
                    item.addProperty("created_date", state.date(row.created));
                    history.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("balance", State.money(user.balance));
                data.add("history", history);
                return Reply.ok(data);
            }
        });
    }
}
