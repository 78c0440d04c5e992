/*
 * Lists the user's past results, with the scheduled date, game type, a win or loss icon and the
 * prize pool. Tapping a row hands its position and model to the listener. setList replaces the
 * data and refreshes the list.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.interfaces.myresultsListener;
import com.brirevik.models.MyResultModel;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class MyResultsAdapter extends RecyclerView.Adapter<MyResultsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MyResultModel> mArrList;
    private myresultsListener mListener;

    public MyResultsAdapter(Context context, myresultsListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setList(ArrayList<MyResultModel> list) {
        mArrList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_results_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The raw scheduled date is formatted for display by GlobalUtil.
        holder.mTitleTv.setText(GlobalUtil.formatMyResultDate(mArrList.get(position).getSeason_scheduled_date()));
        holder.mGameTypeTv.setText(mContext.getString(R.string.Game_Type) + " " + mArrList.get(position).getMaster_contest_type_desc());

        holder.mSubRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed along with the model at that index.
                mListener.onClickRow(position, mArrList.get(position));
            }
        });

        // Any is_winner value other than "0" (case-insensitive) counts as a win and gets the
        // upload icon and green prize text. A null value would throw here.
        if (!mArrList.get(position).getIs_winner().equalsIgnoreCase("0")) {
            holder.right_iv.setImageResource(R.drawable.ic_uplaod);
            holder.prizpool_tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
        } else {
            holder.right_iv.setImageResource(R.drawable.ic_download);
            holder.prizpool_tv.setTextColor(mContext.getResources().getColor(R.color.lt_black));
        }

        // An unparseable prize pool falls back to 0. For example, "abc" and "0.00" both show "0$",
        // while "12.5" shows "$12.5". The text shown is the original string, not the parsed float.
        float prise_pool = 0;
        try {
            prise_pool = Float.parseFloat(mArrList.get(position).getPrize_pool());
        } catch (Exception ex) {

        }
        holder.prizpool_tv.setText((prise_pool != 0 ? "$" + mArrList.get(position).getPrize_pool() : "0$"));
    }

    @Override
    public int getItemCount() {
        // Guards the period before setList is first called, when the list is still null.
        return mArrList == null ? 0 : mArrList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGameTypeTv;
        private TextView mTitleTv;
        private RelativeLayout mSubRl;
        private TextView prizpool_tv;
        private ImageView right_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            mSubRl = (RelativeLayout) itemView.findViewById(R.id.sub_ll);
            mGameTypeTv = (TextView) itemView.findViewById(R.id.game_type_tv);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            prizpool_tv = (TextView) itemView.findViewById(R.id.prize_pool_tv);
            right_iv = (ImageView) itemView.findViewById(R.id.right_iv);
            FontLoader.setProximaBoldTypeface(mTitleTv);
            FontLoader.setProximaBoldTypeface(prizpool_tv);
            FontLoader.setProximaSemiBoldTypeface(mGameTypeTv);
        }
    }
}
