/*
 * Lists the players for one lineup position and lets the user pick them, up to a limit. setList
 * stores the rows, the limit and the position code, prepares the shared LineupFormationHandler and
 * counts the players already chosen. getView reuses or inflates a row, and its ViewHolder fills
 * the row. A row shows as selected when its full name matches a name in the handler's temporary
 * selected list. A tap on the row or its radio button goes through selectUnSelectPlayer, which
 * changes the selection in the handler and reports the count and a changed flag to the
 * PlayerSelectionChangesListener; a tap on the photo goes to the OnItemClickLitener.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.dashboard.PlayerSelectActivity;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.lineup.LineupFormationHandler;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;

import java.util.ArrayList;

public class SelectPlayerListAdapter extends BaseAdapter {


    /**
     * Stays null until setList runs, and getCount reports zero rows until then; bind and
     * selectUnSelectPlayer both rewrite each model's isSelected.
     */
    private ArrayList<PlayerProfileModel> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickLitener mItemClickLitener;
    /**
     * NoOfSelected is taken from the handler in setList and again on every bind, then moves by one
     * on each tap; a new selection is refused once it reaches TotalSelectionAllowed.
     */
    private int TotalSelectionAllowed = 0, NoOfSelected = 0;
    /**
     * Compared against "DF", "MF", "FW" and "GK"; any other code counts nothing in the reload
     * branch of setList, matches nothing in isSelected and shows no limit dialog.
     */
    private String Position;
    /**
     * Private and only ever set to true, so it turns true at the first successful select or
     * unselect and keeps that value for the life of this adapter.
     */
    private boolean isLineupChange = false;
    /**
     * Holds the row holder that getView handed out last; bind gets it as a parameter, and each
     * row's click listeners use that captured holder.
     */
    private ViewHolder mViewHolder;
    /**
     * Assigned only in setList, so setList must run before any row is bound or tapped.
     */
    private LineupFormationHandler handler;
    private PlayerSelectActivity.PlayerSelectionChangesListener mPlayerChangeListener;

    public SelectPlayerListAdapter(Context context, OnItemClickLitener onItemClickLitener, PlayerSelectActivity.PlayerSelectionChangesListener playerChangeListener) {
        mContext = context;
        mItemClickLitener = onItemClickLitener;
        mPlayerChangeListener = playerChangeListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Expects a non-null list and position, since it calls size on the list and equals on the
     * position.
     */
    public void setList(ArrayList<PlayerProfileModel> mPlayersList, int mTotalSelectionAllowed, String position, boolean isReloadingList) {
        mList = mPlayersList;
        this.TotalSelectionAllowed = mTotalSelectionAllowed;
        this.Position = position;
        handler = LineupFormationHandler.getInstance();
        // The handler's local state is prepared again on every call, before the selected count is
        // read from it.
        handler.initLocalVars();
        // On a reload of at most 20 players, the temporary list is rebuilt for this position and
        // the count comes from that position's list. For example, with Position "MF" and 3
        // midfielders in the handler, NoOfSelected becomes 3. Any other call counts the handler's
        // current temporary list.
        if (mList.size() <= 20 && isReloadingList) {
            handler.initTempList(Position);

            if (Position.equals("DF")) {
                this.NoOfSelected = handler.getDefenderFielders().size();
            } else if (Position.equals("MF")) {
                this.NoOfSelected = handler.getMidFielders().size();
            } else if (Position.equals("FW")) {
                this.NoOfSelected = handler.getForwarderFielders().size();
            } else if (Position.equals("GK")) {
                this.NoOfSelected = handler.getGoalKeeperFielders().size();
            }
        } else {
            this.NoOfSelected = handler.mTempSelectedPlayerList.size();
        }
        // The ListView binds its visible rows again, and each bind resets NoOfSelected from the
        // handler.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Rows have no item object or stable id; the click handlers read mList by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its holder in its tag, so a row's views are looked up once and then
        // reused for whatever position it shows next.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.player_select_row, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder is passed to its own bind so that the click listeners capture this row's
        // views.
        mViewHolder.bind(position, mViewHolder, mItemClickLitener);
        return convertView;
    }

    /**
     * Although it extends RecyclerView.ViewHolder, it serves here as a ListView row holder kept in
     * the row's tag; it reads mList, mContext and handler from the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.profile_iv)
        public ImageView mPlayerProfileIV;
        @BindView(R.id.select_player_ib)
        public ImageButton mRadioButton;
        @BindView(R.id.player_rl)
        public RelativeLayout mPlayerRL;
        @BindView(R.id.shadow_div)
        public View mShadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; they stay null until this call.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position, final ViewHolder mViewHolder, final OnItemClickLitener mItemClickLitener) {
            // The name is first_name, a space, then last_name, and the same string is used below
            // to find the player in the selected list.
            mPLayerNameTV.setText(mList.get(position).first_name + " " + mList.get(position).last_name);
            mTeam1TV.setText(mList.get(position).teamName);
            // When teamName matches neither the home nor the away team, mTeam2TV is cleared.
            if (mList.get(position).teamName.equals(mList.get(position).homeTeamName)) {
                // For example, with home team "A", away team "B" and player team "A", the second
                // line shows a space, the vs string, a space and "B", which names the opponent.
                mTeam2TV.setText(" " + mContext.getResources().getString(R.string.vs) + " " + mList.get(position).awayTeamName);
            } else if (mList.get(position).teamName.equals(mList.get(position).awayTeamName)) {
                mTeam2TV.setText(" " + mContext.getResources().getString(R.string.vs) + " " + mList.get(position).homeTeamName);
            } else {
                mTeam2TV.setText("");
            }
            mFormTV.setText(mContext.getResources().getString(R.string.form) + " " + Functions.formatDecimalNumber(mList.get(position).form));
            mAvgTV.setText(mContext.getResources().getString(R.string.avg) + " " + Functions.formatDecimalNumber(mList.get(position).avg));
            // Shows the owned value followed by a percent sign.
            mMarkTV.setText(mList.get(position).owned + "%");

            // This overwrites any count kept by earlier taps, so the handler's temporary list
            // decides the count after every redraw.
            NoOfSelected = handler.mTempSelectedPlayerList.size();

            String fullName = mList.get(position).first_name + " " + mList.get(position).last_name;
            boolean isPlayerMatched = false;
            // Each entry is compared by its fullName, or by first and last name when fullName is
            // empty. Any match marks the row, so two players with the same name both show as
            // selected.
            for (int i = 0; i < handler.mTempSelectedPlayerList.size(); i++) {
                String allName = handler.mTempSelectedPlayerList.get(i).fullName;
                if (TextUtils.isEmpty(allName)) {
                    allName = handler.mTempSelectedPlayerList.get(i).first_name + " " + handler.mTempSelectedPlayerList.get(i).last_name;
                }
                if (fullName.equals(allName)) {
                    isPlayerMatched = true;
                }
            }

            // A match sets the model's isSelected so that a later tap on the row unselects it, and
            // a miss clears it so that a later tap selects it.
            if (isPlayerMatched) {
                mList.get(position).isSelected = true;
                mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_check));
                mPlayerProfileIV.setBackgroundResource(R.drawable.profile_selected_bg);
                mPlayerRL.setBackgroundResource(R.drawable.player_row_selected_bg);
                mShadowView.setVisibility(View.VISIBLE);
            } else {
                mList.get(position).isSelected = false;
                mPlayerProfileIV.setBackgroundResource(R.drawable.profile_bg);
                mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_uncheck));
                mPlayerRL.setBackgroundResource(R.drawable.player_row_bg);
                mShadowView.setVisibility(View.GONE);
            }

            // The position goes into the tag because the row is recycled; the click reads the tag
            // that the latest bind set, and each bind replaces the listener.
            mPlayerRL.setTag(position);
            mPlayerRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // Passes the captured holder's views so that only this row's look changes.
                    selectUnSelectPlayer(pos, mViewHolder.mPlayerRL, mViewHolder.mRadioButton, mViewHolder.mShadowView, mViewHolder.mPlayerProfileIV);
                }
            });

            mRadioButton.setTag(position);
            mRadioButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    selectUnSelectPlayer(pos, mViewHolder.mPlayerRL, mViewHolder.mRadioButton, mViewHolder.mShadowView, mViewHolder.mPlayerProfileIV);
                }
            });

            // Unlike the row and radio listeners, this one reads the position captured by this
            // bind, not a tag; it sends action code 1 with the row's model.
            mPlayerProfileIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickLitener.onClick(1, position, mList.get(position));

                }
            });

            String imageURL = mList.get(position).Image;
            GlobalUtil.setRoundImg(mContext, mPlayerProfileIV, imageURL);

            // The listener hears the count on every bind, and with it the changed flag, so it is
            // called once each time a row is drawn.
            mPlayerChangeListener.onPlayerUpdated(NoOfSelected, isLineupChange);
        }
    }

    /**
     * Decides on the isSelected value that the last bind or tap stored in the model. Unselecting
     * is always allowed: it lowers the count and removes the player from the handler. Selecting
     * works only while the count is under the limit. For example, with a limit of 4 and 4 already
     * chosen, the row stays as it is and a dialog appears. In every case the listener then gets
     * the count.
     */
    private void selectUnSelectPlayer(int position, RelativeLayout mPlayerRL, ImageButton mRadioButton, View mShadowView, ImageView mPlayerProfileIV) {
        PlayerProfileModel playerProfileModel = mList.get(position);
        if (mList.get(position).isSelected) {
            mPlayerRL.setBackgroundResource(R.drawable.player_row_bg);
            mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_uncheck));
            mShadowView.setVisibility(View.GONE);
            playerProfileModel.isSelected = false;
            mPlayerProfileIV.setBackgroundResource(R.drawable.profile_bg);
            NoOfSelected--;

            isLineupChange = true;
            handler.removePlayer(Position, playerProfileModel);
        } else {
            // The count can be out of date here, because each bind resets it from the handler's
            // temporary list.
            if (NoOfSelected < TotalSelectionAllowed) {
                mPlayerRL.setBackgroundResource(R.drawable.player_row_selected_bg);
                mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_check));
                mShadowView.setVisibility(View.VISIBLE);
                mPlayerProfileIV.setBackgroundResource(R.drawable.profile_selected_bg);
                playerProfileModel.isSelected = true;
                NoOfSelected++;
                isLineupChange = true;
                handler.addPlayer(Position, playerProfileModel);
            } else {
                showErrorMsg(Position, TotalSelectionAllowed);
            }
        }
        mList.set(position, playerProfileModel);
        // This also runs when the limit dialog was shown, with an unchanged count.
        mPlayerChangeListener.onPlayerUpdated(NoOfSelected, isLineupChange);
    }

    /**
     * Picks the message by position and limit. FW handles limits 1 to 3, and MF and DF handle 3 to
     * 5; any other pair leaves the message empty and shows no dialog. GK gets the goalkeeper
     * message for any limit.
     */
    private void showErrorMsg(String position, int totalSelectionAllowed) {
        String msg = "";
        if (position.equals("FW")) {
            if (totalSelectionAllowed == 1) {
                msg = mContext.getResources().getString(R.string.only_one_f);
            } else if (totalSelectionAllowed == 2) {
                msg = mContext.getResources().getString(R.string.only_two_f);
            } else if (totalSelectionAllowed == 3) {
                msg = mContext.getResources().getString(R.string.max_3_forward);
            }
        } else if (position.equals("MF")) {
            if (totalSelectionAllowed == 3) {
                msg = mContext.getResources().getString(R.string.only_three_m);
            } else if (totalSelectionAllowed == 4) {
                msg = mContext.getResources().getString(R.string.only_four_m);
            } else if (totalSelectionAllowed == 5) {
                msg = mContext.getResources().getString(R.string.max_5_m);
            }
        } else if (position.equals("DF")) {
            if (totalSelectionAllowed == 3) {
                msg = mContext.getResources().getString(R.string.only_three_d);
            } else if (totalSelectionAllowed == 4) {
                msg = mContext.getResources().getString(R.string.only_four_d);
            } else if (totalSelectionAllowed == 5) {
                msg = mContext.getResources().getString(R.string.max_5_d);
            }
        } else if (position.equals("GK")) {
            msg = mContext.getResources().getString(R.string.max_goal_keaper);
        }
        if (!TextUtils.isEmpty(msg)) {
            // The dialog has the sorry title, the message and a single back-to-list button; its
            // three callbacks are left empty.
            AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry),
                    "", msg, mContext.getString(R.string.back_to_player__list),
                    new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    }, "", true);
        }
    }

    /**
     * Searches only the handler list for the current position, and compares only the fullName
     * field with no fallback to first and last name. It returns false for an unknown position.
     */
    private boolean isSelected(String fullName) {
        if (Position.equals("DF")) {
            for (int i = 0; i < handler.getDefenderFielders().size(); i++) {
                if (fullName.equals(handler.getDefenderFielders().get(i).fullName)) {
                    return true;
                }
            }
        } else if (Position.equals("MF")) {
            for (int i = 0; i < handler.getMidFielders().size(); i++) {
                if (fullName.equals(handler.getMidFielders().get(i).fullName)) {
                    return true;
                }
            }
        } else if (Position.equals("FW")) {
            for (int i = 0; i < handler.getForwarderFielders().size(); i++) {
                if (fullName.equals(handler.getForwarderFielders().get(i).fullName)) {
                    return true;
                }
            }
        } else if (Position.equals("GK")) {
            for (int i = 0; i < handler.getGoalKeeperFielders().size(); i++) {
                if (fullName.equals(handler.getGoalKeeperFielders().get(i).fullName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
