/*
 * Lists the matches of a live game. Each row shows the home and away team names and logos,
 * optional player labels, and either the kick-off time or the score with the match minute. Which
 * of the two is shown depends on comparing the "today" string from setToday with each match's
 * scheduled date.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.models.PreGameTab2MatchModel;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

/**
 * This is a adapter class.
 */

public class LiveGameTab3Adapter extends RecyclerView.Adapter<LiveGameTab3Adapter.ViewHolder> {

    /**
     * Compared with season_scheduled_date using the pattern "yyyy-MM-dd HH:mm:ss", so it should be
     * in that form.
     */
    private String mTodayStr = "";
    private ArrayList<PreGameTab2MatchModel> mArrList;
    private Context mContext;

    /**
     * Constructor class
     */
    public LiveGameTab3Adapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object; getItemCount throws until this has been called.
     */
    public void setList(ArrayList<PreGameTab2MatchModel> arrayList) {
        mArrList = new ArrayList<>();
        mArrList = arrayList;

        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the new value only affects rows bound afterwards;
     * call it before setList to affect all rows.
     */
    public void setToday(String str) {
        mTodayStr = str;

    }

    /**
     * onCreateViewHolder method of the adapter class
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pregame_tab3_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * onBindViewHolder method bind the data with views.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        PreGameTab2MatchModel model = mArrList.get(i);
        holder.mScoreTv.setText(model.home_score + "-" + model.away_score);
        // Both player labels start hidden and are shown below only when a player value is present.
        holder.mRightMidTv.setVisibility(View.GONE);
        holder.mLeftMidTv.setVisibility(View.GONE);
        // This text is replaced by away_player when that field is present; otherwise the view
        // stays hidden.
        holder.mRightMidTv.setText(model.away_team);
        holder.mLeftTv.setText(model.home_team);
        holder.mRightTv.setText(model.away_team);
        // An empty value or "0" counts as having no player, so the label stays hidden.
        if (!TextUtils.isEmpty(model.home_player) && !model.home_player.equalsIgnoreCase("0")) {
            holder.mLeftMidTv.setText(model.home_player);
            holder.mLeftMidTv.setVisibility(View.VISIBLE);
        } else {
            holder.mLeftMidTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.away_player) && !model.away_player.equalsIgnoreCase("0")) {
            holder.mRightMidTv.setText(model.away_player);
            holder.mRightMidTv.setVisibility(View.VISIBLE);
        } else
            holder.mRightMidTv.setVisibility(View.GONE);

        // A result of 1 is handled as a future match; 0 or -1 shows the score. Any other result
        // leaves the time view and score visibility as they were from an earlier binding.
        int cmpare = DateUtil.compareDates(mTodayStr, model.season_scheduled_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        if (cmpare == 1) {
            // match not started yet: show kick-off time instead of the score
            String mDate = DateUtil.dateFormat(model.season_scheduled_date, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
            // Example: "2020-01-01 15:30:00" is formatted as "03:30 PM" and shown as "03:30 pm".
            holder.mTimeTv.setText("" + mDate.toLowerCase());
            holder.mScoreTv.setVisibility(View.GONE);
            holder.mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            FontLoader.setProximaBoldTypeface(holder.mTimeTv);
        } else if (cmpare == -1 || cmpare == 0) {


            holder.mScoreTv.setText(model.home_score + "-" + model.away_score);
            holder.mScoreTv.setVisibility(View.VISIBLE);
            // Without a duration the minute gets an apostrophe, so "67" shows as "67'".
            if (TextUtils.isEmpty(model.match_duration)) {
                holder.mTimeTv.setText(model.match_time + "'");
                FontLoader.setProximaBoldTypeface(holder.mTimeTv);
            } else {
                holder.mTimeTv.setText(model.match_duration);
                FontLoader.setProximaSemiBoldTypeface(holder.mTimeTv);
            }
            // The time is shown in the red colour only while the score is shown.
            holder.mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.red_bubble_color));
        }

        // Looks up a drawable named "ic_" plus the team id, so home_id "12" resolves to ic_12.
        // getIdentifier returns 0 when no drawable has that name.
        holder.mLeftIv.setImageResource(mContext.getResources().getIdentifier("ic_" + model.home_id, "drawable", mContext.getPackageName()));
        holder.mRightIv.setImageResource(mContext.getResources().getIdentifier("ic_" + model.away_id, "drawable", mContext.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return mArrList.size();
    }

    /**
     * View holder class bind view components.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mLeftIv, mRightIv;
        TextView mLeftTv, mRightTv, mTimeTv, mScoreTv, mLeftMidTv, mRightMidTv;

        /**
         * Constructor method of Holder class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLeftTv = itemView.findViewById(R.id.left_tv);
            // The right-hand team name comes from the view with id right_toolbar_tv.
            mRightTv = (TextView) itemView.findViewById(R.id.right_toolbar_tv);
            mLeftMidTv = itemView.findViewById(R.id.left_mid_tv);
            mRightMidTv = itemView.findViewById(R.id.right_mid_tv);
            mTimeTv = itemView.findViewById(R.id.time_tv);
            mScoreTv = itemView.findViewById(R.id.score_tv);

            mLeftIv = itemView.findViewById(R.id.left_iv);
            mRightIv = itemView.findViewById(R.id.right_iv);

            // mTimeTv is left out here because each binding picks its font.
            FontLoader.setProximaSemiBoldTypeface(mLeftTv, mLeftMidTv, mRightTv, mRightMidTv);


        }
    }
}
