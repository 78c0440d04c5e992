/*
 * Fills a RecyclerView with game-type rows built from the PublicGameModel list given to setList,
 * and turns a tap on a row's text into a selectGamePos call on the listener passed to the
 * constructor.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.createnewgame.gameSelectListener;
import com.brirevik.models.PublicGameModel;
import com.brirevik.utility.FontLoader;

import java.util.ArrayList;

/**
 * The public twin of PrivateGameAdapter: shows the first public game type and reports a tap to
 * the supplied gameSelectListener, tagged "game_public".
 */
public class PublicGameAdapter extends RecyclerView.Adapter<PublicGameAdapter.ViewHolder> {
    private Context mContext;
    private gameSelectListener mGameSelectListener;
    /**
     * Null until setList runs; getItemCount then reports zero rows, so onBindViewHolder never
     * reads it while it is null.
     */
    private ArrayList<PublicGameModel> mList;

    public PublicGameAdapter(Context mContext, gameSelectListener mGameSelectListener) {
        this.mContext = mContext;
        this.mGameSelectListener = mGameSelectListener;
    }

    /**
     * The given list is held as is, not copied, and notifyDataSetChanged redraws every row, so a
     * later change to that list shows only after another setList or notify.
     */
    public void setList(ArrayList<PublicGameModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.mGameTv.setText(mList.get(i).description);
        // The listener goes on the TextView, not the whole row, so only a tap on the text reports
        // a selection.
        holder.mGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; with at most one row this is 0.
                mGameSelectListener.selectGamePos("game_public", i);
            }
        });
    }

    /**
     * Like the private list, only one row is offered: the create form opens public game 0.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : Math.min(mList.size(), 1);
    }

    /**
     * The font is set once when the holder is created, so rebinding a reused holder keeps it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mGameTv = (TextView) itemView.findViewById(R.id.game_tv);
            FontLoader.setProximaBoldTypeface(mGameTv);
        }
    }
}
