/*
 * Shows a player's stats one row at a time: scheduled date, points, opponent and minutes played.
 * setList swaps in the data and asks the list to redraw, and getView fills a recycled or newly
 * inflated row through a ViewHolder kept in its tag. The minutes cell shows a full-time label
 * above 90 minutes and the minute count in a highlight color otherwise.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.models.PlayerDetailChildModel;

import java.util.ArrayList;

public class StatsAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows until setList is called.
     */
    private ArrayList<PlayerDetailChildModel> list = new ArrayList<>();
    private Context context;

    public StatsAdapter(Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the ListView supplies the row's layout parameters.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_player_stats, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.weekTv.setText(list.get(i).getScheduled_date());
        viewHolder.pointTv.setText(list.get(i).getPoint());
        viewHolder.opponentTv.setText(list.get(i).getOpponent_team());
        // The minutes text and color are reset first because a recycled row still holds the last
        // row's values.
        viewHolder.minPlayedTv.setText("");
        viewHolder.minPlayedTv.setTextColor(context.getResources().getColor(R.color.list_item_text_color));
        // A non-numeric minutes value makes parseInt throw. The exception is only printed, and the
        // row shows empty minutes text.
        try {
            // A null minutes value leaves the minutes text empty in the normal text color.
            if (list.get(i).getMinutes_played()!=null){
                // For example, "95" shows the ft string in the normal color, while "75" shows
                // "75'" in the red bubble color.
                if (Integer.parseInt(list.get(i).getMinutes_played())>90){
                    viewHolder.minPlayedTv.setText(""+context.getString(R.string.ft));
                    viewHolder.minPlayedTv.setTextColor(context.getResources().getColor(R.color.list_item_text_color));
                }else {
                    viewHolder.minPlayedTv.setText(list.get(i).getMinutes_played()+"'");
                    viewHolder.minPlayedTv.setTextColor(context.getResources().getColor(R.color.red_bubble_color));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The given list replaces the current one and is used directly.
     */
    public void setList(ArrayList<PlayerDetailChildModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.week_tv)
        TextView weekTv;
        @BindView(R.id.point_tv)
        TextView pointTv;
        @BindView(R.id.opponent_tv)
        TextView opponentTv;
        @BindView(R.id.min_played_tv)
        TextView minPlayedTv;

        /**
         * Fills the annotated fields from the inflated row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
