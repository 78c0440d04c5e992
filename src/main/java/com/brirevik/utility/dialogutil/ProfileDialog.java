/*
 * Shows a profile popup for the signed-in user that cannot be cancelled, filled first from the
 * cached session and then refreshed from the server. ViewProfileDialog builds the dialog from the
 * cached SessionParam fields and then calls getUserProfile. That method's callback parses the
 * reply into the session, persists it and rebinds the list. The static mProRv, adapter and
 * mSessionParam are shared between the dialog and that callback, so ViewProfileDialog must set
 * them before the request starts.
 */
package com.brirevik.utility.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

public class ProfileDialog {
    private static BaseRequest mbaseReq;
    /**
     * Set by the latest ViewProfileDialog and cleared when that dialog closes; the server callback
     * skips the list update while it is null.
     */
    static RecyclerView mProRv;
    static ProfileAdapter adapter;
    private static ApiInterface mApiInterface;
    /**
     * Recreated by every getUserProfile call; the response callback reads it through this static
     * field to parse the reply.
     */
    private static BaseModel mBaseModel;
    /**
     * Passed as the last setBaseRequest argument for the profile request and never changed here.
     */
    private static boolean isBackground = true;
    public static SessionParam mSessionParam;


    /**
     * Builds and shows the dialog, then starts the refresh; the back key and outside taps do not
     * close it, so the cross icon is the only way out.
     */
    public static void ViewProfileDialog(final Context context) {
        // A fresh session read goes into the shared static, so the later callback updates the same
        // object whose fields this dialog shows.
        mSessionParam=new SessionParam(context);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.alert_bg_color)));
        dialog.setTitle("");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView mCrossIv = (ImageView) dialog.findViewById(R.id.cross_iv);

        ImageView mProfilePicIv = (ImageView) dialog.findViewById(R.id.profile_iv);
        TextView mNameTv = (TextView) dialog.findViewById(R.id.name_tv);
        TextView mRatingTv = (TextView) dialog.findViewById(R.id.rating_tv);

        mProRv=(RecyclerView)dialog.findViewById(R.id.pro_rv);
        TextView mGamesPlayedTitleTv = (TextView) dialog.findViewById(R.id.games_played_title_tv);
        TextView mOneVsOneTitleTv = (TextView) dialog.findViewById(R.id.one_vs_one_title_tv);
        TextView mLeaguesPlayedTitleTv = (TextView) dialog.findViewById(R.id.leagues_played_title_tv);
        TextView mKnockOutCupsTitleTv = (TextView) dialog.findViewById(R.id.knockout_cups_title_tv);
        TextView mFiftyFiftyTitleTv = (TextView) dialog.findViewById(R.id.fifty_fifty_played_title_tv);
        TextView mWinnerTakePlayedTitleTv = (TextView) dialog.findViewById(R.id.winner_take_played_title_tv);

        TextView mGamesPlayedTv = (TextView) dialog.findViewById(R.id.games_played_tv);
        TextView mOneVsOneTv = (TextView) dialog.findViewById(R.id.one_vs_one_tv);
        TextView mLeaguesPlayedTv = (TextView) dialog.findViewById(R.id.leagues_played_tv);
        TextView mKnockOutCupsTv = (TextView) dialog.findViewById(R.id.knockout_cups_tv);
        TextView mFiftyFiftyTv = (TextView) dialog.findViewById(R.id.fifty_fifty_played_tv);
        TextView mWinnerTakePlayedTv = (TextView) dialog.findViewById(R.id.winner_take_played_tv);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mProRv.setLayoutManager(mLinearLayoutManager);



        // Shows the localized rating label, a space and the cached rating value.
        mRatingTv.setText(context.getResources().getString(R.string.rating)+" "+mSessionParam.rating);

        adapter=new ProfileAdapter(context);
        // With an empty or missing cached list the RecyclerView gets no adapter until a server
        // reply brings items.
        if(mSessionParam.mProSessionList!=null && mSessionParam.mProSessionList.size()>0){
            adapter.setList(mSessionParam.mProSessionList);
            mProRv.setAdapter(adapter);
        }

        FontLoader.setProximaBoldTypeface(mNameTv,mGamesPlayedTitleTv,mOneVsOneTitleTv,mLeaguesPlayedTitleTv
        ,mKnockOutCupsTitleTv,mFiftyFiftyTitleTv,mWinnerTakePlayedTitleTv,mGamesPlayedTv,mOneVsOneTv
                ,mLeaguesPlayedTv,mKnockOutCupsTv,mFiftyFiftyTv,mWinnerTakePlayedTv);
        FontLoader.setProximaRegularTypeface(mRatingTv);
        mCrossIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clears the shared references only if they still belong to this dialog, so
                // closing an older dialog does not detach a newer one's list; once they are null,
                // a late server reply leaves the list alone.
                if (mProRv == dialog.findViewById(R.id.pro_rv)) {
                    mProRv = null;
                    adapter = null;
                }
            }
        });


        dialog.show();

        // The result is the first initial and ". " (none for an empty first_name), the last name,
        // then user_id with no separator. For example, "Ann", "Lee" and 7 give "A. Lee7".
        mNameTv.setText((mSessionParam.first_name.isEmpty() ? "" : mSessionParam.first_name.charAt(0)+". ")+mSessionParam.last_name+mSessionParam.user_id);


        GlobalUtil.setPicassoImgView(context, mProfilePicIv,mSessionParam.image, R.drawable.ic_profile_defult_pic);

        // Runs after show(), so the dialog appears at once with cached data and the reply only
        // refreshes it.
        getUserProfile(context);

    }

    /**
     * Sends an empty JSON body to the myprofile/my_profile endpoint. A reply that mBaseModel
     * accepts overwrites the session profile and saves it. If the dialog is still open and the new
     * list has items, the adapter is rebound. Any exception while applying the reply, and any
     * request error, is ignored, so the cached data stays on screen.
     */
    private static void getUserProfile(final Context context){
        mbaseReq = new BaseRequest(context);
        mApiInterface = ApiBuilderSingleton.getInstance(context);
        mBaseModel = new BaseModel(context);
        mbaseReq.setBaseRequest(new JsonObject(),
                "myprofile/my_profile", "", new CallBackResponse() {
                    public void getResponse(Object response) {
                        if (mBaseModel.isParse(response.toString())) {
                            try {
                                mSessionParam.SessionProfile(mBaseModel.getDataObject());
                                mSessionParam.persist(context);
                                // The adapter used here is the one created in ViewProfileDialog;
                                // it is cleared together with mProRv, so this null check covers
                                // both.
                                if(mProRv!=null && mSessionParam.mProSessionList.size()>0){
                                    adapter.setList(mSessionParam.mProSessionList);
                                    mProRv.setAdapter(adapter);
                                }

                            } catch (Exception ex) {
                            }
                        }
                    }
                    public void getError(Object error, String error_msg) {
                    }
                }, isBackground);
    }




}
