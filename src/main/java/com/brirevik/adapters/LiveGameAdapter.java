/*
 * Shows a lineup's live players in three row layouts, chosen from "0"/"1" string flags on each
 * LivePlayerModel. Players on the pitch get a pie chart and their points. Upcoming players get a
 * local start time and the time left, measured from the date passed to setList. Earlier or
 * substituted players get their score. getItemViewType and onBindViewHolder test the flags in the
 * same order, so each row is bound against the layout it was created with. setList must run before
 * the RecyclerView asks for a count, because mList starts null. Tapping a row or its photo opens
 * LivePlayerCardActivity for that player.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.dashboard.LivePlayerCardActivity;
import com.brirevik.models.LivePlayerModel;
import com.brirevik.piecharthelper.PieHelper;
import com.brirevik.piecharthelper.PieView;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveGameAdapter extends RecyclerView.Adapter<LiveGameAdapter.SimpleViewHolder> {
    private final Context mContext;
    /**
     * Passed through unchanged to LivePlayerCardActivity when a row is tapped, together with
     * MaxSubs.
     */
    private String mLineupMasterID,mContestUniqueId,mGameName,mLeagueId;
    private List<LivePlayerModel> mList;
    private int MaxSubs;
    /**
     * Reference date string from which DateUtil.getRemainTime measures the time left.
     */
    private String today;
    /**
     * Holds the view inflated by the latest onCreateViewHolder call; each call overwrites it.
     */
    View view;

    public LiveGameAdapter(Context context,String LineupMasterID,String ContestUniqueId,String GameName,String LeagueId,int mMaxSubs) {
        mContext=context;
        mLineupMasterID=LineupMasterID;
        mContestUniqueId=ContestUniqueId;
        mGameName=GameName;
        mLeagueId=LeagueId;
        MaxSubs=mMaxSubs;
    }

    /**
     * Stores the list by reference without notifying; if the adapter is already attached, call
     * notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<LivePlayerModel> list,String todayDate) {
        mList = list;
        today=todayDate;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            view = LayoutInflater.from(mContext).inflate(R.layout.live_game_player_onpitch_row, parent, false);
        }else if(viewType==2){
            view = LayoutInflater.from(mContext).inflate(R.layout.live_game_upcoming_player_row, parent, false);
        }else if(viewType==3){
            view = LayoutInflater.from(mContext).inflate(R.layout.live_game_played_earlier_row, parent, false);
        }
        return new SimpleViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The order settles overlaps: a pitch player who is also a substitute fails the first
        // test, so it becomes type 2 if flagged upcoming and type 3 otherwise. A row matching no
        // test falls back to type 1. A null flag throws NullPointerException at equals.
        if(mList.get(position).getIs_pitch().equals("1") && mList.get(position).getIs_substitute().equals("0")){
            return 1;
        }else if(mList.get(position).getIs_upcomming().equals("1")){
            return 2;
        }else if(mList.get(position).getIs_earlier().equals("1") || mList.get(position).getIs_substitute().equals("1")){
            return 3;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
         holder.mPlayerNameTV.setText(mList.get(position).getLast_name());
         holder.mPlayerTeamNameTV.setText(mList.get(position).getTeam_name());

        // Rows that reached type 1 only through the fallback match none of these branches, so they
        // show only name, team, photo and captain badge.
        if(mList.get(position).getIs_pitch().equals("1") && mList.get(position).getIs_substitute().equals("0")){
            // Match time and score must parse as int and float; a bad value throws here, outside
            // any try.
            int time=Integer.parseInt(mList.get(position).getMatch_time());
            set(holder.pieView, holder.mPiePerTV,time,Float.parseFloat(mList.get(position).getScore()));
             // This empty listener is replaced by the card-opening listener set on the photo later
             // in this method.
             holder.mProfileIV.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                 }
             });
             holder.mGameStartTimeTV.setVisibility(View.VISIBLE);
             holder.mGameStartTimeTV.setText(mList.get(position).getMatch_time());
             holder.mGameStartLabelTV.setText(mContext.getString(R.string.game_time));

        }else if(mList.get(position).getIs_upcomming().equals("1")){
             holder.mGameStartTimeTV.setVisibility(View.VISIBLE);
             holder.mGameStartLabelTV.setText(mContext.getString(R.string.starts_at_head));
            String mTime= null;
            // If the date can't be converted, the exception is only printed and the start time
            // text is cleared.
            try {
                // Round-trips the scheduled date through a time-zone-aware timestamp and back,
                // then reformats it to 12-hour time, so a value ending 15:30:00 shows as 03:30 PM.
                mTime = DateUtil.dateFormat(GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(mList.get(position).getSeason_scheduled_date())), "yyyy-MM-dd HH:mm:ss", "hh:mm a");
            } catch (Exception e) {
                e.printStackTrace();
                mTime = null;
            }
            holder.mGameStartTimeTV.setText(mTime);

            holder.mGameStartInHrsTV.setText( DateUtil.getRemainTime(today, mList.get(position).getSeason_scheduled_date()));

        }else if(mList.get(position).getIs_earlier().equals("1") || mList.get(position).getIs_substitute().equals("1")){
             // For played rows the score goes into the view that upcoming rows use for the time
             // left.
             holder.mGameStartLabelTV.setText(mContext.getString(R.string.play_complete));
            String score=mList.get(position).getScore();
             holder.mGameStartInHrsTV.setText(score);
        }

        GlobalUtil.setRoundImg(mContext, holder.mProfileIV,mList.get(position).getImage());

        if (mList.get(position).getIs_captain().equals("1")) {
             holder.mCaptionIV.setVisibility(View.VISIBLE);
        } else {
             // Hiding is needed because a recycled row may last have shown a captain.
             holder.mCaptionIV.setVisibility(View.GONE);
        }
        holder.mProfileIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped player plus a new ArrayList copy of the whole list.
                mContext.startActivity(LivePlayerCardActivity.getIntent(mContext,mLineupMasterID,mContestUniqueId,mGameName,
                        mList.get(position).getSeason_game_unique_id(),mList.get(position).getPlayer_unique_id(),mLeagueId,mList.get(position), MaxSubs,new ArrayList<LivePlayerModel>(mList)));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(LivePlayerCardActivity.getIntent(mContext,mLineupMasterID,mContestUniqueId,mGameName,
                        mList.get(position).getSeason_game_unique_id(),mList.get(position).getPlayer_unique_id(),mLeagueId,mList.get(position), MaxSubs,new ArrayList<LivePlayerModel>(mList)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Fills the pie with the share of 90 that time covers, using integer division and capping at
     * 100. For example, time 45 gives 4500/90 = 50, time 30 gives 33, and time 120 gives 100. Time
     * 0 skips the chart, so the pie keeps whatever it last showed. The label then shows the pts
     * string, a line break and the score as a float, so 12 becomes "12.0".
     */
    private void set(PieView pieView,TextView mTv,int time,float Score) {
        if(time!=0){
            ArrayList<PieHelper> pieHelperArrayList = new ArrayList<>();

            int color = mContext.getResources().getColor(R.color.pie_color1);
            mContext.getResources().getColor(R.color.pie_color2);

            int msec = 0;
            if (time < 90) {
                msec = (time * 100) / 90;
            } else {
                msec = 100;
            }
            int percentage = msec;
            pieHelperArrayList.add(new PieHelper(percentage, color));

            pieView.setChart(pieHelperArrayList);

        }
        pieView.setOnClickListener(null);
        mTv.setText(mContext.getString(R.string.pts)+"\n"+Score);
    }

    /**
     * One holder class serves all three layouts; findViewById returns null for any id a layout
     * lacks, so each binding branch depends on its layout having the views it touches.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final TextView mPlayerNameTV;
        public final TextView mPlayerTeamNameTV;

        public final TextView mGameStartLabelTV;

        public final TextView mGameStartTimeTV;

        public final TextView mGameStartInHrsTV;
        public ImageView mProfileIV;
        public ImageView mCaptionIV;
        private PieView pieView;
        public TextView mPiePerTV;


        public SimpleViewHolder(View view) {
            super(view);
            mPlayerNameTV=(TextView) view.findViewById(R.id.player_name_tv);
            mPlayerTeamNameTV=(TextView) view.findViewById(R.id.team_name_tv);
            mGameStartLabelTV=(TextView) view.findViewById(R.id.start_at_label_tv);
            mGameStartTimeTV=(TextView) view.findViewById(R.id.start_at_tv);
            mGameStartInHrsTV=(TextView) view.findViewById(R.id.game_time_tv);
            mProfileIV=(ImageView)view.findViewById(R.id.profile_iv);
            mCaptionIV=(ImageView)view.findViewById(R.id.captain_iv);
            pieView=(PieView) view.findViewById(R.id.pie_view);
            mPiePerTV=(TextView) view.findViewById(R.id.per_tv);
        }
    }
}
