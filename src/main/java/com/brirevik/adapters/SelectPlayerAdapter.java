/*
 * Lists the players of one position (DF, MF, FW or GK) in a RecyclerView and lets the user pick up
 * to a limit. setList must run before any row binds: it stores the list, the limit and the
 * position, gets the shared LineupFormationHandler and sets the starting count. Each bind marks a
 * row as selected when its full name matches an entry of handler.mTempSelectedPlayerList. Tapping
 * a row or its radio button goes through selectUnSelectPlayer, which flips the model, restyles the
 * row, and adds or removes the player in the handler, or shows a dialog once the limit is reached.
 * Each bind and each tap reports the count and a changed flag to the
 * PlayerSelectionChangesListener.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.dashboard.PlayerSelectActivity;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.lineup.LineupFormationHandler;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;

import java.util.ArrayList;

public class SelectPlayerAdapter extends RecyclerView.Adapter<SelectPlayerAdapter.ViewHolder> {
	/**
	 * Cap checked before adding a player. It stays 0 until setList runs, so no player can be
	 * selected before then.
	 */
	private int TotalSelectionAllowed = 0;
	/**
	 * Set by setList, overwritten from the handler's temp list on every bind, and moved up or down
	 * by one on each tap.
	 */
	private int NoOfSelected = 0;
	private ArrayList<PlayerProfileModel> mList;
	private OnItemClickLitener mItemClickLitener;
	private LayoutInflater mLayoutInflater;
	/**
	 * Only the most recently created holder is kept; each onCreateViewHolder replaces it.
	 */
	private ViewHolder mViewHolder;
	private Context mContext;
	private String Position;
	private LineupFormationHandler handler;
	private PlayerSelectActivity.PlayerSelectionChangesListener mPlayerChangeListener;
	/**
	 * Becomes true at the first tap and is never set back to false, even if a later tap restores
	 * the original selection.
	 */
	private boolean isLineupChange = false;

	public SelectPlayerAdapter(Context mContx, OnItemClickLitener listener, PlayerSelectActivity.PlayerSelectionChangesListener playerSelectionListener) {
		mContext = mContx;
		mItemClickLitener = listener;
		mPlayerChangeListener = playerSelectionListener;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.player_select_row, parent, false);
		mViewHolder = new ViewHolder(view);
		return mViewHolder;
	}

	public void setList(ArrayList<PlayerProfileModel> mList, int total, String mPosition, boolean isReloadingList) {
		this.mList = mList;
		this.TotalSelectionAllowed = total;
		this.Position = mPosition;
		// The handler must be fetched and reset with initLocalVars before its lists are read
		// below.
		handler = LineupFormationHandler.getInstance();
		handler.initLocalVars();
		// The count comes from the position's own handler list only when a list of at most 20
		// players is reloaded. For example, 25 players, or isReloadingList false, takes the size
		// of mTempSelectedPlayerList instead. An unknown position in the first branch leaves the
		// old count unchanged.
		if (mList.size() <= 20 && isReloadingList) {
			handler.initTempList(Position);
			if (Position.equals("DF")) {
				this.NoOfSelected = handler.getDefenderFielders().size();
			} else {
				if (Position.equals("MF")) {
					this.NoOfSelected = handler.getMidFielders().size();
				} else {
					if (Position.equals("FW")) {
						this.NoOfSelected = handler.getForwarderFielders().size();
					} else {
						if (Position.equals("GK")) {
							this.NoOfSelected = handler.getGoalKeeperFielders().size();
						}
					}
				}
			}
		} else {
			this.NoOfSelected = handler.mTempSelectedPlayerList.size();
		}
		// Redrawing every row makes bind derive each row's selected state again.
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.bind(position, holder, mItemClickLitener);
	}

	@Override
	public int getItemCount() {
		// Before setList, mList is null and no rows are shown.
		return (mList == null ? 0 : mList.size());
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.profile_iv)
		public ImageView mPlayerProfileIV;
		@BindView(R.id.player_name_tv)
		public TextView mPLayerNameTV;
		@BindView(R.id.team1_tv)
		public TextView mTeam1TV;
		@BindView(R.id.team2_tv)
		public TextView mTeam2TV;
		@BindView(R.id.form_tv)
		public TextView mFormTV;
		@BindView(R.id.avg_tv)
		public TextView mAvgTV;
		@BindView(R.id.mark_tv)
		public TextView mMarkTV;
		@BindView(R.id.select_player_ib)
		public ImageButton mRadioButton;
		@BindView(R.id.player_rl)
		public RelativeLayout mPlayerRL;
		@BindView(R.id.shadow_div)
		public View mShadowView;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields from itemView through
			// SelectPlayerAdapter$ViewHolder_ViewBinding.
			ButterKnife.bind(this, itemView);

		}

		public void bind(final int position, ViewHolder holder, OnItemClickLitener listener) {
			mPLayerNameTV.setText(mList.get(position).first_name + " " + mList.get(position).last_name);
			mTeam1TV.setText(mList.get(position).teamName);
			// The opponent is written only when teamName equals the home or away name. Otherwise
			// mTeam2TV is left empty.
			mTeam2TV.setText("");
			if (mList.get(position).teamName.equals(mList.get(position).homeTeamName)) {
				mTeam2TV.setText(" " + mContext.getResources().getString(R.string.vs) + " " + mList.get(position).awayTeamName);
			} else {
				if (mList.get(position).teamName.equals(mList.get(position).awayTeamName)) {
					mTeam2TV.setText(" " + mContext.getResources().getString(R.string.vs) + " " + mList.get(position).homeTeamName);
				}
			}
			// form and avg are numeric strings, parsed and then cut toward zero by the int cast.
			// For example, "7.8" shows as 7. A value that is not a number throws
			// NumberFormatException.
			mFormTV.setText(mContext.getResources().getString(R.string.form) + " " + (int) Double.parseDouble(mList.get(position).form));
			mAvgTV.setText(mContext.getResources().getString(R.string.avg) + " " + (int) Double.parseDouble(mList.get(position).avg));
			mMarkTV.setText(mList.get(position).owned + "%");

			// The count shown follows the handler's temp list, so it resets any count built up
			// from taps since setList.
			NoOfSelected = handler.mTempSelectedPlayerList.size();
			String currentName = mList.get(position).first_name + " " + mList.get(position).last_name;
			boolean flag = false;
			// Names are compared by value. An entry uses fullName, or first and last name joined
			// by a space when fullName is null or empty, so first "Ann" and last "Lee" matches
			// "Ann Lee". Two players sharing a full name both show as selected.
			for (int i = 0; i < handler.mTempSelectedPlayerList.size(); i++) {
				String name = handler.mTempSelectedPlayerList.get(i).fullName;
				if (TextUtils.isEmpty(name)) {
					name = handler.mTempSelectedPlayerList.get(i).first_name + " " + handler.mTempSelectedPlayerList.get(i).last_name;
				}
				if (currentName.equals(name)) {
					flag = true;
				}

			}
			if (flag) {
				// Writing the flag back to the model lets the next tap toggle from the state that
				// is shown.
				mList.get(position).isSelected = true;
				mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_check));
				mPlayerProfileIV.setBackgroundResource(R.drawable.profile_selected_bg);
				mPlayerRL.setBackgroundResource(R.drawable.player_row_selected_bg);
				mShadowView.setVisibility(View.VISIBLE);
			} else {
				mList.get(position).isSelected = false;
				mPlayerProfileIV.setBackgroundResource(R.drawable.profile_bg);
				mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_uncheck));
				mPlayerRL.setBackgroundResource(R.drawable.player_row_bg);
				mShadowView.setVisibility(View.GONE);
			}

			// The tag carries the bound position into the click, and the listener passes this
			// holder's own views to be restyled.
			mPlayerRL.setTag(position);
			mPlayerRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					selectUnSelectPlayer(pos, mPlayerRL, mRadioButton, mShadowView, mPlayerProfileIV);
				}
			});
			mRadioButton.setTag(position);
			mRadioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					selectUnSelectPlayer(pos, mPlayerRL, mRadioButton, mShadowView, mPlayerProfileIV);
				}
			});
			mPlayerProfileIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The profile image forwards code 1 together with the position and model
					// captured when the row was bound.
					mItemClickLitener.onClick(1, position, mList.get(position));
				}
			});
			String playerImage = mList.get(position).Image;
			GlobalUtil.setRoundImg(mContext, mPlayerProfileIV, playerImage);

			// The listener is called on every bind, not only on changes.
			mPlayerChangeListener.onPlayerUpdated(NoOfSelected, isLineupChange);
		}
	}

	private void selectUnSelectPlayer(int pos, RelativeLayout mPlayerRL, ImageButton mRadioButton, View mShadowView, ImageView mPlayerProfileIV) {
		PlayerProfileModel model = mList.get(pos);

		// Unselecting is always allowed and removes the player from the handler's list for this
		// position.
		if (mList.get(pos).isSelected) {
			mPlayerRL.setBackgroundResource(R.drawable.player_row_bg);
			mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_uncheck));
			mShadowView.setVisibility(View.GONE);
			model.isSelected = false;
			mPlayerProfileIV.setBackgroundResource(R.drawable.profile_bg);
			NoOfSelected--;
			isLineupChange = true;
			handler.removePlayer(Position, model);

		} else {
			// The comparison is strict: with a limit of 2 and 2 already selected, a third tap
			// falls through to the dialog.
			if (NoOfSelected < TotalSelectionAllowed) {
				mPlayerRL.setBackgroundResource(R.drawable.player_row_selected_bg);
				mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radio_check));
				mShadowView.setVisibility(View.VISIBLE);
				mPlayerProfileIV.setBackgroundResource(R.drawable.profile_selected_bg);
				model.isSelected = true;
				NoOfSelected++;
				isLineupChange = true;
				handler.addPlayer(Position, model);
			} else {
				// An unknown position leaves the dialog message empty.
				String msg = "";
				if (Position.equals("DF")) {
					msg = mContext.getResources().getString(R.string.msg_content_max_d);
				} else {
					if (Position.equals("MF")) {
						msg = mContext.getResources().getString(R.string.msg_content_max_mf);
					} else {
						if (Position.equals("FW")) {
							msg = mContext.getResources().getString(R.string.msg_content_max_f);
						} else {
							if (Position.equals("GK")) {
								msg = mContext.getResources().getString(R.string.msg_content_max_gk);
							}
						}
					}
				}
				// All three button callbacks are empty, so the dialog changes no selection.
				AppDialog.showDialog(mContext, mContext.getResources().getString(R.string.sorry), "", msg,
						mContext.getString(R.string.back_to_player__list),
						new AppDialog.OnButtonClickListener() {
							@Override
							public void onButtonOneClick() {
							}

							@Override
							public void onButtonTwoClick() {
							}

							@Override
							public void onCrossClick() {
							}
						}, "", true);
			}
		}
		// model is the same object that was read from the list at the start of this method, so
		// this stores it back in place.
		mList.set(pos, model);
		// The listener is called even when the limit blocked the tap, with an unchanged count.
		mPlayerChangeListener.onPlayerUpdated(NoOfSelected, isLineupChange);
	}

	/**
	 * Returns true at the first handler entry for this position whose fullName equals name. Unlike
	 * bind, it has no first-and-last-name fallback. An unknown position returns false.
	 */
	private boolean isSelected(String name) {
		if (Position.equals("DF")) {
			for (int i = 0; i < handler.getDefenderFielders().size(); i++) {
				if (name.equals(handler.getDefenderFielders().get(i).fullName)) {
					return true;
				}
			}
		} else {
			if (Position.equals("MF")) {
				for (int i = 0; i < handler.getMidFielders().size(); i++) {
					if (name.equals(handler.getMidFielders().get(i).fullName)) {
						return true;
					}
				}
			} else {
				if (Position.equals("FW")) {
					for (int i = 0; i < handler.getForwarderFielders().size(); i++) {
						if (name.equals(handler.getForwarderFielders().get(i).fullName)) {
							return true;
						}
					}
				} else {
					if (Position.equals("GK")) {
						for (int i = 0; i < handler.getGoalKeeperFielders().size(); i++) {
							if (name.equals(handler.getGoalKeeperFielders().get(i).fullName)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
