/*
 * Feeds an ExpandableListView with matches grouped under date header strings: the header list
 * gives group order, and the map gives each header's matches. Child rows show both teams and their
 * logos, plus either a kickoff time or a live score and minute, chosen by comparing each match
 * date with the stored "today" string. Header rows are restyled by expansion state. Clicking a
 * collapsed header collapses every open group, then sorts that group's matches by scheduled date
 * and expands it. setExpandListv must be called before any header is drawn, and every header needs
 * an entry in the child map.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.interfaces.selectionListener;
import com.brirevik.models.ScheduleLiveMatchModel;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

//adapter to handle exapandable listview.
public class ScheduleLiveMatchAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    /**
     * Group order; each string is also the key into mListDataChild.
     */
    private List<String> mHeaderList;
    private HashMap<String,ArrayList<ScheduleLiveMatchModel>> mListDataChild;
    private selectionListener mListener;
    /**
     * Compared against every match date and header; setToday should be called before the list
     * renders.
     */
    private String mTodayStr= "";
    /**
     * Queried and driven for expand and collapse state by getGroupView and clickHandle; it stays
     * null until setExpandListv runs.
     */
    private ExpandableListView mExpandLv;

    public ScheduleLiveMatchAdapter(Context mContext) {
        this.mContext = mContext;
        mHeaderList=new ArrayList<>();
        mListDataChild=new HashMap<>();
    }

    public void setToday(String today){
        mTodayStr=today;
    }

    public void setHeaderList(ArrayList<String> list){
        mHeaderList=new ArrayList<>();
        mHeaderList=list;
        this.notifyDataSetChanged();
    }

    public void setChildList(HashMap<String,ArrayList<ScheduleLiveMatchModel>> list){
        mListDataChild=new HashMap<>();
        // Keeps the caller's map and its lists by reference, so the sort in clickHandle reorders
        // the caller's lists too.
        mListDataChild=list;
        this.notifyDataSetChanged();
    }
    public void setExpandListv(ExpandableListView expLview){
        mExpandLv=expLview;

    }
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Throws if a header has no map entry, because the lookup result is dereferenced directly.
        return mListDataChild.get(mHeaderList.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ScheduleLiveMatchModel model=(ScheduleLiveMatchModel)getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.schedule_live_items, null);
        }

        //left team name
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.left_tv);
        txtListChild.setText(model.home_team);

        //right team name
        TextView rightListChild = (TextView) convertView
                .findViewById(R.id.right_toolbar_tv);
        rightListChild.setText(model.away_team);

        TextView mLeftMidTv=(TextView) convertView
                .findViewById(R.id.left_mid_tv);
        mLeftMidTv.setVisibility(View.GONE);

        TextView mRight=(TextView) convertView
                .findViewById(R.id.right_mid_tv);
        mRight.setVisibility(View.GONE);

        //tv showing time of the match.
        TextView mTimeTv=(TextView) convertView
                .findViewById(R.id.time_tv);

        //tv showing score
        TextView mScoreTv=(TextView) convertView
                .findViewById(R.id.score_tv);

        //iv holding logo of left team
        ImageView mLeftIv=(ImageView) convertView
                .findViewById(R.id.left_iv);

        //iv holding logo of right team
        ImageView mRightIv=(ImageView) convertView
                .findViewById(R.id.right_iv);

        // Both strings must use the same "yyyy-MM-dd HH:mm:ss" pattern. The branches below treat 1
        // as an upcoming match and -1 or 0 as live or finished.
        int compareDate = DateUtil.compareDates(mTodayStr,model.season_scheduled_date,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");

        //for upcoming matches
        if(compareDate==1){
            // Keeps only the clock time in 12-hour form, so a time part of 18:30:00 becomes "06:30
            // PM" in an English locale and is then lowercased to "06:30 pm".
            String mDate=DateUtil.dateFormat(model.season_scheduled_date,"yyyy-MM-dd HH:mm:ss", "hh:mm a");
            mTimeTv.setText(""+mDate.toLowerCase());
            // The score view is hidden here and shown in the other branch, so a recycled row never
            // keeps the previous match's visibility.
            mScoreTv.setVisibility(View.GONE);
            mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext,R.color.lt_black));
            FontLoader.setProximaBoldTypeface(mTimeTv);
        }
        //for live or completed matches
        else if(compareDate==-1 || compareDate==0){
            // A home score of 2 and an away score of 1 display as "2-1".
            mScoreTv.setText(model.home_score+"-"+model.away_score);
            mScoreTv.setVisibility(View.VISIBLE);
            FontLoader.setProximaBoldTypeface(mTimeTv);

            //for match which are ongoing match or it will extra time
            if(!TextUtils.isEmpty(model.match_duration)){
                // A non-empty match_duration takes priority over the plain minute.
                mTimeTv.setText(model.match_duration);
                FontLoader.setProximaSemiBoldTypeface(mTimeTv);
            }
            //for normal time matches
            else{
                // A match_time of 67 displays as "67'".
                mTimeTv.setText(model.match_time+"'");
                FontLoader.setProximaBoldTypeface(mTimeTv);
            }

            mTimeTv.setTextColor(GlobalUtil.setViewColor(mContext,R.color.red_bubble_color));
        }

        //path to load left team logo
        mLeftIv.setImageResource(mContext.getResources().getIdentifier(
                "ic_" + model.home_id, "drawable", mContext.getPackageName()));

        //path to load right team logo
        mRightIv.setImageResource(mContext.getResources().getIdentifier(
                "ic_" + model.away_id, "drawable", mContext.getPackageName()));

        // This runs after the branches, so mTimeTv always ends up semibold whatever typeface a
        // branch set; change this call to alter its final look.
        FontLoader.setProximaSemiBoldTypeface(mRight,mLeftMidTv,mScoreTv,mTimeTv);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Precondition: every header maps to a non-null list; otherwise this call throws.
        return mListDataChild.get(mHeaderList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mHeaderList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mHeaderList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.schedule_live_group, null);
        }

        //header for more than one layout( like today,yesterdat , date).
        final TextView headerTv=(TextView) convertView.findViewById(R.id.group_header_tv);
        final View downShadow=convertView.findViewById(R.id.down_shadow);
        final ImageView mArrowIv=(ImageView)convertView.findViewById(R.id.right_iv);
        headerTv.setTag(groupPosition);

        //this lined called to change the date(header) to like today, yesterday ,tomorrow and other.
        try {
            // On a ParseException the text is left as it was, so a recycled header keeps its
            // previous label.
            headerTv.setText(""+DateUtil.formatToYesterdayOrToday(mTodayStr,headerTitle));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        RelativeLayout mGroupRl=(RelativeLayout)convertView.findViewById(R.id.group_rl);
        //for collapsed view
        if(!mExpandLv.isGroupExpanded(groupPosition)){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            headerTv.setTextSize(14.0f);
            params.setMargins(30,0,30,0);
            headerTv.setLayoutParams(params);
            mArrowIv.setVisibility(View.GONE);
            downShadow.setVisibility(View.GONE);
            headerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
        }
        //for expanded view
        else{
            // Expanded style: 22 sp text, no margins and no icon, with the shadow below shown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            headerTv.setTextSize(22.0f);
            params.setMargins(0,0,0,0);
            headerTv.setLayoutParams(params);
            // setElevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                headerTv.setElevation(2);
            }
            headerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mArrowIv.setVisibility(View.GONE);
            downShadow.setVisibility(View.VISIBLE);
        }

        FontLoader.setProximaBoldTypeface(headerTv);

        //click listener to handle click on header.
        mGroupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if header is already expanded and we clicks it.
                if(mExpandLv.isGroupExpanded(groupPosition)){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // clickHandle then collapses this group and calls notifyDataSetChanged, so the
                    // next bind applies the collapsed style over these settings.
                    headerTv.setTextSize(20.0f);
                    params.setMargins(0,0,0,0);
                    headerTv.setLayoutParams(params);
                    downShadow.setVisibility(View.VISIBLE);
                    headerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    clickHandle(groupPosition);
                }
                //if the header which is collapsed is clicked.
                else{
                    // Closes every open group first, so after a click through this path exactly
                    // one group is expanded.
                    for(int i=0;i<mHeaderList.size();i++){
                        if(mExpandLv.isGroupExpanded(i)){
                            mExpandLv.collapseGroup(i);
                        }
                    }
                    // The loop above has already collapsed this group, so clickHandle takes its
                    // expand branch (sort, then expand).
                    clickHandle(groupPosition);
                    notifyDataSetChanged();
                }
            }
        });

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
     * Toggles the group at pos. It collapses the group if it is open; otherwise it sorts that
     * group's list in place and then expands it.
     */
    private void clickHandle(final int pos){
        if(mExpandLv.isGroupExpanded(pos)){
            mExpandLv.collapseGroup(pos);
        } else{
            //sort the group's matches by scheduled date before expanding
            Collections.sort(mListDataChild.get(mHeaderList.get(pos)),new Comparator<ScheduleLiveMatchModel>() {
                @Override
                public int compare(ScheduleLiveMatchModel o1, ScheduleLiveMatchModel o2) {
                    // The fixed-width, largest-unit-first date strings make text order match time
                    // order; for example, an hour of 09 sorts before 14 on the same day. A null
                    // date here would throw.
                    return o1.season_scheduled_date.compareToIgnoreCase(o2.season_scheduled_date);
                }
            });
            mExpandLv.expandGroup(pos);
        }
        // Rebinding redraws every header so its style matches the new expansion state.
        notifyDataSetChanged();
    }
}
