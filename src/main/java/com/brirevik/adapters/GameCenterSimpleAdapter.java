/*
 * Builds a vertical list of game center contest rows by inflating one row layout per contest and
 * adding it as a child of this LinearLayout, with no view recycling. setAdapter clears the
 * children and draws the full list, setLoadMoreAdapter appends rows for another list, and
 * updateView later refreshes the current user's points on rows already drawn. Each row's model is
 * stored as its view tag, and bind reads the stored list, the parent model's date and the
 * session's user id to decide which headers, status views, amounts and buttons appear. Taps on a
 * row or its buttons start the live, pre-game, lineup or browse screens.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.PreGameActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameCenterParentModel;
import com.brirevik.models.LiveContestPartcipientModel;
import com.brirevik.models.ParticipentModel;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.widget.LiveStatusView;
import com.brirevik.widget.PlayerView;
import com.brirevik.widget.StatusView;

import java.util.ArrayList;

/**
 * Adapter for game center which show game details and status, and actions.
 * It is custom adapter, drawing dynamic in linearlayout instead of listview.
 */
public class GameCenterSimpleAdapter extends LinearLayout {
    /**
     * Models of the rows being drawn. bind indexes it by row position, so it must hold a model for
     * every position passed to bind.
     */
    private ArrayList<GameCenterModel> mList;
    private Context mContext;
    /**
     * Maximum substitute count from the parent model, passed on when a live row opens
     * LiveGameActivity.
     */
    private int maSubsitute;
    /**
     * Reference date from the parent model, used to format contest names and the rows' date
     * labels.
     */
    private String todayDate;
    /**
     * Ensures only the first live row of a draw shows the live header with the prize total. Only
     * setAdapter resets it.
     */
    private boolean isLiveHeaderShown = false;
    /**
     * Supplies the user id that picks the current user's entry out of each contest's participants.
     */
    private SessionParam sessionParam;
    private GameCenterParentModel gameCenterParentModel;

    public GameCenterSimpleAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.sessionParam = new SessionParam(context);
    }

    /**
     * set adapter
     *
     * @param gameCenterList        gamecenter list
     * @param gameCenterParentModel game center parent model to access the team data ,date and total numbers of sub replace
     */
    public void setAdapter(ArrayList<GameCenterModel> gameCenterList,
                           GameCenterParentModel gameCenterParentModel) {
        // Reset before drawing, so the first live row of the new list gets the header again.
        this.isLiveHeaderShown = false;
        this.mList = gameCenterList;
        this.gameCenterParentModel = gameCenterParentModel;
        this.todayDate = gameCenterParentModel.today;
        this.maSubsitute = gameCenterParentModel.max_subsitute;
        // Old rows are dropped, so the list is redrawn from scratch.
        removeAllViews();
        for (int i = 0; i < gameCenterList.size(); i++)
            addCustomView(i, gameCenterList.get(i));
    }

    /**
     * set LoadMore adapeter, array list
     *
     * @param gameCenterList gamecenter list
     */
    public void setLoadMoreAdapter(ArrayList<GameCenterModel> gameCenterList) {
        // Unlike setAdapter, this keeps existing rows and the header flag. New rows are appended
        // below the old ones, and no second live header appears if one is already shown. Positions
        // count from 0 within the new list.
        this.mList = gameCenterList;
        for (int i = 0; i < gameCenterList.size(); i++) {
            addCustomView(i, gameCenterList.get(i));
        }
    }

    /**
     * Update view to show live game status
     *
     * @param liveContestList live game data, contain stats and points
     */
    public void updateView(ArrayList<LiveContestPartcipientModel> liveContestList) {
        // First pass: for each stored contest, find the live entry with the same contest id,
        // ignoring case. If the current user is one of its participants, replace the stored
        // participant list so later binds show fresh data.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < liveContestList.size(); j++) {
                // get contest id
                if (liveContestList.get(j).getContest_unique_id().equalsIgnoreCase(mList.get(i).getContest_unique_id())) {
                    boolean isMatch = false;
                    for (int k = 0; k < liveContestList.get(j).getParticipentModelArrayList().size(); k++) {
                        // participants id
                        if (sessionParam.user_id.equalsIgnoreCase(liveContestList.get(j).getParticipentModelArrayList().get(k).user_id)) {
                            isMatch = true;
                            break;
                        }
                    }
                    if (isMatch) {
                        // add all updated participanet points
                        mList.get(i).setPoint(liveContestList.get(j).getParticipentModelArrayList());
                        break;
                    }
                }
            }
        }
        // Second pass updates rows already on screen without redrawing them. Each child's tag
        // gives its contest, and the user's points are compared with the text the row shows.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            GameCenterModel model = (GameCenterModel) view.getTag();
            for (int j = 0; j < liveContestList.size(); j++) {
                if (model.getContest_unique_id().equalsIgnoreCase(liveContestList.get(j).getContest_unique_id())) {
                    boolean isMatch = false;
                    int points = 0;
                    for (int k = 0; k < liveContestList.get(j).getParticipentModelArrayList().size(); k++) {
                        if (sessionParam.user_id.equalsIgnoreCase(liveContestList.get(j).getParticipentModelArrayList().get(k).user_id)) {
                            // Points are truncated to a whole number, so 12.9 becomes 12.
                            points = (int) liveContestList.get(j).getParticipentModelArrayList().get(k).getPoints();
                            isMatch = true;
                            break;
                        }
                    }
                    if (isMatch) {
                        // A fresh holder, used only to look up this row's child views.
                        ViewHolder viewHolder = new ViewHolder(view);
                        // The shown text may use a comma as decimal separator, so the comma is
                        // turned into a dot before parsing. Example: shown "12,5" parses to 12
                        // after truncation, so new points of 12.9 leave the row alone, while 13.2
                        // writes "13" and plays the zoom animation. Rows with empty text are
                        // skipped.
                        if (viewHolder.pointsTv.getText().toString().trim().length() > 0 && (int) Double.parseDouble(viewHolder.pointsTv.getText().toString().trim().replace(',', '.')) != points) {
                            viewHolder.pointsTv.setText("" + points);
                            zoomOutAnimation(viewHolder.zoomIv);
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Draw view, and handles click of views
     *
     * @param i                   position of custom item
     * @param gameCenterModelItem object of game center model
     */
    void addCustomView(final int i, final GameCenterModel gameCenterModelItem) {
        // Inflated without a parent, so addView below attaches it with this layout's default
        // layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_game_center, null);
        // The tag lets updateView find each child's contest later.
        view.setTag(gameCenterModelItem);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the model this row was drawn with, whatever list is stored later.
                String formtadName = GlobalUtil.formatContestName(gameCenterModelItem.getMaster_contest_type_desc(), gameCenterModelItem.getContest_name(), todayDate, gameCenterModelItem.getSeason_scheduled_date());
                // Only a live contest whose status is exactly "open" opens the live screen. Every
                // other case, including a live contest with another status, opens the pre-game
                // screen.
                if (gameCenterModelItem.isLive() && gameCenterModelItem.getStatus().equals("open")) {
                    mContext.startActivity(LiveGameActivity.getIntent(mContext, gameCenterModelItem.getLineup_master_id(), 0, formtadName, gameCenterModelItem.getContest_unique_id(), gameCenterModelItem.getLeague_id(), maSubsitute, gameCenterModelItem));
                } else {
                    mContext.startActivity(PreGameActivity.getIntent(mContext, gameCenterModelItem.getContest_unique_id(), 0, formtadName, gameCenterModelItem, todayDate));
                }
            }
        });
        // Added before bind runs, and bind removes this click listener again when the contest has
        // no lineup.
        addView(view);
        bind(i, viewHolder, view);
    }

    /**
     * Fills one row from the model at the given position in mList, not from the row's tag, and
     * wires its buttons.
     */
    public void bind(final int position, final ViewHolder holder, View view) {
        final GameCenterModel gameCenterModel = mList.get(position);

        // if live and header is not shown than show header
        if (gameCenterModel.isLive()) {
            // The first live row bound since the last reset shows the live header with the summed
            // prize. Later live rows hide it.
            if (!isLiveHeaderShown) {
                isLiveHeaderShown = true;
                holder.liveGameRl.setVisibility(View.VISIBLE);
                holder.no_live_tv.setVisibility(View.GONE);
                holder.setToWinTv.setText("$" + getPrizeSum());
            } else {
                holder.liveGameRl.setVisibility(View.GONE);
                holder.no_live_tv.setVisibility(View.GONE);
            }
        } else {
            // Non-live rows flagged as header show the scheduled date, formatted against today's
            // date, as a section label.
            if (gameCenterModel.header) {
                holder.liveGameRl.setVisibility(View.GONE);
                holder.no_live_tv.setVisibility(View.VISIBLE);
                holder.no_live_tv.setText(GlobalUtil.getFormattedDate(todayDate, gameCenterModel.getSeason_scheduled_date()));
            } else {
                holder.liveGameRl.setVisibility(View.GONE);
                holder.no_live_tv.setVisibility(View.GONE);
            }

        }
        ArrayList<ParticipentModel> points = gameCenterModel.getPoint();
        holder.statusTv.setText(gameCenterModel.getMaster_contest_type_desc());
        // Live rows use the live status view and the divider line; other rows use the plain status
        // view. Either view is given the participant points.
        if (gameCenterModel.isLive()) {
            holder.live_line_v.setVisibility(View.VISIBLE);
            holder.mLiveStatusView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.mLiveStatusView.validateView(points, sessionParam, gameCenterModel);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.mLiveStatusView.setVisibility(View.GONE);
            holder.statusView.validateView(points, sessionParam, gameCenterModel);
            holder.live_line_v.setVisibility(View.GONE);
        }
        // check for a specific user a data buid particiant object
        ParticipentModel participentModel = null;
        // Looks for the current user's entry among the participants, comparing ids without case.
        // If there is none, the points and balance keep their layout values.
        for (int i = 0; i < gameCenterModel.getPoint().size(); i++) {
            if (sessionParam.user_id.equalsIgnoreCase(gameCenterModel.getPoint().get(i).user_id)) {
                participentModel = gameCenterModel.getPoint().get(i);
                break;
            }

        }
        if (participentModel != null) {
            holder.pointsTv.setTextColor(getResources().getColor(R.color.orange));
            holder.pointsLabelTv.setTextColor(getResources().getColor(R.color.orange));
            double point = participentModel.getPoints();
            // format point to one decimal digit
            String fPoint = String.format("%.1f", point);
            holder.pointsTv.setText("" + fPoint);
            float prize = this.getPrize(gameCenterModel.getPoint());
            // Non-live rows show the stored winning amount. Live rows show the user's current
            // prize only when it is positive and the entry fee is above zero; for example, a prize
            // of 5.0 with fee "0" shows a grey $0.
            if (!mList.get(position).isLive()) {
                holder.balanceTv.setTextColor(getResources().getColor(R.color.green_color));
                holder.balanceTv.setText("$" + mList.get(position).getWinning_amount());
            } else {
                if (prize > 0) {
                    if (((GlobalUtil.convertStringToDouble(mList.get(position).getEntry_fee()) > 0))) {
                        holder.balanceTv.setTextColor(getResources().getColor(R.color.green_color));
                        holder.balanceTv.setText("$" + prize);
                    } else {
                        holder.balanceTv.setTextColor(getResources().getColor(R.color.grey));
                        holder.balanceTv.setText("$0");
                    }
                } else {
                    holder.balanceTv.setTextColor(getResources().getColor(R.color.grey));
                    holder.balanceTv.setText("$0");
                }
            }

        }
        holder.entryFeeTv.setText(mContext.getString(R.string.Entry_Fee) + " " + mList.get(position).getEntry_fee());
        if (mList.get(position).getPoint() != null)
            holder.topPlayerTv.setText(mContext.getString(R.string.top_players) + mList.get(position).getPoint().size());
        // With a lineup, the button is hidden. Without one, the row tap is removed and the
        // set-lineup button opens team selection instead.
        if (mList.get(position).getLineup() != null && mList.get(position).getLineup().size() != 0) {
            holder.setLinupBtn.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(null);
            holder.setLinupBtn.setVisibility(View.VISIBLE);
            holder.setLinupBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String formtadName = GlobalUtil.formatContestName(gameCenterModel.getMaster_contest_type_desc(), gameCenterModel.getContest_name(), todayDate, gameCenterModel.getSeason_scheduled_date());
                    mContext.startActivity(TeamSelectionActivity.getIntent(mContext, formtadName, gameCenterModel.getContest_unique_id()));
                }
            });
        }

        holder.browseUpcommingGamesRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(BrowseGamesActivity.getIntent(mContext));
            }
        });

        holder.playerView.setVisibility(View.VISIBLE);
        holder.playerView.drawView(mList.get(position), gameCenterParentModel);

        // Only the last row of mList shows the browse-upcoming-games entry.
        if (mList.size() - 1 == position)
            holder.browseUpcommingGamesRl.setVisibility(View.VISIBLE);

    }

    /**
     * Get prize of a specified user
     *
     * @param points participant array list
     * @return prize prize amount of the particular user
     */
    private float getPrize(ArrayList<ParticipentModel> points) {
        // Returns the prize of the first participant whose id matches the user, ignoring case, or
        // 0 if none matches.
        float prize;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).user_id.equalsIgnoreCase(sessionParam.user_id)) {
                prize = points.get(i).prize;
                return prize;
            }
        }
        return 0;
    }

    /**
     * Get sum of all rewards of various game center entry contest.
     *
     * @return prize_sum in string
     */
    private String getPrizeSum() {
        // Adds up the user's prize for each live contest whose entry fee is above zero. Example: a
        // live row with fee 5 and prize 10, a live row with fee 0 and prize 3, and a non-live row
        // with prize 7 sum to 10.
        double prize_sum = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isLive()) {
                if ((GlobalUtil.convertStringToDouble(mList.get(i).getEntry_fee()) > 0)) {
                    for (int j = 0; j < mList.get(i).getPoint().size(); j++) {
                        if (sessionParam.user_id.equalsIgnoreCase(mList.get(i).getPoint().get(j).user_id)) {
                            prize_sum = prize_sum + mList.get(i).getPoint().get(j).prize;
                            break;
                        }
                    }
                }
            }

        }
        return GlobalUtil.formatDecimal(prize_sum);
    }

    /**
     * Child views of one row, filled by the generated binding class from the ids in the
     * annotations.
     */
    public class ViewHolder {

        @BindView(R.id.set_to_win_tv)
        TextView setToWinTv;
        @BindView(R.id.live_game_rl)
        RelativeLayout liveGameRl;
        @BindView(R.id.game_shedule_tv)
        TextView gameSheduleTv;
        @BindView(R.id.balance_tv)
        TextView balanceTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.points_tv)
        TextView pointsTv;
        @BindView(R.id.points_label_tv)
        TextView pointsLabelTv;
        @BindView(R.id.top_player_tv)
        TextView topPlayerTv;
        @BindView(R.id.entry_fee_tv)
        TextView entryFeeTv;
        @BindView(R.id.playerView)
        PlayerView playerView;
        @BindView(R.id.browse_upcomming_games_tv)
        TextView browseUpcommingGamesTv;
        @BindView(R.id.browse_upcomming_games_rl)
        RelativeLayout browseUpcommingGamesRl;
        @BindView(R.id.set_linup_btn)
        Button setLinupBtn;
        @BindView(R.id.statusView)
        StatusView statusView;
        @BindView(R.id.status_liveView)
        LiveStatusView mLiveStatusView;
        @BindView(R.id.no_live_tv)
        TextView no_live_tv;
        @BindView(R.id.live_line_v)
        View live_line_v;
        @BindView(R.id.zoom_iv)
        ImageView zoomIv;


        public ViewHolder(View view) {
            // Fills the fields through GameCenterSimpleAdapter$ViewHolder_ViewBinding, which
            // throws if any annotated id is missing from the row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Play the zoom out animation, so the user notices a point change
     *
     * @param zoomImageView zoom image view
     */
    private void zoomOutAnimation(ImageView zoomImageView) {
        // Made visible before the zoom_out animation plays, so the user notices the changed point
        // value.
        zoomImageView.setVisibility(View.VISIBLE);
        Animation zoomout = AnimationUtils.loadAnimation(zoomImageView.getContext(), R.anim.zoom_out);
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomImageView.setAnimation(zoomout);
        zoomImageView.startAnimation(zoomout);
    }
}
