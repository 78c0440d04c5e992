/*
 * Lists a player's live scoring lines in a ListView: manager points, description, calculated
 * points and stat points, on alternating row backgrounds. Row views are reused through the tag,
 * and each holder's fields are filled by ButterKnife from its @BindView ids.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.models.LivePlayerStats;

import java.util.ArrayList;

public class LiveStatsAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setList supplies data.
     */
    private ArrayList<LivePlayerStats> list = new ArrayList<>();
    private Context context;

    public LiveStatsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position and getItemId below returns 0, so callers read the rows
        // through setList's list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // With a null parent the root's layout parameters from the XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_player_live_stats, null);
            holder = new ViewHolder(view);
            // The holder is stored on the view so recycled views skip the lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.managerTV.setText(list.get(i).getManager_point());
        holder.stateTV.setText(list.get(i).getDesc());
        // Concatenation with "" turns the value into a String before it is shown.
        holder.calculatedPointTv.setText("" + list.get(i).getCalculate_point());
        holder.statPointTV.setText("" + list.get(i).getStat_point());

        // Even positions are white and odd ones light_bg, for example row 0 white and row 1
        // light_bg. The colour is set on every call because recycled views keep the old colour.
        if (i % 2 == 0)
            holder.mMainBGLL.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            holder.mMainBGLL.setBackgroundColor(context.getResources().getColor(R.color.light_bg));


        return view;
    }

    class ViewHolder {
        @BindView(R.id.manager_tv)
        TextView managerTV;
        @BindView(R.id.state)
        TextView stateTV;
        @BindView(R.id.cal_point_tv)
        TextView calculatedPointTv;
        @BindView(R.id.stat_point_tv)
        TextView statPointTV;
        @BindView(R.id.main_ll)
        LinearLayout mMainBGLL;

        ViewHolder(View view) {
            // ButterKnife finds LiveStatsAdapter$ViewHolder_ViewBinding for this class and fills
            // the annotated fields.
            ButterKnife.bind(this, view);
        }
    }

    public void setList(ArrayList<LivePlayerStats> list) {
        // Keeps the given list object; passing null makes getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }
}
