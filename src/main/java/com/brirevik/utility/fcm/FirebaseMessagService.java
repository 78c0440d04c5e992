/*
 * Receives push messages and turns them into system notifications. onMessageReceived sends
 * notification-only messages straight to a simple notification. Data messages are converted to
 * JSON and handed to handleDataMessage. That method picks the activity to open from
 * notification_type, attaches the body, and shows a notification through NotificationUtils only
 * when a session key is stored. Exceptions in data handling are logged and dropped.
 */
package com.brirevik.utility.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.GameCenterModel;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseMessagService extends FirebaseMessagingService {
    private static final String TAG = FirebaseMessagService.class.getSimpleName();
    Context mContext;
    private NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v(TAG, "Fromm: " + remoteMessage.getFrom());
        Log.i("PVL", "MESSAGE RECEIVED!!");
        mContext = this;

        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().size() < 1) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody() + "  remoteMessage: " + remoteMessage.toString());
            NotificationUtils notificationUtils = new NotificationUtils(mContext);
            notificationUtils.simpleNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> remote = remoteMessage.getData();

            Log.e(TAG, "Data Payload: " + remote.toString());
            try {
                // Each data entry becomes a string-valued JSON field, so optBoolean on
                // is_background is true only for text such as "true".
                JSONObject json = new JSONObject(remote);
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleDataMessage(JSONObject data) {
        Log.e(TAG, "push json: " + data.toString());

        try {
            // The title is always the app name; the payload's body becomes the message, and
            // is_background is only logged.
            String title = getString(R.string.app_name);
            String message = data.optString("body", "");
            String notificationType = data.optString("notification_type", "");
            boolean isBackground = data.optBoolean("is_background");
            // The timestamp is the device's receive time in milliseconds, not a value from the
            // payload.
            String timestamp = System.currentTimeMillis() + "";
            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "timestamp: " + timestamp);

            SessionParam mSessionParam = new SessionParam(mContext);
            Intent selectResultIntent = null;
            String contestUniqueId = data.optString("contest_unique_id", "");
            // Any type not matched below, including an empty or missing one, opens the game center
            // screen.
            if (notificationType.equals("match_kickoff_1h")) {
                String fixtureName = "";
                String matchName = data.optString("contest_name", "");
                // The fixture name is the contest name up to the first '(', so "A v B (Cup)" gives
                // "A v B " with the trailing space kept; a name without '(' is used whole.
                if(matchName.contains("(")) {
                    fixtureName = matchName.substring(0, matchName.indexOf("("));
                }
                else
                    fixtureName = matchName;

                selectResultIntent = TeamSelectionActivity.getIntent(mContext, fixtureName, contestUniqueId);
            } else if (notificationType.equals("match_kickoff_5m")) {
                selectResultIntent =  GameCenterActivity.getIntent(mContext);
            } else if(notificationType.equals("15_min_lineup_not")){
                selectResultIntent =  GameCenterActivity.getIntent(mContext);

            } else if (notificationType.equals("manager_invited")) {

                String fixtureName = data.optString("contest_name", "");
                // Missing name parts become empty strings, so the manager text can be just a
                // single space.
                String manager = data.optString("first_name", "") + " " + data.optString("last_name", "");
                selectResultIntent = MenuActivity.getIntent(mContext, true, fixtureName, manager, contestUniqueId);
            } else if (notificationType.equals("game_completion")) {
                selectResultIntent = GameCenterActivity.getIntent(mContext);
            } else if (notificationType.equals("player_subbed")) {
                // The payload's lineup_master_id, contest_name, league_id and entry_fee go to the
                // live game screen along with the fixed values 0 and 3; the entry fee travels
                // inside a new GameCenterModel.
                String leagueId = data.optString("lineup_master_id", "");
                String mCurrentFixture = data.optString("contest_name", "");
                String mLeagueName = data.optString("league_id", "");
                String mEntryFee = data.optString("entry_fee", "");
                GameCenterModel mGameCenterModel = new GameCenterModel();
                mGameCenterModel.setEntry_fee(mEntryFee);

                selectResultIntent = LiveGameActivity.getIntent(mContext,
                        leagueId, 0, mCurrentFixture, contestUniqueId,
                        mLeagueName, 3,mGameCenterModel);
            } else {
                selectResultIntent = GameCenterActivity.getIntent(mContext);
            }


            // Without a stored session key nothing is shown, so a signed-out device gets no
            // notification for data messages.
            if (TextUtils.isEmpty(mSessionParam.session_key) || selectResultIntent == null) {
                return;
            }
            selectResultIntent.putExtra("message", message);

            // Casting the millisecond clock keeps its low 32 bits, so messages almost always get
            // different ids and a later notification does not replace an earlier one.
            int notifyId = (int) System.currentTimeMillis();
            showNotificationMessage(mContext, title, message, timestamp, selectResultIntent, notifyId);

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent, int notifyId) {
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(context, title, message, timeStamp, intent, notifyId);
    }
}
