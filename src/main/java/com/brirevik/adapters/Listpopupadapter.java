/*
 * Backs a popup list of plain strings whose row styling depends on one game name string given at
 * construction. getView recycles rows through a ViewHolder stored in the view's tag. It gives
 * every row that game's selector drawable, then gives the row at mSelectedPos the game's filled
 * gradient and white text. Tapping a row reports its position to the menuSelectionListener and
 * applies the same highlight to the tapped view. The gravity value picks left or right text
 * alignment, and only the last row shows its shadow view.
 */
package com.brirevik.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.interfaces.menuSelectionListener;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class Listpopupadapter extends BaseAdapter{

	ArrayList<String> mArrList;
	String mGameName;
	menuSelectionListener mMenuListener;
	String mFilterStr = "";
	private int mSelectedPos=0;
	private Context mContext;
	private int mGravity;

	public Listpopupadapter(Context context,ArrayList<String> arrList,String gameName,String filterStr, menuSelectionListener menuListener,int gravity){
		mArrList = arrList;
		mGameName = gameName;
		mMenuListener = menuListener;
		mFilterStr = filterStr;
		mContext =context;
		mGravity=gravity;
	}

	/**
	 * Only stores the index; nothing is redrawn until the caller makes the list call getView
	 * again, for example through notifyDataSetChanged.
	 */
	public void selectedPos(int pos){
		mSelectedPos=pos;
	}
	@Override
	public int getCount() {
		return mArrList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_item, null);
			holder = new ViewHolder();
			holder.mItemTv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.mShadowView = convertView.findViewById(R.id.shadow_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FontLoader.setProximaBoldTypeface(holder.mItemTv);
		// The underscored, lowercased form of the item is built only for this log line.
		Log.v("Adapter","mGameName: " + mGameName + " arrList: " + mArrList.get(position) + " mFIlterStr: " + mFilterStr + ":: " + mArrList.get(position).replaceAll(" ", "_").toLowerCase().trim());
		holder.mItemTv.setText(mArrList.get(position));

		// The reset must come first, because a recycled row may still carry the gradient from an
		// earlier selected position; only the selected position gets the gradient back on the next
		// line.
		updateGradient(mGameName, holder.mItemTv);
		if(position==mSelectedPos){
			preSelectedGradient(mGameName,holder.mItemTv);
		}

		holder.mItemTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is told first, then the tapped view is highlighted directly;
				// mSelectedPos is left unchanged, so this highlight lasts only until the row is
				// bound again.
				mMenuListener.selectedMenu(position);
				preSelectedGradient(mGameName,(TextView)v);
			}
		});
		//to position text on left or right

		if(mGravity==3) {
			holder.mItemTv.setGravity(Gravity.LEFT);
		}else if(mGravity==5){
			holder.mItemTv.setGravity(Gravity.RIGHT);
		}

		// The else branch is needed because a recycled view that was the last row would otherwise
		// keep its shadow; with 4 items only position 3 shows it.
		if(position==mArrList.size()-1){
			holder.mShadowView.setVisibility(View.VISIBLE);
		}else{
			holder.mShadowView.setVisibility(View.GONE);
		}

		return convertView;
	}
	/**
	 * Maps the game name to its unselected selector; "myresult" shares the private-game selector
	 * and any unknown name falls back to the winner selector. A null name throws
	 * NullPointerException, as any String switch does.
	 */
	public void updateGradient(String GameName, TextView mTv) {
		switch (GameName) {
			case "1 vs 1":
				mTv.setBackgroundResource(R.drawable.selector_menu_orange_click);
				break;
			case "Winner Take All":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_winner_click);
				break;
			case "50/50":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_fifty_fifty_click);
				break;
			case "Private Game":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_private_click);
				break;
			case "Knockout Cups":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_knockout_click);
				break;
			case "League":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_league_click);
				break;
			case "myresult":
				mTv.setBackgroundResource(R.drawable.selector_menu_game_private_click);
				break;
			default:
				mTv.setBackgroundResource(R.drawable.selector_menu_game_winner_click);
				break;
		}
	}
	/**
	 * Uses the same name mapping as updateGradient but picks the filled gradient, and every case
	 * also turns the text white.
	 */
	public void preSelectedGradient(String GameName,TextView mTv){
		switch (GameName) {
			case "1 vs 1":
				mTv.setBackgroundResource(R.drawable.gradient_game_1v1);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "Winner Take All":
				mTv.setBackgroundResource(R.drawable.gradient_game_winner_takeall);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "50/50":
				mTv.setBackgroundResource(R.drawable.gradient_game_50_50);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "Private Game":
				mTv.setBackgroundResource(R.drawable.gradient_game_private);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "Knockout Cups":
				mTv.setBackgroundResource(R.drawable.gradient_game_knockout_bg);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "League":
				mTv.setBackgroundResource(R.drawable.gradient_game_league_bg);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			case "myresult":
				mTv.setBackgroundResource(R.drawable.gradient_game_private);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
			default:
				mTv.setBackgroundResource(R.drawable.gradient_game_winner_takeall);
				mTv.setTextColor(GlobalUtil.setViewColor(mContext, R.color.white));
				break;
		}
	}

	/**
	 * Holds the row's text and shadow views so they are looked up only once per inflated row.
	 */
	class ViewHolder{
		private TextView mItemTv;
		private View mShadowView;
	}

}
