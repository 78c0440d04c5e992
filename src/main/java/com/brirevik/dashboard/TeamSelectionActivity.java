/*
 * Drives the screen where a user picks eleven players for a contest, chooses a captain and submits
 * the lineup. On creation it clears the shared LineupFormationHandler, draws empty slots and calls
 * lineup_detail, which on success chains get_user_lineup_template to offer a saved lineup. Player
 * picks happen in PlayerSelectActivity, and onActivityResult re-renders the pitch from the
 * handler's four position lists. The bottom button moves through three states: load the template,
 * enter captain mode at eleven players, then submit. A successful submit ends in a dialog that can
 * browse games, save the lineup as a template or open the pre-game screen.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.lineup.CustomComparator;
import com.brirevik.lineup.LineupFormationHandler;
import com.brirevik.lineup.TeamUtils;
import com.brirevik.models.GameLineupDetailModel;
import com.brirevik.models.LineupTemplate;
import com.brirevik.models.PlayerProfileModel;
import com.brirevik.utility.AmountUtil;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class TeamSelectionActivity extends RuntimePermissionsActivity {
	@BindView(R.id.game_begin_tv)
	public TextView mGameTimeTV;
	@BindView(R.id.player_selection_tv)
	public TextView TotalPlayerTV;
	@BindView(R.id.nxt_btn)
	public Button mSetLineUpButton;
	@BindView(R.id.nxt_rl)
	public RelativeLayout mSetLineUpRL;
	@BindView(R.id.nxt_ib)
	public ImageButton mNextIB;

	@BindView(R.id.player_container_1_ll)
	LinearLayout mPlayerContainer1LL;
	/**
	 * Request code for PlayerSelectActivity; onActivityResult only re-renders when the result
	 * carries this code and RESULT_OK.
	 */
	private final int SELECT_PLAYER_REQUEST = 1111;
	private Context mContext;


	/**
	 * Holds the game name with any parenthesised suffix cut off in onCreate; it is shown as the
	 * toolbar title and passed on to PlayerSelectActivity and PreGameActivity.
	 */
	private String GameName = "";
	/**
	 * Stays empty until lineup_detail succeeds and fills it with the contest name. Only then does
	 * PlayerSelectActivity receive a real value.
	 */
	private String ContestName = "";
	private LineupFormationHandler handler;
	/**
	 * Written by each getPlayerView call and again by each jersey click from that view's tag, so a
	 * click handler always reads the tag rather than the value left by the last render.
	 */
	private String Position;
	private String ContestUniqueID;
	/**
	 * Null until lineup_detail succeeds; submitting, getLineupPosition, the confirmation message
	 * and the pre-game navigation all read from it.
	 */
	private GameLineupDetailModel mGameLineupDetailModel;
	private ErrorLayout mErrorLayout;
	/**
	 * Recomputed only in setFormationPlayerSelected as the sum of the four handler lists; the
	 * bottom button's state checks compare it to 11.
	 */
	private int totalSelected = 0;
	/**
	 * Set to true only by the first button of the select-captain dialog and never cleared here.
	 * From then on jersey clicks mark a captain instead of opening player selection.
	 */
	private boolean isCaptionSelectionActive = false;
	private boolean mCaptionSelected = false;
	/**
	 * Filled while rendering: getPlayerView copies the playerUID of whichever player has
	 * playerType 1, and submit sends it as is_captain.
	 */
	private String mCaptionID = "";
	private ApiInterface mApiInterface;
	private BaseModel mBaseModel;
	private BaseRequest mbaseReq;
	private LineupTemplate lineupTemplate;
	/**
	 * True after a non-empty template arrives; loading the template or returning from player
	 * selection resets it to false.
	 */
	private boolean isTemplateAvailable;
	/**
	 * Passed to every server request made here and never reassigned in this class.
	 */
	private boolean isBackground = false;
	private TextView mBadgeCountTv;
	private SessionParam mSessionParam;
	private TextView mTitleTv;
	private TextView mRightTv;
	private ImageView mLeftIb;
	private ImageView mRightIB;
	private Toolbar mToolbar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_selection_activity);

		mContext = this;

		ButterKnife.bind(this);

		// Example: "Premier League (Week 3)" becomes "Premier League " with the trailing space
		// kept. A missing extra makes contains throw, the catch swallows it and GameName stays
		// null.
		GameName = getIntent().getStringExtra("GameName");

		try {
			String ContestName = GameName;

			String formtadName = "";

			// Drop any parenthesised suffix from the game name.
			if (ContestName.contains("(")) {
				formtadName = ContestName.substring(0, ContestName.indexOf("("));
			} else {
				formtadName = ContestName;
			}
			GameName = formtadName;
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Extra keys must match the ones written by getIntent below.
		ContestUniqueID = getIntent().getStringExtra("ContestUniqueID");

		mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));

		mSessionParam = new SessionParam(mContext);

		// Selections live in the handler singleton and not in this activity, so they are cleared
		// before the first render to start from an empty pitch.
		handler = LineupFormationHandler.getInstance();
		handler.clearAllSelections();
		handler = LineupFormationHandler.getInstance();

		// setToolBar must run after GameName is trimmed and mSessionParam exists, because it reads
		// both; it also assigns the toolbar views that badgeCountTv and changeUIDynamically use
		// later in this method.
		setToolBar();
		initFormationPlayerFULL();

		getGameDetailRequest();
		// The one button cycles through states in priority order: eleven players without captain
		// mode opens the captain dialog; eleven players in captain mode with a captain id submits;
		// otherwise a pending template is loaded. With fewer than eleven and no template, a click
		// does nothing.
		mSetLineUpRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (totalSelected == 11 && !isCaptionSelectionActive) {
					// Only the first dialog button switches to captain mode and hides the button;
					// it reappears once a jersey is tapped.
					AppDialog.showSelectCaptionDialog(mContext, new AppDialog.OnButtonClickListener() {
						@Override
						public void onButtonOneClick() {
							isCaptionSelectionActive = true;
							mSetLineUpRL.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onButtonTwoClick() {

						}

						@Override
						public void onCrossClick() {

						}
					});

				} else if (totalSelected == 11 && isCaptionSelectionActive && !TextUtils.isEmpty(mCaptionID)) {
					submitLineupRequest();
				} else if (isTemplateAvailable) {
					// Template players are sorted with CustomComparator, the handler's lists are
					// reset, and each player goes into the list for its position code. A code
					// other than MF, FW, DF or GK is dropped.
					ArrayList<PlayerProfileModel> list = lineupTemplate.getmPlayerProfileModels();
					Collections.sort(list, new CustomComparator());
					handler.initLocalVars();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).position.equals("MF")) {
							handler.getMidFielders().add(list.get(i));
						} else if (list.get(i).position.equals("FW")) {
							handler.getForwarderFielders().add(list.get(i));
						} else if (list.get(i).position.equals("DF")) {
							handler.getDefenderFielders().add(list.get(i));
						} else if (list.get(i).position.equals("GK")) {
							handler.getGoalKeeperFielders().add(list.get(i));
						}
					}
					// The formation is taken from the loaded counts, e.g. 2 forwards, 4
					// midfielders and 4 defenders give setFormationForTemplate(2, 4, 4), so the
					// pitch rows fit the template rather than the default shape.
					handler.setFormationForTemplate(handler.getForwarderFielders().size(), handler.getMidFielders().size(), handler.getDefenderFielders().size());
					isTemplateAvailable = false;
					mSetLineUpRL.setVisibility(View.INVISIBLE);
					setFormationPlayerSelected();
				}
			}
		});

		badgeCountTv();
		changeUIDynamically();
	}

	/**
	 * Hides the balance label that setToolBar may just have shown, so it must be called after
	 * setToolBar.
	 */
	private void changeUIDynamically() {
		mRightTv.setVisibility(View.GONE);
	}


	/**
	 * Draws the default empty pitch before any data loads: one goalkeeper, four defenders, four
	 * midfielders and two forwards. Rows run from container 4 (goalkeeper) up to container 1
	 * (forwards).
	 */
	public void initFormationPlayerFULL() {
		LinearLayout player_container_1_ll = (LinearLayout) findViewById(R.id.player_container_1_ll);
		LinearLayout player_container_2_ll = (LinearLayout) findViewById(R.id.player_container_2_ll);
		LinearLayout player_container_3_ll = (LinearLayout) findViewById(R.id.player_container_3_ll);
		LinearLayout player_container_4_ll = (LinearLayout) findViewById(R.id.player_container_4_ll);

		player_container_4_ll.removeAllViews();
		for (int i = 0; i < 1; i++) {

			player_container_4_ll.addView(getPlayerView(i, null, "GK"));
		}

		player_container_3_ll.removeAllViews();
		for (int i = 0; i < 4; i++) {
			player_container_3_ll.addView(getPlayerView(i, null, "D"));

		}
		player_container_2_ll.removeAllViews();
		for (int i = 0; i < 4; i++) {
			player_container_2_ll.addView(getPlayerView(i, null, "M"));

		}

		player_container_1_ll.removeAllViews();
		for (int i = 0; i < 2; i++) {
			player_container_1_ll.addView(getPlayerView(i, null, "F"));
		}
	}

	/**
	 * Builds one slot. designation is the short label shown on an empty slot (GK, D, M or F) and
	 * is mapped to the position code the handler and server use. With a null playerModel the slot
	 * stays empty and only shows the label.
	 */
	public View getPlayerView(final int index, final PlayerProfileModel playerModel,
	                          String designation) {
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View playerView = mInflater.inflate(R.layout.item_player_ui, null);
		ImageView jercy_iv = (ImageView) playerView.findViewById(R.id.jercy_iv);
		TextView playerNameTV = (TextView) playerView.findViewById(R.id.name_tv);
		TextView teamNameTV = (TextView) playerView.findViewById(R.id.team_name_tv);
		TextView mPositionTV = (TextView) playerView.findViewById(R.id.pos_tv);
		ImageView mCaptionIV = (ImageView) playerView.findViewById(R.id.caption_iv);

		mPositionTV.setText(designation);

		if (designation.equals("F")) {
			Position = "FW";
		} else if (designation.equals("M")) {
			Position = "MF";
		} else if (designation.equals("D")) {
			Position = "DF";
		} else if (designation.equals("GK")) {
			Position = "GK";
		}

		// The view carries its position as tag and its slot index as id.
		jercy_iv.setTag(Position);
		jercy_iv.setId(index);
		jercy_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Position = (String) view.getTag();
				int index = view.getId();

				// In captain mode every player in all four lists is reset to playerType 0 and the
				// tapped one gets 1, so exactly one captain exists. Re-rendering then shows the
				// badge and copies that player's id into mCaptionID.
				if (isCaptionSelectionActive) {

					ArrayList<PlayerProfileModel> defenderFielders = handler.getDefenderFielders();
					ArrayList<PlayerProfileModel> midFielders = handler.getMidFielders();
					ArrayList<PlayerProfileModel> forwarderFielders = handler.getForwarderFielders();
					ArrayList<PlayerProfileModel> goalKeeperFielders = handler.getGoalKeeperFielders();

					for (int i = 0; i < forwarderFielders.size(); i++) {
						forwarderFielders.get(i).playerType = 0;
					}

					for (int i = 0; i < midFielders.size(); i++) {
						midFielders.get(i).playerType = 0;
					}

					for (int i = 0; i < defenderFielders.size(); i++) {
						defenderFielders.get(i).playerType = 0;
					}

					for (int i = 0; i < goalKeeperFielders.size(); i++) {
						goalKeeperFielders.get(i).playerType = 0;
					}

					if (Position.equals("FW")) {
						forwarderFielders.get(index).playerType = 1;
					} else if (Position.equals("MF")) {
						midFielders.get(index).playerType = 1;
					} else if (Position.equals("DF")) {
						defenderFielders.get(index).playerType = 1;
					} else if (Position.equals("GK")) {
						goalKeeperFielders.get(index).playerType = 1;
					}

					setFormationPlayerSelected();

					mCaptionSelected = true;
					mSetLineUpRL.setVisibility(View.VISIBLE);
					mSetLineUpRL.setBackgroundResource(R.drawable.gradient_game_private_button);
					mSetLineUpButton.setText(getString(R.string.set_up_lineup));

				} else {
					// Outside captain mode the handler says how many more players this position
					// can take, and that limit goes to the picker along with the contest data.
					int maxAllow = handler.canSelectPlayer(Position);
					startActivityForResult(PlayerSelectActivity.getIntent(mContext,
							maxAllow, ContestUniqueID, Position, mGameLineupDetailModel, GameName, ContestName), SELECT_PLAYER_REQUEST);
				}

			}
		});

		if (playerModel != null) {
			mPositionTV.setText("");

			playerNameTV.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(playerModel.last_name)) {
				String name = playerModel.last_name;
				playerNameTV.setText(name);
			} else {
				playerNameTV.setText(playerModel.last_name);
			}

			TeamUtils.setTeamJersey(playerModel.teamID, jercy_iv);

			// playerType 1 marks the captain; rendering it is also what sets mCaptionID, so the id
			// follows the last captain drawn.
			if (playerModel.playerType == 0) {
				mCaptionIV.setVisibility(View.GONE);
			} else if (playerModel.playerType == 1) {
				mCaptionIV.setVisibility(View.VISIBLE);
				mCaptionID = playerModel.playerUID;
			}
			// A player on the home team is labelled with the away side and the home suffix, and
			// the reverse for away players; if the abbreviation matches neither, the label is left
			// as the layout set it.
			if (playerModel.teamAbbreviation.equals(playerModel.homeTeamAbbr)) {
				teamNameTV.setVisibility(View.VISIBLE);
				teamNameTV.setText(getString(R.string.v_) + playerModel.awayTeamAbbr + getString(R.string.home));

				teamNameTV.setVisibility(View.VISIBLE);
			} else if (playerModel.teamAbbreviation.equals(playerModel.awayTeamAbbr)) {
				teamNameTV.setText(getString(R.string.v_) + playerModel.homeTeamAbbr + getString(R.string.away));
				teamNameTV.setVisibility(View.VISIBLE);
			}

		}
		return playerView;
	}


	/**
	 * Redraws all four rows from the handler lists and updates the count and button state. Each
	 * row shows the chosen players first, then empty slots up to the handler's maximum for that
	 * position. With two defenders chosen, slots 0 and 1 show them and the rest are empty.
	 */
	public void setFormationPlayerSelected() {
		LinearLayout player_container_1_ll = (LinearLayout) findViewById(R.id.player_container_1_ll);
		LinearLayout player_container_2_ll = (LinearLayout) findViewById(R.id.player_container_2_ll);
		LinearLayout player_container_3_ll = (LinearLayout) findViewById(R.id.player_container_3_ll);
		LinearLayout player_container_4_ll = (LinearLayout) findViewById(R.id.player_container_4_ll);

		player_container_1_ll.removeAllViews();
		player_container_2_ll.removeAllViews();
		player_container_3_ll.removeAllViews();
		player_container_4_ll.removeAllViews();

		ArrayList<PlayerProfileModel> defenderFielders = handler.getDefenderFielders();
		ArrayList<PlayerProfileModel> midFielders = handler.getMidFielders();
		ArrayList<PlayerProfileModel> forwarderFielders = handler.getForwarderFielders();
		ArrayList<PlayerProfileModel> goalKeeperFielders = handler.getGoalKeeperFielders();
		totalSelected = defenderFielders.size() + midFielders.size() +
				forwarderFielders.size() + goalKeeperFielders.size();
		TotalPlayerTV.setText(" " + (totalSelected) + " / 11");

		// Reaching eleven shows the button with the set-captain text. Any other count hides it,
		// which also hides a pending template offer.
		if (totalSelected == 11) {
			mSetLineUpButton.setText(getString(R.string.set_caption));
			mSetLineUpRL.setVisibility(View.VISIBLE);
			mNextIB.setVisibility(View.VISIBLE);
		} else {
			mSetLineUpRL.setVisibility(View.INVISIBLE);
		}

		// GK position.
		for (int i = 0; i < 1; i++) {
			if (i < goalKeeperFielders.size()) {
				player_container_4_ll.addView(getPlayerView(i, goalKeeperFielders.get(i), "GK"));
			} else {
				player_container_4_ll.addView(getPlayerView(i, null, "GK"));
			}

		}

		// Defenders position.
		for (int i = 0; i < handler.MAX_ALLOWED_DEFENDER; i++) {
			if (i < defenderFielders.size()) {
				player_container_3_ll.addView(getPlayerView(i, defenderFielders.get(i), "D"));
			} else {
				player_container_3_ll.addView(getPlayerView(i, null, "D"));
			}
		}

		// MID position
		for (int i = 0; i < handler.MAX_ALLOWED_MID_FIELDER; i++) {
			if (i < midFielders.size()) {
				player_container_2_ll.addView(getPlayerView(i, midFielders.get(i), "M"));
			} else {
				player_container_2_ll.addView(getPlayerView(i, null, "M"));
			}
		}

		// Forwarder position.
		for (int i = 0; i < handler.MAX_ALLOWED_FORWARDER_FIELDER; i++) {
			if (i < forwarderFielders.size()) {
				player_container_1_ll.addView(getPlayerView(i, forwarderFielders.get(i), "F"));
			} else {
				player_container_1_ll.addView(getPlayerView(i, null, "F"));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the pitch as it was. A completed pick drops the template offer,
		// since the user is now building the lineup by hand.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PLAYER_REQUEST) {
				isTemplateAvailable = false;
				mSetLineUpRL.setVisibility(View.INVISIBLE);
				setFormationPlayerSelected();
			}
		}
	}

	/**
	 * Starting point for this screen; it packs the two extras onCreate reads.
	 */
	public static Intent getIntent(Context context, String GameName, String ContestUniqueID) {
		Intent intent = new Intent(context, TeamSelectionActivity.class);
		intent.putExtra("GameName", GameName);
		intent.putExtra("ContestUniqueID", ContestUniqueID);
		return intent;
	}

	@Override
	public void onPermissionsGranted(final int requestCode) {

	}


	private void setToolBar() {

		mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
		setSupportActionBar(mToolbar);
		mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv);
		mRightTv = (TextView) mToolbar.findViewById(R.id.right_toolbar_tv);
		mLeftIb = (ImageButton) mToolbar.findViewById(R.id.left_ib);
		mRightIB = (ImageButton) mToolbar.findViewById(R.id.right_ib_1);
		mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);

		mLeftIb.setVisibility(View.VISIBLE);
		mRightIB.setVisibility(View.GONE);

		mLeftIb.setImageResource(R.drawable.icon_menu);

		mTitleTv.setText(GameName);

		mLeftIb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(MenuActivity.getIntent(mContext, false));
			}
		});

		// The balance is only shown for a logged-in session, i.e. a non-empty session key.
		if (!TextUtils.isEmpty(mSessionParam.session_key)) {
			String formatted = AmountUtil.formatAmount(mSessionParam.userCurrentBalance);
			mRightTv.setText("$" + formatted);
			mRightTv.setVisibility(View.VISIBLE);
			mRightTv.setTextColor(getResources().getColor(R.color.green_color));
		} else {
			mRightTv.setVisibility(View.INVISIBLE);
		}

		FontLoader.setProximaBoldTypeface(mTitleTv, mRightTv);
	}


	@Override
	public void onBackPressed() {
		backHandel(0);
	}

	@Override

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * type chooses what happens once leaving is allowed: 0 goes back, 1 calls the parent
	 * onDestroy, anything else goes back; this class only passes 0.
	 */
	private void backHandel(int type) {
		int CFS = 0;
		int CMS = 0;
		int CDS = 0;

		if (handler.getForwarderFielders() != null) {
			CFS = handler.getForwarderFielders().size();
		}
		if (handler.getMidFielders() != null) {
			CMS = handler.getMidFielders().size();
		}
		if (handler.getDefenderFielders() != null) {
			CDS = handler.getDefenderFielders().size();
		}
		// Only forwards, midfielders and defenders count here, so a lineup holding just a
		// goalkeeper leaves without asking.
		int totalSelectedPlayer = CFS + CMS + CDS;
		boolean isTrackBack = GlobalUtil.getPreGameID(mContext).getBoolean("is_track_back", false);

		if (totalSelectedPlayer > 0) {
			// With players chosen the user must confirm. Confirming drops the handler singleton
			// before leaving, so the next screen starts with a fresh one; the other buttons keep
			// the user here.
			AppDialog.YesNoDialog(mContext, getString(R.string.clear_team), getString(R.string.clear_team_msg), new AppDialog.OnButtonClickListener() {
				@Override
				public void onButtonOneClick() {
					handler.removeInstance();
					if (type == 0)
						TeamSelectionActivity.super.onBackPressed();
					else if (type == 1)
						TeamSelectionActivity.super.onDestroy();
					else {
						TeamSelectionActivity.super.onBackPressed();
					}
				}

				@Override
				public void onButtonTwoClick() {

				}

				@Override
				public void onCrossClick() {

				}
			});
		} else {
			if (type == 0)
				super.onBackPressed();
			else if (type == 1)
				super.onDestroy();
			else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Requires eleven players and a loaded mGameLineupDetailModel. An exception while building the
	 * body is caught, and whatever was built so far is still sent.
	 */
	private void submitLineupRequest() {
		mbaseReq = new BaseRequest<>(this);
		mApiInterface = ApiBuilderSingleton.getInstance(mContext);
		mBaseModel = new BaseModel(mContext);
		JsonObject inputs = new JsonObject();
		try {
			inputs.addProperty("contest_unique_id", ContestUniqueID);
			inputs.addProperty("contest_id", mGameLineupDetailModel.mContestDetail.getContest_id());
			inputs.addProperty("lineup_master_id", "0");
			inputs.addProperty("is_captain", mCaptionID);

			// One entry per player, added in the order forwards, midfielders, defenders,
			// goalkeeper. Each entry carries the server's position id looked up from the contest's
			// allowed positions.
			JsonArray jArray = new JsonArray();
			for (int i = 0; i < handler.getForwarderFielders().size(); i++) {
				JsonObject player = new JsonObject();
				player.addProperty("league_id", handler.getForwarderFielders().get(i).leagueID);
				player.addProperty("league_lineup_position_id", getLineupPosition("FW"));
				player.addProperty("player_unique_id", handler.getForwarderFielders().get(i).playerUID);
				player.addProperty("position", handler.getForwarderFielders().get(i).position);
				player.addProperty("season_game_unique_id", handler.getForwarderFielders().get(i).seasonGameUniqueID);
				player.addProperty("team_id", handler.getForwarderFielders().get(i).teamID);
				jArray.add(player);
			}
			for (int i = 0; i < handler.getMidFielders().size(); i++) {
				JsonObject player = new JsonObject();
				player.addProperty("league_id", handler.getMidFielders().get(i).leagueID);
				player.addProperty("league_lineup_position_id", getLineupPosition("MF"));
				player.addProperty("player_unique_id", handler.getMidFielders().get(i).playerUID);
				player.addProperty("position", handler.getMidFielders().get(i).position);
				player.addProperty("season_game_unique_id", handler.getMidFielders().get(i).seasonGameUniqueID);
				player.addProperty("team_id", handler.getMidFielders().get(i).teamID);
				jArray.add(player);
			}
			for (int i = 0; i < handler.getDefenderFielders().size(); i++) {
				JsonObject player = new JsonObject();
				player.addProperty("league_id", handler.getDefenderFielders().get(i).leagueID);
				player.addProperty("league_lineup_position_id", getLineupPosition("DF"));
				player.addProperty("player_unique_id", handler.getDefenderFielders().get(i).playerUID);
				player.addProperty("position", handler.getDefenderFielders().get(i).position);
				player.addProperty("season_game_unique_id", handler.getDefenderFielders().get(i).seasonGameUniqueID);
				player.addProperty("team_id", handler.getDefenderFielders().get(i).teamID);
				jArray.add(player);
			}
			for (int i = 0; i < handler.getGoalKeeperFielders().size(); i++) {
				JsonObject player = new JsonObject();
				player.addProperty("league_id", handler.getGoalKeeperFielders().get(i).leagueID);
				player.addProperty("league_lineup_position_id", getLineupPosition("GK"));
				player.addProperty("player_unique_id", handler.getGoalKeeperFielders().get(i).playerUID);
				player.addProperty("position", handler.getGoalKeeperFielders().get(i).position);
				player.addProperty("season_game_unique_id", handler.getGoalKeeperFielders().get(i).seasonGameUniqueID);
				player.addProperty("team_id", handler.getGoalKeeperFielders().get(i).teamID);
				jArray.add(player);
			}
			inputs.add("lineup", jArray);
			Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Written after the try block, so league_id is present even when building the lineup
		// failed.
		inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
		mbaseReq.setState(GlobalUtil.State);
		mbaseReq.setBaseRequest(inputs, "lineup/process_user_lineup", mSessionParam.session_key, new CallBackResponse() {
			@Override
			public void getResponse(Object response) {
				Log.v("resp", "respO: " + response.toString());
				// mBaseModel holds the parse state: isParse decides success and getDataObject
				// reads the payload that the later steps use.
				if (mBaseModel.isParse(response.toString())) {
					String s = response.toString();
					try {
						if (s != null) {
							JSONObject data = mBaseModel.getDataObject();
							String mLineupMasterID = data.optString("lineup_master_id", "");
							String currentBal = data.optString("user_current_balance");

							try {
								// The balance string is truncated to an int for the session, e.g.
								// "12.75" becomes 12; a missing or bad value only skips the
								// update. The dialog header still shows the raw string.
								mSessionParam.userCurrentBalance = (int) Double.parseDouble(currentBal);
								mSessionParam.persist(mContext);
							} catch (Exception e) {
								e.printStackTrace();
							}
							String gameTime = mGameLineupDetailModel.mContestDetail.getSeason_scheduled_date();
							String inputFormat = "yyyy-MM-dd hh:mm:ss";
							String formatedDate = gameTime;
							String formatedMsg = "";
							try {
								SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
								Date dd = sdf.parse(gameTime);
								Calendar cal = Calendar.getInstance();
								cal.setTime(dd);
								if(cal.get(Calendar.AM_PM) == Calendar.AM) {

								}

								int month = cal.get(Calendar.MONTH) + 1;

								// The kickoff is converted to local time and today's server time
								// is read in UTC. If the day label comes back as Today or Tomorrow
								// the message reads time plus label, otherwise time plus a date
								// such as "Sat 03/14".
								String matchDate = GlobalUtil.getDateFromLong(GlobalUtil.convertDateToTimeStampWithTimeZone(mGameLineupDetailModel.mContestDetail.getSeason_scheduled_date().trim()));
								String toDayString = GlobalUtil.getDateFromLongInUTC(mGameLineupDetailModel.mContestDetail.getToday());
								String mFormatedDate = GlobalUtil.getFormattedDateForContestName(toDayString, matchDate);
								if (mFormatedDate.equals("Today") || mFormatedDate.equals("Tomorrow")) {
									String mTime = DateUtil.dateFormat(matchDate, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
									formatedMsg = String.format(getString(R.string.confirmed_text_content), mTime, mFormatedDate);
								} else {
									String mDate = DateUtil.dateFormat(matchDate, "yyyy-MM-dd HH:mm:ss", "EEE MM/dd");
									String mTime = DateUtil.dateFormat(matchDate, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
									formatedMsg = String.format(getString(R.string.confirmed_text_content), mTime, mDate);
								}
								Log.i("Formated Date", "date :" + formatedDate);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Every way out of the dialog clears the selections first. The first
							// button goes to browsing games, the second saves this lineup as a
							// template using the new lineup_master_id, and the cross closes this
							// screen for the pre-game view.
							AppDialog.showDialogThreeHeader(mContext, "$" + currentBal, formatedMsg, new AppDialog.OnButtonClickListener() {
								@Override
								public void onButtonOneClick() {
									handler.clearAllSelections();
									startActivity(BrowseGamesActivity.getIntent(mContext));
								}

								@Override
								public void onButtonTwoClick() {
									handler.clearAllSelections();
									saveTemplateRequest(mLineupMasterID);

								}

								@Override
								public void onCrossClick() {
									handler.clearAllSelections();
									finish();
									startActivity(PreGameActivity.getIntent(mContext, ContestUniqueID, 1,
											GameName, null, GlobalUtil.getDateFromLongInUTC(mGameLineupDetailModel.mContestDetail.getToday())));

								}
							});

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					AppDialog.OkDialog(mContext, getString(R.string.app_name), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
						@Override
						public void onButtonOneClick() {
							JSONObject data = mBaseModel.getDataObject();
							// On a failed submit, closing the message only navigates when the
							// server's data says redirect_url is browse_game; then the back stack
							// is cleared and browsing starts fresh.
							if (data != null && data.optString("redirect_url").equals("browse_game")) {
								finishAllActivities();
								startActivity(BrowseGamesActivity.getIntent(mContext));

							}
						}

						@Override
						public void onButtonTwoClick() {

						}

						@Override
						public void onCrossClick() {

						}
					});
				}
			}


			@Override
			public void getError(Object response, String error) {
				// The inline alert is added only when offline; the dialog is shown in every error
				// case.
				if (!checkConnection()) {
					mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
				}

				AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
					@Override
					public void onButtonOneClick() {
					}

					@Override
					public void onButtonTwoClick() {

					}

					@Override
					public void onCrossClick() {

					}
				});

			}
		}, isBackground);

	}

	/**
	 * Linear scan of the contest's allowed positions by name. If several match, the last one wins;
	 * if none match, the result is an empty string.
	 */
	private String getLineupPosition(String Position) {
		String positionID = "";
		for (int i = 0; i < mGameLineupDetailModel.allowedPositions.size(); i++) {
			if (Position.equals(mGameLineupDetailModel.allowedPositions.get(i).getPosition_name())) {
				positionID = mGameLineupDetailModel.allowedPositions.get(i).getLeague_lineup_position_id();
			}
		}
		return positionID;
	}


	/**
	 * Called after a successful submit. On success it opens the pre-game screen and finishes; on
	 * error closing the dialog finishes this screen.
	 */
	private void saveTemplateRequest(String lineupMasterID) {
		mbaseReq = new BaseRequest<>(this);
		mApiInterface = ApiBuilderSingleton.getInstance(mContext);
		mBaseModel = new BaseModel(mContext);
		JsonObject inputs = new JsonObject();
		try {
			inputs.addProperty("lineup_master_id", lineupMasterID);
			// This league_id is overwritten after the try block by the value from Functions, so
			// that value is the one sent.
			inputs.addProperty("league_id", mGameLineupDetailModel.mContestDetail.getLeague_id());
			Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
		mbaseReq.setBaseRequest(inputs, "lineup/save_user_lineup_template", mSessionParam.session_key, new CallBackResponse() {
			@Override
			public void getResponse(Object response) {
				Log.v("resp", "respO: " + response.toString());
				if (mBaseModel.isParse(response.toString())) {
					if (response.toString() != null) {
						String s = mBaseModel.Message;
						startActivity(PreGameActivity.getIntent(mContext, ContestUniqueID, 1,
								GameName, null, GlobalUtil.getDateFromLongInUTC(mGameLineupDetailModel.mContestDetail.getToday())));
						finish();
					}
				}
			}


			@Override
			public void getError(Object response, String error) {
				if (!checkConnection()) {
					mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
				}

				AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
					@Override
					public void onButtonOneClick() {
						finish();
					}

					@Override
					public void onButtonTwoClick() {

					}

					@Override
					public void onCrossClick() {

					}
				});
			}
		}, isBackground);

	}

	/**
	 * Runs only after lineup_detail succeeds. The whole response, not just its data object, is
	 * mapped to LineupTemplate.
	 */
	private void getSavedTemplateRequest() {
		mbaseReq = new BaseRequest<>(this);
		mApiInterface = ApiBuilderSingleton.getInstance(mContext);
		mBaseModel = new BaseModel(mContext);
		JsonObject inputs = new JsonObject();
		try {
			inputs.addProperty("contest_unique_id", ContestUniqueID);
			Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
		mbaseReq.setBaseRequest(inputs, "lineup/get_user_lineup_template", mSessionParam.session_key, new CallBackResponse() {
			@Override
			public void getResponse(Object response) {
				Log.v("resp", "respO: " + response.toString());
				if (mBaseModel.isParse(response.toString())) {
					if (response.toString() != null) {
						Gson gson = new Gson();

						lineupTemplate = gson.fromJson(response.toString(), LineupTemplate.class);
						ArrayList<PlayerProfileModel> list = lineupTemplate.getmPlayerProfileModels();
						// An empty template changes nothing. A non-empty one shows the button with
						// the load-template text and hides the next arrow until the template is
						// used.
						if (list.size() > 0) {
							mSetLineUpRL.setVisibility(View.VISIBLE);
							isTemplateAvailable = true;
							mSetLineUpButton.setText(getString(R.string.load_lineup_from_template));
							mNextIB.setVisibility(View.GONE);
						}
					}
				}
			}


			@Override
			public void getError(Object response, String error) {
				if (!checkConnection()) {
					mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
				}

				AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
					@Override
					public void onButtonOneClick() {
						finish();
					}

					@Override
					public void onButtonTwoClick() {

					}

					@Override
					public void onCrossClick() {

					}
				});
			}
		}, isBackground);
	}

	/**
	 * First request of the screen. On success it fills the contest model and countdown, then
	 * either leaves for browsing games if the user has already joined, or chains the template
	 * request.
	 */
	private void getGameDetailRequest() {
		mbaseReq = new BaseRequest<>(this);
		mApiInterface = ApiBuilderSingleton.getInstance(mContext);
		mBaseModel = new BaseModel(mContext);
		JsonObject inputs = new JsonObject();
		try {
			inputs.addProperty("contest_unique_id", ContestUniqueID);
			Log.i("Lineup Data", "Lineup request Inputs :" + inputs.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputs.addProperty("league_id", Functions.getInstance().getLeagueId());
		mbaseReq.setBaseRequest(inputs, "lineup/lineup_detail", mSessionParam.session_key, new CallBackResponse() {
			@Override
			public void getResponse(Object response) {
				Log.v("resp", "respO: " + response.toString());
				if (mBaseModel.isParse(response.toString())) {
					if (response.toString() != null) {
						Gson gson = new Gson();
						// Concatenating with "" turns the data JSONObject into its text for Gson.
						mGameLineupDetailModel = gson.fromJson(mBaseModel.getDataObject() + "", GameLineupDetailModel.class);
						ContestName = mGameLineupDetailModel.mContestDetail.getContest_name();
						getRemainTime();

						if (mGameLineupDetailModel.IsUserJoined) {
							startActivity(BrowseGamesActivity.getIntent(mContext));
							finish();
						} else {
							handler = LineupFormationHandler.getInstance();
							getSavedTemplateRequest();
						}
					}
				} else {
					// A server-reported failure shows the message with a single OK that closes
					// this screen.
					AppDialog.showDialog(mContext, getString(R.string.sorry), "", mBaseModel.Message, getString(R.string.ok), new AppDialog.OnButtonClickListener() {
						@Override
						public void onButtonOneClick() {
							finish();
						}

						@Override
						public void onButtonTwoClick() {

						}

						@Override
						public void onCrossClick() {

						}
					}, "", false);
				}
			}


			@Override
			public void getError(Object response, String error) {
				if (!checkConnection()) {
					mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error, false);
				}

				AppDialog.OkDialog(mContext, getString(R.string.app_name), error, new AppDialog.OnButtonClickListener() {
					@Override
					public void onButtonOneClick() {
						finish();
					}

					@Override
					public void onButtonTwoClick() {

					}

					@Override
					public void onCrossClick() {

					}
				});
			}

		}, isBackground);

	}


	/**
	 * Maps Calendar day numbers 1 (Sunday) to 7 (Saturday) to short names; any other value gives
	 * an empty string.
	 */
	public String getDayOfWeek(int day) {
		String dayOfWeek = "";

		if (1 == day) {
			dayOfWeek = "Sun";
		} else if (2 == day) {
			dayOfWeek = "Mon";
		} else if (3 == day) {
			dayOfWeek = "Tue";
		} else if (4 == day) {
			dayOfWeek = "Wed";
		} else if (5 == day) {
			dayOfWeek = "Thu";
		} else if (6 == day) {
			dayOfWeek = "Fri";
		} else if (7 == day) {
			dayOfWeek = "Sat";
		}
		return dayOfWeek;
	}

	/**
	 * Both values come from the server in milliseconds, so the countdown does not depend on the
	 * device clock. A start time not after today leaves the label untouched.
	 */
	private void getRemainTime() {
		long currentMillis = mGameLineupDetailModel.mContestDetail.getToday();

		long diff = mGameLineupDetailModel.mContestDetail.getContest_starts_in() - currentMillis;
		if (diff > 0) {
			// Example: diff 90,061,000 ms gives 1501 minutes, 25 hours, 1 day, hr 1, mi 1, shown
			// as "1 Day 1 Hour". Diff 5,400,000 gives 90 minutes, hr 1, mi 30, shown as "1 Hour 30
			// Mins". Under one minute the text is empty.
			long min = (diff / 1000L) / 60;
			long hour = min / 60;
			long day = hour / 24;
			long hr = hour % 24;
			long mi = min % 60;

			// Once there is at least one day left, minutes are not shown.
			if (day > 0) {
				if (hr > 0) {
					mGameTimeTV.setText(day + " Day" + gets(day) + " " + hr + " Hour" + gets(hr));
				} else {
					mGameTimeTV.setText(day + " Day" + gets(day));
				}
			} else {
				String mdata = "";
				if (hr > 0) {
					mdata = hr + " Hour" + gets(hr);
				}
				if (mi > 0) {
					mdata += " " + mi + " Min" + gets(mi);
				}
				mGameTimeTV.setText(mdata);
			}
		}
	}


	/**
	 * Plural suffix: counts above 1 get "s", so 0 and 1 get none.
	 */
	String gets(long count) {
		return count > 1 ? "s" : "";
	}

	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		super.onNetworkConnectionChanged(isConnected);
		if (isConnected) {
			mErrorLayout.hideErrorLayout();
			// The network callback comes from RuntimePermissionsActivity; on reconnect the error
			// bar is hidden and the inherited refreshOnConnected runs.
			refreshOnConnected();
		} else {
			mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
		}
	}

	/**
	 * Uses the toolbar badge view, so it must run after setToolBar. The stored count is parsed as
	 * an int, with "0" when absent, and is shown only above zero and only for a logged-in session.
	 */
	private void badgeCountTv() {
		if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext)
				.getString("badge_count_value", "0")) > 0
				&& !TextUtils.isEmpty(mSessionParam.session_key)) {
			mBadgeCountTv.setText(""
					+ GlobalUtil.getBadgeCount(mContext).getString(
					"badge_count_value", "0"));
			mBadgeCountTv.setVisibility(View.VISIBLE);

		} else {
			mBadgeCountTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Live badge updates arrive as a string extra. Counts above zero are shown as sent; zero or
	 * less hides the badge.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("broadcast_badge_count")) {
				if (Integer.parseInt(intent.getStringExtra("handle_badge_count")) > 0) {
					mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
					mBadgeCountTv.setVisibility(View.VISIBLE);

				} else {
					mBadgeCountTv.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");

		// Registering here and unregistering in onPause means badge broadcasts only reach the
		// screen while it is in the foreground.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
				intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}


}
