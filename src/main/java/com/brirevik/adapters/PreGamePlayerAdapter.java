/*
 * Shows a squad of players as RecyclerView rows grouped by position, with a separator under each
 * group. The setList method reorders the list into forward, midfield, defence and goalkeeper
 * groups and records the index where each group ends. Each row's bind then reads that list and
 * those indices to fill in the name, teams, form, average, ownership percentage, position letter
 * and captain mark. Clicks on a row or its profile image go to the head-click listener.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.fragments.PreGameTab1Fragment;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class PreGamePlayerAdapter extends RecyclerView.Adapter<PreGamePlayerAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Holds only the most recently created holder. It is written here and nowhere else reads it.
     */
    private ViewHolder mViewHolder;
    private OnItemClickLitener mItemClickLitener;
    /**
     * Indexes in the sorted list of the last row of each group except the final one. A row at one
     * of these indexes shows its bottom separator.
     */
    private ArrayList<Integer> splitPoints = new ArrayList<>();
    private PreGameTab1Fragment.PlayerHeadClickListener mHeadClickListener;
    /**
     * After setList this is the sorted copy, not the caller's list, so row positions refer to the
     * sorted order.
     */
    private ArrayList<PlayerProfileModel> mList;

    public PreGamePlayerAdapter(Context mContext, OnItemClickLitener mItemClickLitener, PreGameTab1Fragment.PlayerHeadClickListener listener) {
        this.mContext = mContext;
        this.mItemClickLitener = mItemClickLitener;
        this.mHeadClickListener = listener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.pregame_player_row, parent, false);
        mViewHolder = new ViewHolder(v);
        return mViewHolder;
    }

    /**
     * Sorting has to happen before the notify, so that bound rows and split points come from the
     * same ordering.
     */
    public void setList(ArrayList<PlayerProfileModel> mList) {
        this.mList = mList;
        getSplitPoints(this.mList);
        notifyDataSetChanged();
    }

    /**
     * Sorts players by position (FW, MF, DF, GK) and records the last index of each
     * position group so a separator can be shown below it.
     */
    private void getSplitPoints(ArrayList<PlayerProfileModel> list) {
        // Cleared first so that indexes from an earlier list never carry over.
        splitPoints.clear();
        // Only the four codes FW, MF, DF and GK are copied, so players with any other position
        // code are left out of the adapter. Each position is read with equals, so a null position
        // throws.
        ArrayList<PlayerProfileModel> sortedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).position.equals("FW")) {
                sortedList.add(list.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).position.equals("MF")) {
                sortedList.add(list.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).position.equals("DF")) {
                sortedList.add(list.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).position.equals("GK")) {
                sortedList.add(list.get(i));
            }
        }
        // Worked example: positions FW,FW,MF,DF,DF,GK give splits at 1 (FW→MF at i=2), 2 (MF→DF at
        // i=3) and 4 (DF→GK at i=5). The last group ends the list and gets no split.
        String lastPos = "";
        int counter = 0;
        for (int i = 0; i < sortedList.size(); i++) {
            String cPos = sortedList.get(i).position;
            // On the first row this copies its own position, so the first row never counts as a
            // change of group.
            if (TextUtils.isEmpty(lastPos)){
                lastPos = sortedList.get(i).position;
            }
            if (!cPos.equals(lastPos)) {
                lastPos = cPos;
                splitPoints.add((i - 1));
                counter++;
            }
        }
        // The caller's list keeps its original order, because only this new list replaces mList.
        this.mList = sortedList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position, holder, mItemClickLitener);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has been called.
        return null == mList ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player_rl)
        public RelativeLayout mPlayerRL;
        @BindView(R.id.profile_iv)
        public ImageView mPlayerProfileIV;
        @BindView(R.id.player_name_tv)
        public TextView mPLayerNameTV;
        @BindView(R.id.team1_tv)
        public TextView mTeam1TV;
        @BindView(R.id.team2_tv)
        public TextView mTeam2TV;
        @BindView(R.id.form_tv)
        public TextView mFormTV;
        @BindView(R.id.avg_tv)
        public TextView mAvgTV;
        @BindView(R.id.mark_tv)
        public TextView mMarkTV;
        @BindView(R.id.player_position_tv)
        public TextView mPlayerPositionTV;
        @BindView(R.id.seprator_tv)
        public TextView mBottomSepTV;
        @BindView(R.id.captain_iv)
        public ImageView mCaptionIV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position, ViewHolder h, final OnItemClickLitener itemClickListener) {
            boolean isChangePlayerType = false;
            // The loop is linear in the number of splits, at most three with four groups.
            for (int i = 0; i < splitPoints.size(); i++) {
                if (position == splitPoints.get(i)) {
                    mBottomSepTV.setVisibility(View.VISIBLE);
                    isChangePlayerType = true;
                    break;
                }
            }

            // Holders are recycled, so the separator has to be hidden explicitly when this row
            // ends no group.
            if (!isChangePlayerType) mBottomSepTV.setVisibility(View.GONE);

            mPLayerNameTV.setText(mList.get(position).last_name);
            mTeam1TV.setText(mList.get(position).homeTeamName);
            // The away name is prefixed by the localized "vs" word and spaces, for example " vs
            // Away".
            mTeam2TV.setText(" " + mContext.getResources().getString(R.string.vs) + " " + mList.get(position).awayTeamName);
            try {
                double form = 0.0;
                if (!TextUtils.isEmpty(mList.get(position).form))
                    form = Double.parseDouble(mList.get(position).form);
                // If parsing throws, the exception is logged and the form shows 0 on this
                // bind.
                mFormTV.setText(mContext.getResources().getString(R.string.form) + " " + (int) form);
            } catch (Exception e) {
                e.printStackTrace();
                mFormTV.setText(mContext.getResources().getString(R.string.form) + " " + 0);
            }
            // An empty or unparsable avg leaves 0.0. Like form, it is truncated by the int cast,
            // so "12.6" shows 12.
            double avg = 0.0;
            try {
                if (!TextUtils.isEmpty(mList.get(position).avg))
                    avg = Double.parseDouble(mList.get(position).avg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mAvgTV.setText(mContext.getResources().getString(R.string.avg) + " " + (int) avg);
            mMarkTV.setText(mList.get(position).owned + "%");

            // A view keeps only its last click listener, and the profile image gets another one
            // below, so a tap on the image reaches the head-click listener, not this one.
            mPlayerProfileIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickLitener.onClick(1, position, mList.get(position));
                }
            });

            // A position outside the four codes leaves whatever letter the recycled view last
            // showed. In practice this can't happen, because setList drops those players.
            if (mList.get(position).position.equals("MF")) {
                mPlayerPositionTV.setText("M");
            } else if (mList.get(position).position.equals("DF")) {
                mPlayerPositionTV.setText("D");
            } else if (mList.get(position).position.equals("FW")) {
                mPlayerPositionTV.setText("F");
            } else if (mList.get(position).position.equals("GK")) {
                mPlayerPositionTV.setText("G");
            }

            // Only the exact string "1" marks the captain. A null isCaptain throws.
            if (mList.get(position).isCaptain.equals("1")) {
                mCaptionIV.setVisibility(View.VISIBLE);
            } else {
                mCaptionIV.setVisibility(View.GONE);
            }
            GlobalUtil.setRoundImg(mContext, mPlayerProfileIV, mList.get(position).Image);


            // The position is captured at bind time and is used to read the model again at click
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadClickListener.onPlayerSelected(mList.get(position), position);
                }
            });

            mPlayerProfileIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadClickListener.onPlayerSelected(mList.get(position), position);
                }
            });
        }
    }
}
