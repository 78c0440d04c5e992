/*
 * Shows a list of date headers as expandable groups, each holding the matches stored under that
 * header's date string in a map. Callers pass the headers and then the child map, which must hold
 * a list for every header date, and set the ExpandableListView before any group is drawn. Tapping
 * a group row collapses any other open group, sorts that date's matches and expands it. Tapping
 * the circle toggles one selected date and reports its position, or -1, to the game-select
 * listener. Dates with one or fewer matches stay in the list but their rows are hidden.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.createnewgame.CreateGameHeaderModel;
import com.brirevik.createnewgame.gameSelectListener;
import com.brirevik.interfaces.selectionListener;
import com.brirevik.models.MatchListModel;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CreateGameDateAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CreateGameHeaderModel> mHeaderList;
    /**
     * Keyed by CreateGameHeaderModel.date; a header whose date has no entry makes every lookup
     * below throw a NullPointerException on size() or get().
     */
    private HashMap<String, ArrayList<MatchListModel>> mListDataChild;
    /**
     * Set through setExpandListv before the first group is drawn, since getGroupView and
     * clickHandle ask it for each group's expansion state.
     */
    private ExpandableListView mExpandLv;
    private selectionListener mListener;
    /**
     * Shared by all groups: each getGroupView call overwrites these with the arrow and circle
     * views of the group it is drawing.
     */
    ImageView mArrowIv;
    ImageView mCircleIv;
    /**
     * Compared against each match's season_scheduled_date using the pattern yyyy-MM-dd HH:mm:ss;
     * stays empty until setToday is called.
     */
    private String mTodayStr = "";
    private gameSelectListener mGameSelectListener;
    /**
     * Sent back unchanged with every selection callback.
     */
    private String mGameType;

    public CreateGameDateAdapter(Context context, gameSelectListener listener, String gameType) {
        mContext = context;
        mHeaderList = new ArrayList<>();
        mListDataChild = new HashMap<>();
        mGameSelectListener = listener;
        mGameType = gameType;
    }

    /**
     * The caller's list is kept by reference, not copied, so later flag changes and removals
     * change that same list.
     */
    public void setHeaderList(ArrayList<CreateGameHeaderModel> headerList) {
        mHeaderList = new ArrayList<>();
        mHeaderList = headerList;
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and then sets one, so at most one header is selected; pos must be a valid
     * index or get throws IndexOutOfBoundsException.
     */
    public void setSelectedHeader(int pos) {
        for (int i = 0; i < mHeaderList.size(); i++) {
            mHeaderList.get(i).isSelected = false;
        }
        mHeaderList.get(pos).isSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; the new value is used on the next redraw.
     */
    public void setToday(String today){
        mTodayStr = today;
    }

    /**
     * Removes only the first header whose date has one or fewer matches; the break also stops the
     * for-each before the removal can cause a ConcurrentModificationException. With headers A (3
     * matches), B (1) and C (0), only B is removed, and C is then hidden by getGroupView.
     */
    public void setChildList(HashMap<String, ArrayList<MatchListModel>> listDataChild) {
        mListDataChild = new HashMap<>();
        mListDataChild = listDataChild;
        for (CreateGameHeaderModel createGameHeaderModel : mHeaderList) {
            if (mListDataChild.get(createGameHeaderModel.date).size() <= 1) {

                mHeaderList.remove(createGameHeaderModel);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setExpandListv(ExpandableListView expLview) {
        mExpandLv = expLview;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the group's date in the map, then indexes into that date's match list.
        return this.mListDataChild.get(this.mHeaderList.get(groupPosition).date)
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; they shift when a header is removed, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        MatchListModel model = (MatchListModel) getChild(groupPosition, childPosition);

        // Rows are recycled: a new layout is inflated only when no old view is passed in, so every
        // field below must be reset on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.create_game_date_items, null);
        }

        ImageView iv1 = (ImageView) convertView.findViewById(R.id.left_iv);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.right_iv);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.left_tv);
        txtListChild.setText(model.home_team);
        // Team badges are looked up by the name "ic_" plus the team id; getIdentifier returns 0
        // when no drawable of that name exists.
        iv1.setImageResource(mContext.getResources().getIdentifier("ic_" + model.home_id, "drawable", mContext.getPackageName()));
        iv2.setImageResource(mContext.getResources().getIdentifier("ic_" + model.away_id, "drawable", mContext.getPackageName()));
        TextView rightListChild = (TextView) convertView.findViewById(R.id.right_toolbar_tv);
        rightListChild.setText(model.away_team);

        /**
         * ## For left/Right Center
         */
        TextView mLeftMidTv = (TextView) convertView.findViewById(R.id.left_mid_tv);
        // The middle texts and the score are always hidden here, so a row shows only the two teams
        // and the kick-off time.
        mLeftMidTv.setVisibility(View.GONE);
        TextView mRight = (TextView) convertView.findViewById(R.id.right_mid_tv);
        mRight.setVisibility(View.GONE);

        /** ## MidScreen Time format change ## **/
        TextView mTimeTv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView mScoreTv = (TextView) convertView.findViewById(R.id.score_tv);
        // Reads the full schedule timestamp and keeps only a 12-hour time with an AM/PM marker,
        // which is lowercased below.
        String mDate = DateUtil.dateFormat(model.season_scheduled_date, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
        mTimeTv.setText("" + mDate.toLowerCase());
        mScoreTv.setVisibility(View.GONE);
        mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.lt_black));
        FontLoader.setProximaBoldTypeface(mTimeTv);

        /**  compare today date time with the game season schedule date  **/
        int compareDate = DateUtil.compareDates(mTodayStr, model.season_scheduled_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        Log.v("adapterrrr", "todayStr: " + mTodayStr + "  seasonDate: "+model.season_scheduled_date + " compare: " + compareDate );

        FontLoader.setProximaSemiBoldTypeface(mRight, mLeftMidTv, mScoreTv, mTimeTv);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts every match of the date, even for groups whose header row is hidden.
        int childCount = this.mListDataChild.get(this.mHeaderList.get(groupPosition).date)
                .size();
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mHeaderList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Hidden groups are still counted, because hiding happens only in the view.
        return this.mHeaderList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        CreateGameHeaderModel model = (CreateGameHeaderModel) getGroup(groupPosition);
        final String headerTitle = model.date;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.create_game_date_group, null);
        }

        final RelativeLayout mGroupRl = (RelativeLayout) convertView.findViewById(R.id.group_rl);

        // A date with zero or one match keeps its slot but draws an empty row. For example, a
        // group with 1 match is hidden and a group with 2 is shown.
        if (mListDataChild.get(this.mHeaderList.get(groupPosition).date).size() <= 1) {
            mGroupRl.setVisibility(View.GONE);
        } else {
            mGroupRl.setVisibility(View.VISIBLE);

            TextView headerTv = (TextView) convertView
                    .findViewById(R.id.group_header_tv);
            mArrowIv = (ImageView) convertView.findViewById(R.id.right_iv);
            mCircleIv = (ImageView) convertView.findViewById(R.id.circle_iv);

            // The tag stores the group position on the header view.
            headerTv.setTag(groupPosition);
            // If parsing fails, the header shows the raw date string of this group.
            try {
                // The header text comes from comparing this date with the today string.
                headerTv.setText(""+DateUtil.formatToYesterdayOrToday(mTodayStr, headerTitle));
            } catch (ParseException e) {
                e.printStackTrace();
                headerTv.setText(headerTitle);
            }

            // The circle shows the stored selection flag, so it stays correct when rows are
            // recycled.
            if (!mHeaderList.get(groupPosition).isSelected) {
                mCircleIv.setImageResource(R.drawable.ic_circle_grey);
            } else {
                mCircleIv.setImageResource(R.drawable.ic_check_green);
            }

            // The arrow shows the list's own expansion state for this group.
            if (!mExpandLv.isGroupExpanded(groupPosition)) {
                mArrowIv.setImageResource(R.drawable.ic_tinydropdown);
            } else {
                mArrowIv.setImageResource(R.drawable.ic_updropdown);
            }

            mCircleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears every other flag first, so that selecting this date leaves it as the
                    // only one selected.
                    for (int i = 0; i < mHeaderList.size(); i++) {
                        if (i != groupPosition) {
                            mHeaderList.get(i).isSelected = false;
                            mCircleIv.setImageResource(R.drawable.ic_circle_grey);
                        }
                    }
                    if (mHeaderList.get(groupPosition).isSelected) {
                        mHeaderList.get(groupPosition).isSelected = false;
                        mCircleIv.setImageResource(R.drawable.ic_circle_grey);

                        // Passing -1 tells the listener that no date is selected for this game
                        // type.
                        mGameSelectListener.selectGamePos(mGameType, -1);
                    } else {
                        mHeaderList.get(groupPosition).isSelected = true;
                        mCircleIv.setImageResource(R.drawable.ic_check_green);

                        mGameSelectListener.selectGamePos(mGameType, groupPosition);
                    }
                    // Redraws every group so that each circle again matches its flag.
                    notifyDataSetChanged();
                }
            });

            FontLoader.setProximaSemiBoldTypeface(headerTv);

            mGroupRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mArrowIv.setVisibility(View.VISIBLE);
                    // An open group is simply collapsed. Otherwise every open group is collapsed
                    // first, so at most one group stays expanded.
                    if (mExpandLv.isGroupExpanded(groupPosition)) {
                        mCircleIv.setImageResource(R.drawable.ic_circle_grey);
                        clickHandle(groupPosition);
                    } else {
                        for (int i = 0; i < mHeaderList.size(); i++) {
                            if (mExpandLv.isGroupExpanded(i)) {
                                mCircleIv.setImageResource(R.drawable.ic_circle_grey);
                                mArrowIv.setImageResource(R.drawable.ic_dropdown);
                                mExpandLv.collapseGroup(i);
                            }
                        }
                        clickHandle(groupPosition);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Toggles a group between collapsed and expanded, and sorts its matches before opening it.
     */
    private void clickHandle(final int pos) {
        if (mExpandLv.isGroupExpanded(pos)) {
            mExpandLv.collapseGroup(pos);
        } else {
            // Order the group's matches by scheduled date before expanding
            Collections.sort(this.mListDataChild.get(this.mHeaderList.get(pos).date), new Comparator<MatchListModel>() {
                @Override
                public int compare(final MatchListModel object1, final MatchListModel object2) {
                    return object1.season_scheduled_date.compareToIgnoreCase(object2.season_scheduled_date);
                }
            });
            mExpandLv.expandGroup(pos);
        }
        // Redraws the groups so the arrow icons follow the new expansion state.
        notifyDataSetChanged();
    }
}
