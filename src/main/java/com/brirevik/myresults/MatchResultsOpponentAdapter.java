/*
 * Shows one row per opponent in a RecyclerView: name, player, rating, points and a profile
 * picture. The owner hands in a list with setList, and getItemCount reads its size.
 * onCreateViewHolder inflates a row whose ViewHolder binds its views and sets fonts, and
 * onBindViewHolder copies one model into those views.
 */
package com.brirevik.myresults;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.models.OpponentModelData;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class MatchResultsOpponentAdapter extends RecyclerView.Adapter<MatchResultsOpponentAdapter.ViewHolder> {
    /**
     * Null until setList is called; getItemCount treats that as an empty list.
     */
    private ArrayList<OpponentModelData> mOppList;
    private Context mContext;

    public MatchResultsOpponentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself rather than a copy and does not redraw anything, so the caller
     * decides when rows are refreshed.
     */
    public void setList(ArrayList<OpponentModelData> sample) {
        this.mOppList = sample;
    }

    @Override
    public MatchResultsOpponentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.match_results_opponent_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position comes from RecyclerView and stays below getItemCount, so the list is non-null
        // here.
        OpponentModelData model = mOppList.get(position);
        // The name is the first initial, a dot, the last name, then the user id with no separator,
        // e.g. "John", "Smith", 42 gives "J.Smith42". An empty first name leaves out the initial
        // and the dot.
        holder.mNameTv.setText((model.getFirst_name().isEmpty() ? "" : model.getFirst_name().charAt(0) + ".") + model.getLast_name() + model.getUser_id());
        // Joins the rating label from resources and the model's rating with one space.
        holder.mRatingTv.setText(mContext.getString(R.string.rating) + " " + model.getRating());
        holder.mPointTv.setText(model.getTotal_score());
        holder.mPlayerTv.setText(model.getPlayer_name());
        // Loads the model's image into the avatar, with the default profile drawable as
        // placeholder.
        GlobalUtil.setImgWithPlaceHolder(mContext, holder.mUserImgView, model.getImage(), R.drawable.ic_profile_defult_pic);
    }

    @Override
    public int getItemCount() {
        return mOppList == null ? 0 : mOppList.size();
    }

    // Provide a reference to the views for each data item
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_img_view)
        protected ImageView mUserImgView;
        @BindView(R.id.name_tv)
        protected TextView mNameTv;
        @BindView(R.id.player_tv)
        protected TextView mPlayerTv;
        @BindView(R.id.rating_tv)
        protected TextView mRatingTv;
        @BindView(R.id.point_tv)
        protected TextView mPointTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the font calls below use fields that are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            FontLoader.setProximaBoldTypeface(mNameTv, mPointTv, mPlayerTv);
            FontLoader.setProximaRegularTypeface(mRatingTv);
        }
    }
}
