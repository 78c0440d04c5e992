/*
 * Shows a numbered list of opponent teams, each with a short name and a rating. setList swaps in
 * the caller's list and redraws.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.models.OpponentTeamModel;
import com.brirevik.utility.FontLoader;

import java.util.ArrayList;

public class OpponentsListAdapter extends RecyclerView.Adapter<OpponentsListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OpponentTeamModel> mArrList;

    public OpponentsListAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<OpponentTeamModel> list) {
        // The empty list is replaced straight away, so the adapter holds the caller's list itself.
        mArrList = new ArrayList<>();
        mArrList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.opponents_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OpponentTeamModel model = mArrList.get(position);
        // Numbering is one-based, so position 0 shows "1. ".
        holder.mSequenceTv.setText((position + 1) + ". ");
        // Shows the first character of first_name, then ". " and the last name. An empty
        // first_name shows the last name alone.
        holder.mNameTv.setText(model.first_name.isEmpty() ? model.last_name
                : model.first_name.charAt(0) + ". " + model.last_name);
        holder.mRatingTv.setText(model.rating);
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so setList must be called before RecyclerView asks for the
        // count.
        return mArrList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTv;
        private TextView mRatingTv;
        private TextView mSequenceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mSequenceTv = (TextView) itemView.findViewById(R.id.sequence_tv);
            mRatingTv = (TextView) itemView.findViewById(R.id.rating_tv);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            FontLoader.setProximaBoldTypeface(mSequenceTv);
            // Name and rating share the semi-bold face, and the sequence number uses bold.
            FontLoader.setProximaSemiBoldTypeface(mNameTv,mRatingTv);
        }
    }
}
