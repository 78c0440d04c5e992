/*
 * Renders a lineup as three equal-width vertical columns of defenders, midfielders and forwards,
 * each filled from the lineup filtered by position code. The first goalkeeper is appended under
 * the defenders, and invisible placeholder rows pad the defender and forward columns. During a
 * live game the forward column ends with the number of substitutions left. Each player row is
 * inflated from one layout with a position label, a name, a captain icon and a text size chosen
 * from the display width.
 */
package com.brirevik.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.GameCenterParentModel;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.FontLoader;

import java.util.ArrayList;

public class PlayerView extends LinearLayout {

	/**
	 * Set by drawView and read by getListAcordingToPosition, so drawView must run first.
	 */
	ArrayList<PlayerProfileModel> playerList;
	/**
	 * Cast to Activity in isNarrowScreen to read the display size, so the view must be built with
	 * an Activity context.
	 */
	private Context mContext;

	public PlayerView(Context context) {
		super(context);
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void drawView(GameCenterModel gameCenterModel,
			GameCenterParentModel gameCenterParentModel) {
		this.playerList = gameCenterModel.getLineup();
		// Clears earlier columns, so each call rebuilds the lineup instead of appending to it.
		this.removeAllViews();
		// Weight 1 on all three columns splits the width equally.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
		LinearLayout df_ll = new LinearLayout(getContext());
		df_ll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout md_ll = new LinearLayout(getContext());
		md_ll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout fw_ll = new LinearLayout(getContext());
		fw_ll.setOrientation(LinearLayout.VERTICAL);

		df_ll.setLayoutParams(param);
		md_ll.setLayoutParams(param);
		fw_ll.setLayoutParams(param);

		addView(df_ll);
		addView(md_ll);
		addView(fw_ll);

		// Position matching is case-insensitive, and addView maps the codes to letters in the
		// same case-insensitive way.
		ArrayList<PlayerProfileModel> dfList = getListAcordingToPosition("DF");
		ArrayList<PlayerProfileModel> mfList = getListAcordingToPosition("MF");
		ArrayList<PlayerProfileModel> fwList = getListAcordingToPosition("FW");
		ArrayList<PlayerProfileModel> GkList = getListAcordingToPosition("GK");

		for (int i = 0; i < dfList.size(); i++) {

			addView(df_ll, dfList.get(i).position,
					(" ")
							+ dfList.get(i).last_name, dfList
							.get(i).isCaptain);
		}

		for (int i = 0; i < mfList.size(); i++) {
			String mName = (" ")
					+ mfList.get(i).last_name;
			addView(md_ll, mfList.get(i).position, mName,
					mfList.get(i).isCaptain);
		}

		for (int i = 0; i < fwList.size(); i++) {
			addView(fw_ll, fwList.get(i).position,
					(" ") + fwList.get(i).last_name, fwList.get(i).isCaptain );
		}

		// Exactly three defenders get one placeholder before the goalkeeper, giving that column
		// five rows.
		if (dfList.size() == 3) {
			blankView(df_ll);
		}

		if(GkList.size() > 0)
		{
			addGKView(df_ll, GkList.get(0).position,
					(" ")
							+ GkList.get(0).last_name, GkList.get(0).isCaptain);
		}

		// Pads the forward column to four rows: one forward gets three placeholders, two get two,
		// three get one, and four or more get none.
		if (fwList.size() == 1) {
			blankView(fw_ll);
			blankView(fw_ll);
			blankView(fw_ll);
		} else if (fwList.size() == 2) {
			blankView(fw_ll);
			blankView(fw_ll);
		} else if (fwList.size() == 3) {
			blankView(fw_ll);
		}
		
		// Substitutions left is max_subsitute minus the total used, floored at 0. Example: max 3
		// and 1 used shows 2; 4 used shows 0.
		if(gameCenterModel.isLive())
			 substituteView(fw_ll, "" + ((gameCenterParentModel.max_subsitute > gameCenterModel.getTotal_substitute())?(gameCenterParentModel.max_subsitute - gameCenterModel.getTotal_substitute()):0));

		// The constructors taking attributes do not set orientation, so it is set here.
		setOrientation(LinearLayout.HORIZONTAL);
	}

	void addView(LinearLayout linearLayout, String position, String playerName, String isCaption) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.inflate_layout_game_center_player, null);
		TextView position_tv = (TextView) view
				.findViewById(R.id.player_position_tv);
		TextView name_tv = (TextView) view.findViewById(R.id.player_name_tv);
		ImageButton captionIV = (ImageButton) view.findViewById(R.id.caption_iv);
		
		FontLoader.setProximaSemiBoldTypeface(position_tv, name_tv);
		// Unknown codes leave the position label empty.
		String posi = "";
		if (position.equalsIgnoreCase("DF")) {
			posi = "D";
		} else if (position.equalsIgnoreCase("MF")) {
			posi = "M";
		} else if (position.equalsIgnoreCase("FW")) {
			posi = "F";
		} else if (position.equalsIgnoreCase("GK")) {
			posi = "GK";
		}
		position_tv.setText(posi);
		if (isNarrowScreen(playerName)) {
			position_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		} else {
			position_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		name_tv.setText(playerName);
		// Only the exact string 1 shows the captain icon and any other value hides it; a null
		// value throws here.
		if(isCaption.equals("1"))
		{
			captionIV.setVisibility(View.VISIBLE);
		}
		else
		{
			captionIV.setVisibility(View.GONE);
		}
		linearLayout.addView(view);
	}

	public ArrayList<PlayerProfileModel> getListAcordingToPosition(String pos) {
		ArrayList<PlayerProfileModel> list = new ArrayList<PlayerProfileModel>();
		// Keeps lineup order; matching is case-insensitive and entries with a null position never
		// match.
		for (int i = 0; i < playerList.size(); i++) {
			if (pos.equalsIgnoreCase(playerList.get(i).position)) {
				list.add(playerList.get(i));
			}
		}
		return list;
	}

	private boolean isNarrowScreen(String text) {

		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int y = size.y;

		// Only the display width in pixels decides: below 300 both labels use 8 sp, otherwise 12
		// sp.
		if (width < 300) {
			return true;
		}
		return false;
	}

	void addGKView(LinearLayout linearLayout, String position, String playerName, String isCaption) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.inflate_layout_game_center_player, null);
		TextView position_tv = (TextView) view
				.findViewById(R.id.player_position_tv);
		TextView name_tv = (TextView) view.findViewById(R.id.player_name_tv);
		ImageButton captionIV = (ImageButton) view.findViewById(R.id.caption_iv);
		FontLoader.setProximaSemiBoldTypeface(position_tv, name_tv);
		if (isNarrowScreen(playerName)) {
			position_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		} else {
			position_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		// Unlike addView, this shows the raw position code, not a mapped letter.
		position_tv.setText(position);
		name_tv.setText(playerName);
		if(isCaption.equals("1"))
		{
			captionIV.setVisibility(View.VISIBLE);
		}
		else
		{
			captionIV.setVisibility(View.GONE);
		}
		linearLayout.addView(view);
	}
	
	void substituteView(LinearLayout linearLayout, String subValue) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.substitute_layout, null);
		TextView subs_tv = (TextView) view
				.findViewById(R.id.subs_tv);
		subs_tv.setText(subValue);
		linearLayout.addView(view);
	}

	void blankView(LinearLayout linearLayout) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.inflate_layout_game_center_player, null);
		// INVISIBLE keeps the row's space in the column, so placeholders line up rows across
		// columns without showing anything.
		view.setVisibility(View.INVISIBLE);
		linearLayout.addView(view);
	}

}
