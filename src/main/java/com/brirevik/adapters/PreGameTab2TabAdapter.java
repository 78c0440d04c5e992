/*
 * Fills a ranked list of users, one row per entry, with a 1-based rank and a name made from the
 * first initial, last name and user id. Each bind hides the remaining-players and points columns
 * and gives the name 0.8 layout weight. It tints the current user's row with a color chosen from
 * the game name given to the constructor, and gives every other row the default list color.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.PreGameTab2Model;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class PreGameTab2TabAdapter extends RecyclerView.Adapter<PreGameTab2TabAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<PreGameTab2Model> mArrList;
    /**
     * Its user_id is compared with each row's user_id to find the current user's row.
     */
    private SessionParam mSessionParam;
    /**
     * Matched by text to choose the highlight color. It is fixed for the adapter's lifetime.
     */
    private String GameName;

    public PreGameTab2TabAdapter(Context context, String GameName) {
        this.mContext = context;
        mSessionParam = new SessionParam(mContext);
        this.GameName = GameName;
    }

    /**
     * The passed list is stored as given; the empty list made first is replaced at once. Changes
     * the caller makes later show up after the next notify.
     */
    public void setList(ArrayList<PreGameTab2Model> list) {
        mArrList = new ArrayList<>();
        mArrList = list;
        this.notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pregame_tab2_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PreGameTab2Model model = mArrList.get(position);
        // The rank comes from the adapter position, so row 0 shows "1. ", whatever the model
        // holds.
        holder.mSequenceTv.setText((position + 1) + ". ");
        // For example, first_name "Ab", last_name "Cd" and user_id "7" give "A. Cd7"; an empty
        // first_name leaves out the initial.
        holder.mTeamTv.setText((model.first_name.isEmpty() ? "" : model.first_name.charAt(0) + ". ") + model.last_name + model.user_id);
        // The rating is set but then hidden a few lines below, so it is not visible in this row.
        holder.mPlayersRemainingTv.setText( model.rating);
        holder.mDashLineView.setVisibility(View.GONE);

        // A zero width with weight 0.8 makes the name take a share of the row's free width in
        // proportion to the weights of the other children.
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                0.8f);
        holder.mTeamTv.setLayoutParams(nameParam);

        holder.mPlayersRemainingTv.setVisibility(View.GONE);
        holder.mPointsTv.setVisibility(View.GONE);

        Log.v("tab2Adapter","id: "+mSessionParam.user_id+"  model: "+model.user_id+" GameName: "+GameName);
        // The current user's row is tinted with the color of the game type
        if (mSessionParam.user_id.equalsIgnoreCase(model.user_id)) {
            // Branches are tried in order and the first match wins, so a name containing both
            // "WTA" and "50/50" gets the WTA color. A current-user row whose game name matches
            // none of the four keeps the colors its recycled view had.
            if (GameName.equalsIgnoreCase("Winner Take All") || GameName.contains("WTA")) {
                holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_wta_color));
                holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_wta_color));
                holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_wta_color));
                holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_wta_color));
            } else if (GameName.equalsIgnoreCase("1 vs 1") || GameName.contains("1vs1")) {
                holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_1v1_game_color));
                holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_1v1_game_color));
                holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_1v1_game_color));
                holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_1v1_game_color));
            } else if (GameName.equalsIgnoreCase("50/50") || GameName.contains("50/50")) {
                holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_5050_color));
                holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_5050_color));
                holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_5050_color));
                holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_5050_color));
            } else if (GameName.equalsIgnoreCase("Private Game") || GameName.contains("Private Game")) {
                holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_private_color));
                holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_private_color));
                holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_private_color));
                holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.game_private_color));
            }
        } else {
            // Every non-current row is reset to the default color, which undoes a tint left by a
            // recycled current-user row.
            holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.list_item_text_color));
            holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.list_item_text_color));
            holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.list_item_text_color));
            holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.list_item_text_color));
        }
    }

    @Override
    public int getItemCount() {
        // mArrList stays null until setList, so the list must be set before the RecyclerView asks
        // for the count.
        return mArrList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mSequenceTv;
        private TextView mTeamTv;
        private TextView mPlayersRemainingTv;
        private TextView mPointsTv;
        private LinearLayout mRowLl;
        private View mDashLineView;

        /**
         * Views are found and fonts set once per inflated row, not on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mSequenceTv = (TextView) itemView.findViewById(R.id.pos_tv);
            mTeamTv = (TextView) itemView.findViewById(R.id.team_tv);
            mPlayersRemainingTv = (TextView) itemView.findViewById(R.id.players_remaining_tv);
            mPointsTv = (TextView) itemView.findViewById(R.id.points_tv);
            mRowLl = (LinearLayout) itemView.findViewById(R.id.row_ll);
            mDashLineView = itemView.findViewById(R.id.dash_line_view);

            FontLoader.setProximaBoldTypeface(mSequenceTv,mPointsTv);
            FontLoader.setProximaSemiBoldTypeface(mTeamTv);
            FontLoader.setProximaRegularTypeface(mPlayersRemainingTv);
        }
    }
}
