/*
 * Lists matches as rows showing both teams with their crests, optional player names and either the
 * kickoff time or the live clock and score. Whether a row counts as upcoming or live/past depends
 * on comparing each match's scheduled date with the reference time from setToday. That means
 * setToday has to be called before rows are bound.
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

public class PreGameTab3Adapter extends RecyclerView.Adapter<PreGameTab3Adapter.ViewHolder> {
    private Context mContext;
    private ArrayList<PreGameTab2MatchModel> mArrList;
    /**
     * The reference time is set through setToday, in the same yyyy-MM-dd HH:mm:ss form as the
     * match dates.
     */
    private String mTodayStr = "";

    public PreGameTab3Adapter(Context context) {
        this.mContext = context;
    }

    public void setList(ArrayList<PreGameTab2MatchModel> list) {
        mArrList = new ArrayList<>();
        mArrList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pregame_tab3_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PreGameTab2MatchModel model = mArrList.get(position);

        // A score is always written, but the date branch below decides whether it is visible.
        holder.mScoreTv.setText(model.home_score + "-" + model.away_score);
        holder.mRightMidTv.setVisibility(View.GONE);
        holder.mLeftMidTv.setVisibility(View.GONE);

        // This away-team text is overwritten by away_player whenever one exists; otherwise the
        // view stays hidden.
        holder.mRightMidTv.setText(model.away_team);
        holder.mLeftTv.setText(model.home_team);
        holder.mRightTv.setText(model.away_team);

        // An empty value or "0" counts as no player, and the middle label is hidden.
        if (!TextUtils.isEmpty(model.home_player) && !model.home_player.equalsIgnoreCase("0")) {
            holder.mLeftMidTv.setText(model.home_player);
            holder.mLeftMidTv.setVisibility(View.VISIBLE);
        } else {
            holder.mLeftMidTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.away_player) && !model.away_player.equalsIgnoreCase("0")) {
            holder.mRightMidTv.setText(model.away_player);
            holder.mRightMidTv.setVisibility(View.VISIBLE);
        } else {
            holder.mRightMidTv.setVisibility(View.GONE);
        }

        // Both strings are parsed with the same pattern, and only results 1, 0 and -1 are handled.
        // Any other value leaves the time view as it was on its last bind.
        int compareDate =  DateUtil.compareDates(mTodayStr,model.season_scheduled_date,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");

        if (compareDate == 1) {
            // For example, a scheduled time of 19:30:00 becomes "07:30 PM", shown as "07:30 pm"
            // after toLowerCase.
            String mDate = DateUtil.dateFormat(model.season_scheduled_date, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
            holder.mTimeTv.setText( "" + mDate.toLowerCase());

            holder.mScoreTv.setVisibility(View.GONE);
            holder.mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            FontLoader.setProximaBoldTypeface(holder.mTimeTv);
        } else if(compareDate == -1 || compareDate == 0){
            if (TextUtils.isEmpty(model.match_duration)) {
                // Without a duration the minute gets an apostrophe, so match_time "45" shows 45'.
                holder.mTimeTv.setText(model.match_time + "'");
                FontLoader.setProximaBoldTypeface(holder.mTimeTv);
            } else {
                holder.mTimeTv.setText(model.match_duration);
                FontLoader.setProximaSemiBoldTypeface(holder.mTimeTv);
            }
            holder.mScoreTv.setText(model.home_score + "-" + model.away_score);
            holder.mScoreTv.setVisibility(View.VISIBLE);
            holder.mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.red_bubble_color));
        }
        // Each crest is looked up by name as drawable "ic_" plus the team id. getIdentifier
        // returns 0 when no drawable has that name.
        holder.mLeftIv.setImageResource(mContext.getResources().getIdentifier("ic_"+model.home_id,"drawable",mContext.getPackageName()));
        holder.mRightIv.setImageResource(mContext.getResources().getIdentifier("ic_"+model.away_id,"drawable",mContext.getPackageName()));
    }
    @Override
    public int getItemCount() {
        return mArrList.size();
    }

    /**
     * Does not notify, so only rows bound afterwards use the new time.
     */
    public void setToday(String today){
        this.mTodayStr = today;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLeftTv;
        TextView mRightTv;
        TextView mLeftMidTv;
        private TextView mRightMidTv;
        private TextView mTimeTv;
        private TextView mScoreTv;
        ImageView mLeftIv;
        ImageView mRightIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mLeftTv = (TextView) itemView.findViewById(R.id.left_tv);
            mRightTv = (TextView) itemView.findViewById(R.id.right_toolbar_tv);
            mLeftMidTv = (TextView) itemView.findViewById(R.id.left_mid_tv);
            mRightMidTv = (TextView) itemView.findViewById(R.id.right_mid_tv);
            mTimeTv = (TextView) itemView.findViewById(R.id.time_tv);
            mScoreTv = (TextView) itemView.findViewById(R.id.score_tv);
            mLeftIv = (ImageView) itemView.findViewById(R.id.left_iv);
            mRightIv = (ImageView) itemView.findViewById(R.id.right_iv);

            // Fonts are applied once at creation. The time view's font is set again on each bind,
            // because it depends on the match state.
            FontLoader.setProximaSemiBoldTypeface(mLeftTv,mLeftMidTv,mRightTv, mRightMidTv
            );
        }
    }
}
