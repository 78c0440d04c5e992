/*
 * Feeds a RecyclerView with label and value rows taken from a list of ProfileSessionParam entries.
 * The caller supplies the list through setList, which refreshes the whole view. Each bound row
 * shows desc and val, collapses the rows for two excluded labels, and gives the first row larger
 * text.
 */
package com.brirevik.utility.dialogutil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.auth.ProfileSessionParam;
import com.brirevik.utility.FontLoader;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This field is null until setList is called, and getItemCount and onBindViewHolder read it
     * directly, so setList must run before the adapter is attached.
     */
    private ArrayList<ProfileSessionParam> mProList;


    public ProfileAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * after another setList or notify call.
     */
    public void setList(ArrayList<ProfileSessionParam> list) {
        mProList = new ArrayList<>();
        this.mProList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mGameNameTv, mGameScoreTv;
        private LinearLayout mLinearLL;

        public ViewHolder(View itemView) {
            super(itemView);
            mGameNameTv = (TextView) itemView.findViewById(R.id.games_title_tv);
            mGameScoreTv = (TextView) itemView.findViewById(R.id.games_score_tv);
            mLinearLL = (LinearLayout) itemView.findViewById(R.id.games_played_ll);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_profile_item,
                parent,
                false
        );
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {

        ProfileSessionParam obj = mProList.get(position);

        // league and cup counts are hidden from this list
        if (obj.desc.equalsIgnoreCase("Leagues Played") || obj.desc.equalsIgnoreCase("Knockout Cups Played")) {
            // GONE rather than INVISIBLE, so an excluded row takes no space. The else branch
            // resets VISIBLE because a recycled holder may have come from an excluded row.
            holder.mLinearLL.setVisibility(View.GONE);
        } else {
            holder.mLinearLL.setVisibility(View.VISIBLE);
            holder.mGameNameTv.setText(obj.desc);
            holder.mGameScoreTv.setText(obj.val);
            // The text size is reset in both branches for the same recycling reason. Sizes are in
            // scaled pixels: 18 for the row at position 0 and 14 for every other row.
            if (position == 0) {
                holder.mGameNameTv.setTextSize(18);
                holder.mGameScoreTv.setTextSize(18);
            } else {
                holder.mGameNameTv.setTextSize(14);
                holder.mGameScoreTv.setTextSize(14);
            }
            FontLoader.setProximaBoldTypeface(holder.mGameNameTv, holder.mGameScoreTv);
        }

    }

    @Override
    public int getItemCount() {
        return mProList.size();
    }

}
