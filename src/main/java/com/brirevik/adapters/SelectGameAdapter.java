/*
 * Feeds a RecyclerView list of lobby games, one games_list_item row per LobbyGameModel, and turns
 * taps on a row into the next screen. setList stores the list and filters, runs separatorPosition
 * to reorder or index it, then asks for a redraw. ViewHolder.bind then reads that prepared state
 * (mList, mHashMap, sepPos, todayDate, GameType) to fill each row. For 1 vs 1 lists, nearby
 * opponents are moved to the top; otherwise consecutive rows sharing a ContestDate form groups, so
 * a divider can end each date group. Tapping the fee area checks the session and balance before
 * opening the account, billing or team-selection screens, and tapping the row opens the opponents
 * list.
 */
package com.brirevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brirevik.auth.CreateAccountActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.models.LobbyGameModel;
import com.brirevik.opponents.OpponentsListActivity;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGameAdapter extends RecyclerView.Adapter<SelectGameAdapter.ViewHolder> {
    /**
     * Set during binding to the ContestDate of a row that ends a date group; setList resets it to
     * empty.
     */
    public String CurrentDate = "";
    public String LastDate = "";
    private ArrayList<LobbyGameModel> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private String mFilterStr = "";
    private OnItemClickLitener mItemClickLitener;
    /**
     * Built by separatorPosition for lists that are not 1 vs 1. It maps a row index to the row's
     * own index when its ContestDate differs from the previous row's, and otherwise to the number
     * of date changes seen so far. It stays empty for 1 vs 1 lists.
     */
    private HashMap<Integer, Integer> mHashMap;
    private SessionParam mSessionParam;
    /**
     * Game type label passed to setList. It picks the row colours in updateGradient and must be
     * non-null by bind time, since a switch on a null String throws.
     */
    private String GameType;
    private ViewHolder mViewHolder;
    private String todayDate = "";
    private String mContestAccessType = "";
    private String mLeaugeContestId = "";
    /**
     * Set by the 1 vs 1 branch of separatorPosition to the index of the last nearby-opponent row
     * after reordering, or -1 when there is none.
     */
    private int sepPos = -1;

    /**
     * The context is later cast to Activity to finish screens and to start activities for result,
     * so it must be an Activity. The SessionParam created here is consulted on each fee tap for
     * the session key and the balance.
     */
    public SelectGameAdapter(Context context, String leagueContestTypeID, String contestAccessType, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        this.mContestAccessType = contestAccessType;
        this.mLeaugeContestId = leagueContestTypeID;
        this.mItemClickLitener = onItemClickLitener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mSessionParam = new SessionParam(mContext);
    }

    @Override
    public SelectGameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.games_list_item, parent, false);
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * The order matters. The fields are stored before separatorPosition runs because it reads
     * mList, and notifyDataSetChanged comes last so bind sees the reordered list and the fresh
     * mHashMap. For 1 vs 1 lists, mList ends up as a new reordered ArrayList rather than the
     * caller's list, so later changes to the caller's list do not reach the adapter.
     */
    public void setList(ArrayList<LobbyGameModel> list, String GameType, String mFilter, String todayDate) {
        this.mList = list;
        CurrentDate = "";
        this.todayDate = todayDate;
        this.GameType = GameType;
        this.mFilterStr = mFilter;
        separatorPosition();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SelectGameAdapter.ViewHolder holder, int position) {
        holder.bind(position, holder, mItemClickLitener);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, shows no rows.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Maps the label to an index first, then the index to a background gradient and a logo. For
     * example, "50/50" gives 2, which selects the orange logo and the 50/50 gradient. A label
     * outside the six cases keeps -1: the view is still made visible, but its background and icon
     * stay as they were.
     */
    public void updateGradient(String GameType, RelativeLayout mView, ImageView mGameIV) {
        mView.setVisibility(View.VISIBLE);
        int intGameType = -1;
        switch (GameType) {
            case "50/50":
                intGameType = 2;
                break;
            case "1 vs 1":
                intGameType = 0;
                break;
            case "Winner Take All":
                intGameType = 1;
                break;
            case "Private Game":
                intGameType = 3;
                break;
            case "Knockout Cups":
                intGameType = 4;
                break;
            case "League":
                intGameType = 5;
                break;
        }

        switch (intGameType) {
            case 0:
                mView.setBackgroundResource(R.drawable.gradient_game_1v1);
                mGameIV.setImageResource(R.drawable.ic_game_logo__purple);
                break;

            case 1:
                mView.setBackgroundResource(R.drawable.gradient_game_winner_takeall);
                mGameIV.setImageResource(R.drawable.ic_game_logo_yellow);
                break;

            case 2:
                mView.setBackgroundResource(R.drawable.gradient_game_50_50);
                mGameIV.setImageResource(R.drawable.ic_game_logo_orange);
                break;

            case 3:
                mView.setBackgroundResource(R.drawable.gradient_game_private);
                mGameIV.setImageResource(R.drawable.ic_game_logo_green);
                break;

            case 4:
                mView.setBackgroundResource(R.drawable.gradient_game_knockout_bg);
                mGameIV.setImageResource(R.drawable.ic_game_logo__purple);
                break;

            case 5:
                mView.setBackgroundResource(R.drawable.gradient_game_league_bg);
                mGameIV.setImageResource(R.drawable.ic_game_logo_turquoise);
                break;

            default:
                break;
        }
    }

    /**
     * Whether the list counts as 1 vs 1 depends only on the first item's MasterContestDesc. In
     * that case, rows with nearByOpponent == 1 are copied first in their original order, followed
     * by rows with nearByOpponent == 0, and rows with any other value are dropped. Example: flags
     * [0,1,0,1] give the rows originally at 1, 3, 0 and 2, and sepPos becomes 1.
     */
    private void separatorPosition() {
        mHashMap = new HashMap<>();
        if (mList != null && mList.size() > 0 && mList.get(0).MasterContestDesc.equals("1 vs 1")) {
            ArrayList<LobbyGameModel> mOneVsOneModelArrayList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).nearByOpponent == 1) {
                    mOneVsOneModelArrayList.add(mList.get(i));
                    sepPos = i;
                }
            }
            // Replaces the index set inside the loop with the last nearby row's place in the new
            // order; a list with no nearby rows gives -1.
            sepPos = mOneVsOneModelArrayList.size() - 1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).nearByOpponent == 0) {
                    mOneVsOneModelArrayList.add(mList.get(i));
                }
            }
            mList = mOneVsOneModelArrayList;
        } else {
            // Example for the dates A, A, B, B, C: the map becomes {0:0, 1:0, 2:2, 3:1, 4:4}. Only
            // rows 2 and 4 map to their own index, which marks each as the start of a new date.
            if (mList != null && mList.size() > 0) {
                String startDate = mList.get(0).ContestDate;
                int local = 0;

                for (int i = 0; i < mList.size(); i++) {
                    if (startDate.equalsIgnoreCase(mList.get(i).ContestDate)) {
                        mHashMap.put(i, local);
                    } else {
                        startDate = mList.get(i).ContestDate;
                        local++;
                        mHashMap.put(i, i);
                    }
                }
            }
        }
    }

    /**
     * Inner, non-static class, so bind can read the adapter's list, filters and separator state
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_iv)
        public ImageView mGameIV;

        @BindView(R.id.game_location_iv)
        public ImageView mGameLocationIV;

        @BindView(R.id.game_date_tv)
        public TextView mGameDateTV;

        @BindView(R.id.team_name_tv)
        public TextView mTeamNameTV;

        @BindView(R.id.entry_tv)
        public TextView mEntryTV;

        @BindView(R.id.rating_tv)
        public TextView mGameRatingTV;

        @BindView(R.id.prize_tv)
        public TextView mGamePrizePoolTV;

        @BindView(R.id.fee_tv)
        public TextView mPrizeTV;

        @BindView(R.id.fee__ext_tv)
        public TextView mPrizeExtTV;

        @BindView(R.id.fee_ll)
        public RelativeLayout mFeeRL;

        @BindView(R.id.container_rl)
        public RelativeLayout mContainerRl;

        @BindView(R.id.dash_line_view)
        protected View mSepratorView;

        @BindView(R.id.back_tv)
        protected TextView mBackTV;

        @BindView(R.id.nearby_opponent_tv)
        protected TextView mNearbyOpponentTV;

        /**
         * Binds the annotated fields to views inside itemView before applying the bold typeface,
         * since the font call needs mPrizeTV and mNearbyOpponentTV to be set already.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontLoader.setProximaBoldTypeface(mPrizeTV, mNearbyOpponentTV);
        }

        /**
         * When called from onBindViewHolder, holder is the same object as this, so the unprefixed
         * mPrizeExtTV and mSepratorView act on the same row. Visibilities are set on both sides of
         * each check because holders are recycled and would otherwise keep the previous row's
         * state.
         */
        public void bind(final int position, ViewHolder holder, final OnItemClickLitener onItemClickLitener) {

            if (!TextUtils.isEmpty(mList.get(position).ContestDate)) {
                holder.mGameDateTV.setText(GlobalUtil.getGameListFormattedDate(todayDate, mList.get(position)));
                holder.mGameDateTV.setVisibility(View.VISIBLE);
            } else {
                holder.mGameDateTV.setVisibility(View.GONE);
            }

            String CheckPrizePool = mList.get(position).ContestPrizePool;
            if (!TextUtils.isEmpty(CheckPrizePool)) {
                holder.mGamePrizePoolTV.setVisibility(View.VISIBLE);
                // Check if prize pool is zero
                if (CheckPrizePool.equals("0.0")) {
                    // Only the exact string "0.0" is rewritten to $0; any other value, such as "0"
                    // or "12.5", is shown as received.
                    holder.mGamePrizePoolTV.setText(mContext.getResources().getString(R.string.prize_pool) + " $" + "0");
                } else {
                    holder.mGamePrizePoolTV.setText(mContext.getResources().getString(R.string.prize_pool) + " $" + mList.get(position).ContestPrizePool);
                }

            } else {
                holder.mGamePrizePoolTV.setVisibility(View.GONE);
            }

            // The joined count and the contest size are concatenated, e.g. 3 and 10 give "3/10",
            // which is shown after the entries label.
            String ContestTotalUserJoined = mList.get(position).ContestTotalUserJoined + "/" + mList.get(position).ContestSize;
            if (!TextUtils.isEmpty(ContestTotalUserJoined)) {
                holder.mEntryTV.setText(mContext.getString(R.string.entries) + " " + ContestTotalUserJoined);
                holder.mEntryTV.setVisibility(View.VISIBLE);
            } else {
                holder.mEntryTV.setVisibility(View.GONE);
            }

            // Rating is kept hidden here
            if (!TextUtils.isEmpty(mList.get(position).ContestRate)) {
                holder.mGameRatingTV.setText(mList.get(position).ContestRate);
                holder.mGameRatingTV.setVisibility(View.INVISIBLE);
            } else {
                holder.mGameRatingTV.setVisibility(View.INVISIBLE);
            }

            // The team name stays hidden here; only the 1 vs 1 block further down makes it
            // visible.
            if (!TextUtils.isEmpty(mList.get(position).ContestName)) {
                holder.mTeamNameTV.setVisibility(View.GONE);
                holder.mTeamNameTV.setText(mList.get(position).ContestName);
            } else {
                holder.mTeamNameTV.setVisibility(View.GONE);
            }

            // ContestEntryFee must parse as a number, or bind throws. The fee is floored to whole
            // dollars: 4.99 shows as 4, and anything below 1, such as 0.5, counts as free play
            // with the smaller text and no suffix view.
            Double entryFee = Double.parseDouble(mList.get(position).ContestEntryFee);
            int entryFeeFormated = (int) Math.floor(entryFee);


            if (entryFeeFormated == 0) {
                holder.mPrizeTV.setText(mContext.getResources().getString(R.string.free_play));
                mPrizeExtTV.setVisibility(View.GONE);
                holder.mPrizeTV.setTextSize(20);
            } else {
                holder.mPrizeTV.setText("" + entryFeeFormated);
                mPrizeExtTV.setVisibility(View.VISIBLE);
                holder.mPrizeTV.setTextSize(36);
            }

            // Runs before the 1 vs 1 block, which then replaces the game logo with the opponent
            // image.
            updateGradient(GameType, holder.mFeeRL, holder.mGameIV);


            // The position is stored in the tag and read back on click, so the listener acts on
            // whichever row was last bound to this view.
            holder.mFeeRL.setTag(position);
            holder.mFeeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();

                    // An empty session key means there is no signed-in account. The dialog's first
                    // button saves the chosen game through setPreGameID, opens account creation
                    // and finishes the current activity.
                    if (TextUtils.isEmpty(mSessionParam.session_key)) {

                        AppDialog.showDialog(
                                mContext,
                                mContext.getResources().getString(R.string.sorry),
                                "",
                                mContext.getResources().getString(R.string.no_account_text),
                                mContext.getResources().getString(R.string.create_an_account),
                                new AppDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonOneClick() {
                                        GlobalUtil.setPreGameID(mContext, mLeaugeContestId, GameType, "screen_game_list_type", true, mContestAccessType, mList.get(position));
                                        Intent intent = new Intent(mContext, CreateAccountActivity.class);
                                        // NEW_TASK together with CLEAR_TASK starts account
                                        // creation as the root of a fresh task, removing the
                                        // screens behind it.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();
                                    }

                                    @Override
                                    public void onButtonTwoClick() {

                                    }

                                    @Override
                                    public void onCrossClick() {
                                    }

                                }, "", false);
                    } else {
                        final String formtadName = GlobalUtil.formatContestName(
                                mList.get(position).MasterContestDesc,
                                mList.get(position).ContestName,
                                todayDate,
                                mList.get(position).ContestSeasonScheduledDate);
                        // The fee is parsed and floored again at click time, so the free-or-paid
                        // choice matches what the row shows for the same ContestEntryFee.
                        Double entryFee = Double.parseDouble(mList.get(position).ContestEntryFee);
                        final int entryFeeFormated = (int) Math.floor(entryFee);

                        // Free games go through a confirmation dialog, whose first button opens
                        // team selection for this contest.
                        if (entryFeeFormated == 0) {
                            AppDialog.showDialog(
                                    mContext,
                                    mContext.getResources().getString(R.string.confirmed),
                                    mContext.getResources().getString(R.string.alert01_title),
                                    mContext.getResources().getString(R.string.alert01_text),
                                    mContext.getResources().getString(R.string.alert01_button),
                                    new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonOneClick() {
                                            mContext.startActivity(TeamSelectionActivity.
                                                    getIntent(mContext, formtadName, mList.get(position).ContestUniqueID));
                                        }

                                        @Override
                                        public void onButtonTwoClick() {

                                        }

                                        @Override
                                        public void onCrossClick() {
                                        }

                                    }, "", false);

                        } else {
                            String ContestName = mList.get(position).ContestName;

                            // Paid games show a purchase dialog with the floored amount, e.g.
                            // "$4"; the balance is checked only when its first button is pressed.
                            AppDialog.showBuyLeagueDialog(
                                    mContext,
                                    formtadName,
                                    "$" + entryFeeFormated,
                                    new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonOneClick() {
                                            // Compares the whole-dollar fee with the session
                                            // balance. A fee of 10 against a balance of 9.5 opens
                                            // the no-cash dialog, while a balance of 10 goes
                                            // straight to team selection.
                                            if (entryFeeFormated > mSessionParam.userCurrentBalance) {

                                                AppDialog.showDialog(
                                                        mContext,
                                                        GlobalUtil.getString(mContext, R.string.no_cash_title),
                                                        "",
                                                        GlobalUtil.getString(mContext, R.string.no_cash_text_content),
                                                        GlobalUtil.getString(mContext, R.string.btn_add_funds),
                                                        new AppDialog.OnButtonClickListener() {
                                                            @Override
                                                            public void onButtonOneClick() {
                                                                // Saves the chosen game before opening billing; the
                                                                // result is delivered to the hosting activity.
                                                                GlobalUtil.setPreGameID(mContext, mLeaugeContestId, GameType, "screen_game_list_type", true, mContestAccessType, mList.get(position));
                                                                final Intent intent = new Intent(mContext, BillingAndTransactionActivity.class);
                                                                ((Activity) mContext).startActivityForResult(intent, 100);
                                                            }

                                                            // The second button, labelled from
                                                            // btn_play_a_free_game, closes the current screen.
                                                            @Override
                                                            public void onButtonTwoClick() {
                                                                ((Activity) mContext).finish();
                                                            }

                                                            @Override
                                                            public void onCrossClick() {
                                                            }

                                                        }, GlobalUtil.getString(mContext, R.string.btn_play_a_free_game), false);


                                            } else {
                                                mContext.startActivity(TeamSelectionActivity.getIntent(mContext, formtadName, mList.get(position).ContestUniqueID));
                                            }

                                        }

                                        @Override
                                        public void onButtonTwoClick() {

                                        }

                                        @Override
                                        public void onCrossClick() {
                                        }

                                    });

                        }
                    }
                }

            });


            // Uses the position captured at bind time. The listener is replaced on every bind, so
            // it stays current for a recycled view.
            holder.mContainerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String formtadName = GlobalUtil.formatContestName(
                            mList.get(position).MasterContestDesc,
                            mList.get(position).ContestName,
                            todayDate,
                            mList.get(position).ContestSeasonScheduledDate);

                    mContext.startActivity(OpponentsListActivity.getIntent(mContext, mList.get(position).MasterContestDesc, formtadName, mLeaugeContestId, mContestAccessType, mList.get(position)));

                }
            });

            // Only the first row shows the back control, which closes the hosting activity.
            if (position == 0) {
                holder.mBackTV.setVisibility(View.VISIBLE);
                holder.mBackTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Activity) mContext).finish();
                    }
                });
            } else {
                holder.mBackTV.setVisibility(View.GONE);
            }

            // Date dividers apply only when the filter is season_scheduled_date. A row gets one
            // when the next row starts a new date (its map value equals its own index), except for
            // row 0 and the last row; with the dates A, A, B, B, C, that is rows 1 and 3.
            if (mFilterStr.equalsIgnoreCase("season_scheduled_date")) {

                if (position < (mHashMap.size()) - 1) {
                    if ((mHashMap.get(position + 1) == position + 1) && position != 0) {
                        CurrentDate = mList.get(position).ContestDate;

                        mSepratorView.setVisibility(View.VISIBLE);
                    } else {
                        mSepratorView.setVisibility(View.GONE);
                    }

                } else {
                    mSepratorView.setVisibility(View.GONE);
                }
            } else {
                mSepratorView.setVisibility(View.GONE);
            }

            // For 1 vs 1 rows, this block overrides the earlier choices: the rating is shown,
            // entries are hidden, the logo is replaced by vsImage, and the divider is decided by
            // sepPos instead of by dates.
            if (mList.get(position).MasterContestDesc.equals("1 vs 1")) {
                holder.mGameRatingTV.setVisibility(View.VISIBLE);
                holder.mGameRatingTV.setText(mContext.getString(R.string.rating) + " " + mList.get(position).ContestRate);
                holder.mEntryTV.setVisibility(View.GONE);
                holder.mGameIV.setPadding(2, 2, 2, 2);
                holder.mGameIV.setScaleType(ImageView.ScaleType.FIT_XY);
                GlobalUtil.setSimpleImg(mContext, holder.mGameIV, mList.get(position).vsImage);

                holder.mTeamNameTV.setVisibility(View.VISIBLE);
                String fName = mList.get(position).FirstName;
                if (!TextUtils.isEmpty(fName) && !TextUtils.isEmpty(mList.get(position).LastName)) {
                    String userId = mList.get(position).userID;
                    String lastName = mList.get(position).LastName.toLowerCase();
                    String lastFChar = String.valueOf(lastName.charAt(0)).toUpperCase();

                    // Example: first name John, last name SMITH and userID 42 give "J. Smith42".
                    String displayName = fName.charAt(0) + ". " + lastFChar + lastName.substring(1) + userId;
                    holder.mTeamNameTV.setText(mContext.getString(R.string.vs) + " " + displayName);
                }
                if (mList.get(position).nearByOpponent == 1) {
                    holder.mGameLocationIV.setVisibility(View.VISIBLE);
                    // Because nearby rows are moved to the top, row 0 is the first nearby row and
                    // is the only one that carries the nearby label.
                    if (position == 0) {
                        holder.mNearbyOpponentTV.setVisibility(View.VISIBLE);
                    } else {
                        holder.mNearbyOpponentTV.setVisibility(View.GONE);
                    }
                } else {
                    holder.mGameLocationIV.setVisibility(View.INVISIBLE);
                    holder.mNearbyOpponentTV.setVisibility(View.GONE);
                }

                // Shows the divider under the last nearby row; with sepPos 1 from the earlier
                // example, it separates the two nearby opponents from the rest.
                if (sepPos != -1 && sepPos == position) {
                    mSepratorView.setVisibility(View.VISIBLE);
                } else {
                    mSepratorView.setVisibility(View.GONE);
                }
            } else {
                holder.mNearbyOpponentTV.setVisibility(View.GONE);
                holder.mGameLocationIV.setVisibility(View.GONE);
            }
        }

    }

}
