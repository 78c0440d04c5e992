/*
 * Binds the lobby's game rows and their sticky section headers for a RecyclerView, taking the
 * games, headers and position-to-header map from the base adapter's setters. Only the row whose
 * position equals the static SelectedPOS is drawn expanded. An expanded row animates its
 * description open, gets a position-specific gradient and a larger title, and a collapsed row is
 * reset to a flat colour and small title. Tapping a row reports its position to mListener. Tapping
 * the side view starts either the create-game screen or the games list, depending on the game's
 * status, title and type.
 */
package com.brirevik.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.createnewgame.CreateNewGameActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.interfaces.LobbyItemClickListener;
import com.brirevik.interfaces.LobbyMasterListener;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class LobbyMasterAdapter extends LobbyMasterHeaderAdapter<LobbyMasterAdapter.RowViewHolder> implements StickyRecyclerHeadersAdapter<LobbyMasterAdapter.HeaderViewHolder> {

    /**
     * Static, so every instance shares one selection; -1 means no row is expanded. Because of
     * this, the no-argument instance that expandView creates changes which row this adapter shows
     * expanded.
     */
    public static int SelectedPOS = -1;
    private Context mContext;
    private LobbyMasterListener mListener;
    private LobbyItemClickListener mGradientListener;
    /**
     * Indexed directly by adapter position, so the six icons cover positions 0 to 5 only; a larger
     * position would throw ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    private int[] resources = {R.drawable.sward_icon, R.drawable.trophy_icon, R.drawable.dollar_icon, R.drawable.big_email_icon, R.drawable.share_icon, R.drawable.users_icon};

    /**
     * Leaves mContext and both listeners null, so such an instance can only be used for calls that
     * touch the static SelectedPOS, as expandView does.
     */
    public LobbyMasterAdapter() {

    }

    public LobbyMasterAdapter(Context context, LobbyMasterListener listener, LobbyItemClickListener listen) {
        // Resetting the shared selection makes a newly built adapter start with every row
        // collapsed.
        SelectedPOS = -1;
        mContext = context;
        mListener = listener;
        mGradientListener = listen;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loby_list_item_view, parent, false);
        RowViewHolder viewHolder = new RowViewHolder(view);
        return viewHolder;
    }


    /**
     * Holders are recycled, so both branches below set the arrow, title size, padding and
     * description visibility again on every bind. Otherwise a row could keep the look of the row
     * that last used its holder.
     */
    @Override
    public void onBindViewHolder(final RowViewHolder holder, final int position) {
        holder.mGameTitleTV.setText(mGamesList.get(position).GameTitle);
        holder.mGameTitleIV.setImageResource(resources[position]);
        holder.mNextIV.setImageResource(R.drawable.right_arrow5);
        holder.mMainRl.setBackgroundResource(R.drawable.list_item_bg);
        holder.mGameDescriptionTV.setText(mGamesList.get(position).GameDescription.trim());

        if (SelectedPOS == position) {

            setNextRLGradient(position, holder.mNextRL);
            // Measures the description at up to 400 px wide with no height limit, to learn the
            // height it needs when shown.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.mGameDescriptionTV.measure(widthSpec, heightSpec);
            // Animates only when the description was hidden, so rebinding a row that is already
            // expanded does not replay the opening.
            if (holder.mGameDescriptionTV.getVisibility() == View.GONE) {
                holder.mGameDescriptionTV.setVisibility(View.VISIBLE);
                // Grows the view's layout height from 0 to the measured height over 200 ms,
                // writing the height into the layout params on each frame.
                ValueAnimator mAnimator = ValueAnimator.ofInt(0, holder.mGameDescriptionTV.getMeasuredHeight());
                mAnimator.setDuration(200);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.mGameDescriptionTV.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        holder.mGameDescriptionTV.requestLayout();
                    }
                });
                // The measure above used 400 px, so the row wraps its text again once expanded.
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.mGameDescriptionTV.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mGameDescriptionTV.requestLayout();
                    }
                });
                mAnimator.start();
            }

            holder.mNextIV.setImageResource(R.drawable.big_right_arrow);
            holder.mGameTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_large16));
            holder.mGameTitleIV.setVisibility(View.VISIBLE);
            // Expanded rows get top padding only, while collapsed rows below get right and bottom
            // padding instead.
            holder.mSubRl.setPadding(0, 20, 0, 0);

        } else {
            holder.mSubRl.setPadding(0, 0, 20, 20);
            holder.mGameTitleIV.setVisibility(View.VISIBLE);
            ValueAnimator mAnimator = ValueAnimator.ofInt(holder.mGameDescriptionTV.getMeasuredHeight(), 0);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    holder.mGameDescriptionTV.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    holder.mGameDescriptionTV.requestLayout();
                }
            });
            // A collapsed row loses the gradient set by setNextRLGradient and falls back to a flat
            // colour.
            holder.mNextRL.setBackgroundColor(mContext.getResources().getColor(R.color.view_selector_bg_color));
            // Hiding the description here is what lets the check above animate it again when this
            // row is next selected.
            holder.mGameDescriptionTV.setVisibility(View.GONE);
            holder.mNextIV.setImageResource(R.drawable.right_arrow5);
            holder.mGameTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_small12));

        }

        // The position is stored as the tag so each click listener reads the position from the
        // last bind. The adapter does not change SelectedPOS on a tap; that is left to mListener.
        holder.mMainRl.setTag(position);
        holder.mMainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPos = (int) v.getTag();
                mListener.selectPos(selectedPos);
            }
        });

        holder.mNextRL.setTag(position);
        holder.mNextRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                // With status "1", a "Private Game" title opens the private create screen. Any
                // other title opens the games list with one of two ids filled in and the other
                // left empty. For example, GameType "league_contest_type_id" with GameId "7" gives
                // saved "7" and master "". With any other status, only "Private Game" reacts to
                // the tap.
                if (mGamesList.get(tag).GameStatus.equals("1")) {
                    if (mGamesList.get(tag).GameTitle.equalsIgnoreCase("Private Game")) {
                        mContext.startActivity(CreateNewGameActivity.getIntent(mContext, "", "private"));
                    } else {
                        String saved_contest_type_id = "";
                        String master_contest_type_id = "";
                        if (mGamesList.get(tag).GameType.equals("league_contest_type_id")) {
                            saved_contest_type_id = mGamesList.get(tag).GameId;
                        } else {
                            master_contest_type_id = mGamesList.get(tag).GameId;
                        }
                        mContext.startActivity(GamesListActivity.getIntent(mContext, mGamesList.get(tag).GameTitle, saved_contest_type_id, master_contest_type_id, ""));
                    }
                } else {
                    if (mGamesList.get(tag).GameTitle.equalsIgnoreCase("Private Game")) {
                        mContext.startActivity(CreateNewGameActivity.getIntent(mContext, "", "private"));
                    }
                }
            }
        });
    }

    /**
     * Maps positions 0 to 5 to their own gradients. Any other position leaves the side view's
     * current background unchanged.
     */
    private void setNextRLGradient(int pos, RelativeLayout view) {
        switch (pos) {
            case 0:
                view.setBackgroundResource(R.drawable.gradient_game_1v1);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.gradient_game_winner_takeall);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.gradient_game_50_50);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.gradient_game_private);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.gradient_game_knockout);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.gradient_game_league);
                break;

        }
    }


    /**
     * Only records the new selection and does not notify the adapter. Rows redraw only after a
     * separate notifyDataSetChanged, such as the one in setFixtureList.
     */
    public void expandChildView(int pos) {

        Log.v("SelectedPOS", "SelectedPOS: " + SelectedPOS + "  pos: " + pos);
        if (SelectedPOS != pos) {
            SelectedPOS = pos;

        }

    }

    @Override
    public long getHeaderId(int position) {
        // Rows that map to the same value share one sticky header. Every position must have an
        // entry, because unboxing a missing value throws NullPointerException.
        return mHeaderHashMap.get(position);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loby_sticky_header_view, parent, false);
        HeaderViewHolder mHeaderViewHolder = new HeaderViewHolder(view);
        return mHeaderViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header id doubles as an index into mHeaderArrList.
        String headerName = mHeaderArrList.get(mHeaderHashMap.get(position)).name;
        // The name is camel-cased first, and its hyphens are then removed.
        String formatedText = GlobalUtil.toCamelCase(headerName).replaceAll("-", "");
        holder.mHeaderTv.setText(formatedText);
    }

    /**
     * The header font is set once, when the holder is created, since holders are reused.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mHeaderTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTv = (TextView) itemView.findViewById(R.id.game_type_tv);
            FontLoader.setProximaSemiBoldTypeface(mHeaderTv);
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView mGameTitleTV;
        private TextView mGameDescriptionTV;
        private RelativeLayout mMainRl;
        private RelativeLayout mNextRL;
        private ImageView mNextIV;
        private ImageView mGameTitleIV;
        private RelativeLayout mSubRl;

        public RowViewHolder(View itemView) {
            super(itemView);
            mGameTitleTV = (TextView) itemView.findViewById(R.id.game_title_tv);
            mGameDescriptionTV = (TextView) itemView.findViewById(R.id.game_description_tv);
            mMainRl = (RelativeLayout) itemView.findViewById(R.id.main_view_bg);
            mNextRL = (RelativeLayout) itemView.findViewById(R.id.side_view);
            mNextIV = (ImageView) itemView.findViewById(R.id.next_iv);
            mGameTitleIV = (ImageView) itemView.findViewById(R.id.game_title_iv);
            mSubRl = (RelativeLayout) itemView.findViewById(R.id.sub_rl);

            FontLoader.setProximaLightTypeface(mGameDescriptionTV);
            FontLoader.setProximaBoldTypeface(mGameTitleTV);

        }
    }
}
