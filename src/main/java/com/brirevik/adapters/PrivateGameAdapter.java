/*
 * Shows private game choices in a RecyclerView. setList supplies the models, and each bound row
 * shows the model's description in a bold text view. A tap on that text reports the row position
 * to the listener, tagged "game_private".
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
import com.brirevik.models.PrivateGameModel;
import com.brirevik.utility.FontLoader;

import java.util.ArrayList;

public class PrivateGameAdapter extends RecyclerView.Adapter<PrivateGameAdapter.ViewHolder>{
    private Context mContext;
    private gameSelectListener mGameSelectListener;
    private ArrayList<PrivateGameModel> mList;

    /**
     * The list starts null, so the adapter shows no rows until setList is called.
     */
    public PrivateGameAdapter(Context mContext, gameSelectListener mGameSelectListener) {
        this.mContext = mContext;
        this.mGameSelectListener=mGameSelectListener;
    }
    public void setList(ArrayList<PrivateGameModel> list){
        mList=new ArrayList<>();
        // Keeps a reference to the caller's list rather than a copy, then asks the RecyclerView to
        // rebind every row.
        mList=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_type_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final PrivateGameModel model = mList.get(i);
        holder.mGameTv.setText(model.description);
        holder.mGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position i is captured when the row is bound, not read again at click time.
                mGameSelectListener.selectGamePos("game_private",i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list (or a null list) is set, and otherwise exactly one row
        // whatever the list size, so only element 0 is ever bound.
        return mList== null ? 0 : 1;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mGameTv = (TextView) itemView.findViewById(R.id.game_tv);
            FontLoader.setProximaBoldTypeface(mGameTv);
        }
    }
}
