/*
 * Shows a live game's ranking list as RecyclerView rows: rank, a short name built from first
 * initial, last name and user id, players remaining, and the total score to one decimal place.
 * setList stores the list and counts the entries whose prize is above zero, and that count is kept
 * in mSeparatorPos. When a row is bound, a dashed line is shown under the row at index
 * mSeparatorPos - 1, styled by the game type found inside GameName. The row of the signed-in user
 * gets white text and a background picked by the same game type. setList must run before the
 * RecyclerView asks for the item count, because mArrList stays null until then.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.models.LiveGameTab2Model;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

/**
 * This is an adapter class.
 */

public class LiveGameTab2Adapter extends RecyclerView.Adapter<LiveGameTab2Adapter.ViewHolder> {


    /**
     * Holds the caller's list object itself rather than a copy; getItemCount throws a
     * NullPointerException while it is still null.
     */
    ArrayList<LiveGameTab2Model> mArrList;
    public Context mContext;
    private SessionParam mSessionParam;
    /**
     * Count of entries with a positive prize. The starting value -1 makes the check mSeparatorPos
     * - 1 == position look for -2, which matches no row, so no dash line shows before setList
     * runs.
     */
    private int mSeparatorPos = -1;
    /**
     * Only tested with contains(), so any text containing "WTA", "1vs1", "1 vs 1", "50" or
     * "Private" chooses the style.
     */
    private String GameName = "";

    /**
     * Constructor of the class
     */
    public LiveGameTab2Adapter(Context context, String gameName) {
        mContext = context;
        // Supplies user_id, which onBindViewHolder compares with each row to find the current
        // user.
        mSessionParam = new SessionParam(mContext);
        GameName = gameName;
    }

    /**
     * Set List to adapter; counts the entries with a prize to place the separator
     */
    public void setList(ArrayList<LiveGameTab2Model> arrList) {
        mArrList = new ArrayList<>();
        mArrList = arrList;
        // The separator falls after the Nth row, where N is the number of positive prizes. It
        // marks the prize boundary only when all prize rows come first. Example: prizes "10", "5",
        // "0" give 2, so the line shows under index 1. A prize that is not numeric makes
        // parseDouble throw.
        mSeparatorPos = 0;
        for (int i = 0; i < mArrList.size(); i++) {
            if (Double.parseDouble(mArrList.get(i).prize) > 0) {
                mSeparatorPos++;
            }
        }
        // Rebinds every row so the new separator position takes effect everywhere.
        notifyDataSetChanged();
    }

    /**
     * onCreateViewHolder method
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_tab2_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * onBindViewHolder method binds a ranking row and highlights the current user
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LiveGameTab2Model Tab2Model = mArrList.get(position);
        // Rank is 1-based, so index 0 shows "1.".
        holder.mSequenceTv.setText((position + 1) + ".");

        // Example: "Ann", "Lee", "42" gives "A. Lee42"; an empty first_name leaves out the initial.
        String name = (Tab2Model.first_name.isEmpty() ? "" : Tab2Model.first_name.charAt(0) + ". ") + Tab2Model.last_name + Tab2Model.user_id;

        holder.mTeamTv.setText("" + name);
        holder.mPlayersRemainingTv.setText(Tab2Model.remaining_player);
        // total_score must be numeric text or parseFloat throws. Example: "12.34" is shown as
        // "12.3". String.format uses the default locale, so the decimal mark can be a comma.
        float tot_score = Float.parseFloat(Tab2Model.total_score);
        holder.mPointsTv.setText(String.format("%.1f", tot_score));
        Log.v("mSeparatorPos", "mSeparatorPos::::: " + mSeparatorPos + " GameName: " + GameName);
        // Example: with mSeparatorPos 3 the line shows only at position 2. It is hidden everywhere
        // else, which also clears it from recycled rows.
        if ((mSeparatorPos - 1) == position) {
            holder.mDashLineView.setVisibility(View.VISIBLE);
            // The checks run in order, so a name containing both "WTA" and "50" gets the Winner
            // Take All style. A name matching none of them leaves the dash line's background as it
            // was.
            if (GameName.contains("WTA")) {
                updateDashGradient("Winner Take All", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("1vs1") || GameName.contains("1 vs 1")) {
                updateDashGradient("1 vs 1", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("50")) {
                updateDashGradient("50/50", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("Private")) {
                updateDashGradient("Private Game", holder.mRowLl, holder.mDashLineView);
            }

        } else {
            holder.mDashLineView.setVisibility(View.GONE);
        }

        // Compares user ids ignoring case. The matching row is repainted with white text and a
        // game gradient.
        if (Tab2Model.user_id.equalsIgnoreCase(mSessionParam.user_id)) {
            holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
            holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
            holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
            holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
            // Uses the same substring order as the separator block above; updateGradient sets both
            // the row background and the dash line.
            if (GameName.contains("WTA")) {
                updateGradient("Winner Take All", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("1vs1") || GameName.contains("1 vs 1")) {
                updateGradient("1 vs 1", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("50")) {
                updateGradient("50/50", holder.mRowLl, holder.mDashLineView);
            } else if (GameName.contains("Private")) {
                updateGradient("Private Game", holder.mRowLl, holder.mDashLineView);
            }

        } else {
            // The text colours are reset on every bind so a recycled row that was highlighted
            // before turns back to normal.
            holder.mSequenceTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            holder.mTeamTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            holder.mPointsTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            holder.mPlayersRemainingTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
            // Restores the background captured when the holder was created, undoing any gradient
            // left from an earlier binding.
            holder.mRowLl.setBackgroundDrawable(holder.mDefaultRowBg);
        }
    }

    /**
     * Update Gradient based on type of game
     *
     * @param type     type of game
     * @param mView    background View
     * @param dashLine separator line
     */
    public void updateGradient(String type, LinearLayout mView, View dashLine) {
        // The row is made visible for every type. A type that no case matches changes neither
        // background.
        mView.setVisibility(View.VISIBLE);
        switch (type) {
            case "1 vs 1":
                mView.setBackgroundResource(R.drawable.gradient_game_1v1);
                dashLine.setBackgroundResource(R.drawable.game_1vs1_dash_line);
                break;
            case "Winner Take All":
                mView.setBackgroundResource(R.drawable.gradient_game_winner_takeall);
                dashLine.setBackgroundResource(R.drawable.game_wta_dash_line);
                break;
            case "50/50":
                mView.setBackgroundResource(R.drawable.gradient_game_50_50);
                dashLine.setBackgroundResource(R.drawable.game_5050_dash_line);
                break;
            case "Knockout Cups":
                mView.setBackgroundResource(R.drawable.gradient_game_knockout_bg);
                dashLine.setBackgroundResource(R.drawable.game_knockout_dash_line);
                break;
            case "Private Game":
                mView.setBackgroundResource(R.drawable.gradient_game_private);
                dashLine.setBackgroundResource(R.drawable.game_private_dash_line);
                break;
            case "League":
                mView.setBackgroundResource(R.drawable.gradient_game_league_bg);
                dashLine.setBackgroundResource(R.drawable.green_dash_line);
                break;
            default:
                break;
        }
    }


    /**
     * Update dash line based on type of game
     *
     * @param type     type of game
     * @param mView    background View
     * @param dashLine separator line
     */
    public void updateDashGradient(String type, LinearLayout mView, View dashLine) {
        // Maps the same type strings as updateGradient but only restyles the dash line and leaves
        // the row background alone.
        mView.setVisibility(View.VISIBLE);
        switch (type) {
            case "1 vs 1":
                dashLine.setBackgroundResource(R.drawable.game_1vs1_dash_line);
                break;
            case "Winner Take All":
                dashLine.setBackgroundResource(R.drawable.game_wta_dash_line);
                break;
            case "50/50":
                dashLine.setBackgroundResource(R.drawable.game_5050_dash_line);
                break;
            case "Knockout Cups":
                dashLine.setBackgroundResource(R.drawable.game_knockout_dash_line);
                break;
            case "Private Game":
                dashLine.setBackgroundResource(R.drawable.game_private_dash_line);
                break;
            case "League":
                dashLine.setBackgroundResource(R.drawable.green_dash_line);
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mArrList.size();
    }

    /**
     * This is a view holder class
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lookups are done once per holder and reused across bindings.
         */
        private TextView mSequenceTv, mTeamTv, mPlayersRemainingTv, mPointsTv;
        private LinearLayout mRowLl;
        private Drawable mDefaultRowBg;
        private View mDashLineView;

        /**
         * Constructor of the class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mSequenceTv = (TextView) itemView.findViewById(R.id.pos_tv);
            mTeamTv = (TextView) itemView.findViewById(R.id.team_tv);
            mPlayersRemainingTv = (TextView) itemView.findViewById(R.id.players_remaining_tv);
            mPointsTv = (TextView) itemView.findViewById(R.id.points_tv);
            mRowLl = (LinearLayout) itemView.findViewById(R.id.row_ll);
            // Read before any gradient is applied, so it holds the layout's own background for the
            // reset in onBindViewHolder.
            mDefaultRowBg = mRowLl.getBackground();
            mDashLineView = itemView.findViewById(R.id.dash_line_view);


            // Fonts are set once here because no binding changes them.
            FontLoader.setProximaBoldTypeface(mSequenceTv, mPointsTv);
            FontLoader.setProximaSemiBoldTypeface(mTeamTv);
            FontLoader.setProximaRegularTypeface(mPlayersRemainingTv);
        }
    }
}
