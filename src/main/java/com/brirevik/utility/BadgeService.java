/*
 * Fetches a badge count from the server each time the service receives a start request. A count
 * read from a parsable response is broadcast locally and then saved through GlobalUtil. The
 * service cannot be bound. It keeps no state between requests beyond fields that are rebuilt on
 * each fetch.
 */
package com.brirevik.utility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

public class BadgeService extends Service {
    private BaseRequest mbaseReq;
    private Context mContext;
    private BaseModel mBaseModel;
    private ApiInterface mApiInterface;
    /**
     * Passed as the last argument of setBaseRequest; badgeCountAPI sets it to true before every
     * request.
     */
    private boolean isBackground = false;
    private final String TAG = BadgeService.class.getSimpleName();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        // The platform's default onStartCommand calls onStart, so each startService call triggers
        // one new fetch.
        badgeCountAPI();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets clients start the service but never bind to it.
        return null;
    }

    /**
     * Recreates the request helpers on every call, then posts an empty JSON body to
     * "myprofile/badge_count/".
     */
    private void badgeCountAPI(){
        mContext    =   this;
        mbaseReq    =   new BaseRequest(BadgeService.this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel  =   new BaseModel(mContext);
        isBackground = true;
        mbaseReq.setBaseRequest(new JsonObject(),
                "myprofile/badge_count/", "",
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object object) {
                        // Only a response that BaseModel.isParse accepts is read. The count comes
                        // from the first element of the data array and is "0" when the
                        // "badge_count" key is absent.
                        if (mBaseModel.isParse(object.toString())){
                            try {
                                String myprofileBadgeCount = mBaseModel.getDataArray().getJSONObject(0).optString("badge_count", "0");
                                // Listeners receive the value before it is stored. An exception
                                // while reading the count skips both the broadcast and the saved
                                // preference.
                                sendBadgeCount(mContext, myprofileBadgeCount);
                                GlobalUtil.setBadgeCountPref(mContext, myprofileBadgeCount);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void getError(Object object, String message) {

                    }
                }, isBackground);
    }

    /**
     * Sends the count as the string extra "handle_badge_count" with action
     * "broadcast_badge_count". Receivers must register through LocalBroadcastManager, since the
     * intent never leaves the app process.
     */
    public static void sendBadgeCount(Context context, String badgeCount){
        Intent intent = new Intent("broadcast_badge_count");
        intent.putExtra("handle_badge_count", badgeCount);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
