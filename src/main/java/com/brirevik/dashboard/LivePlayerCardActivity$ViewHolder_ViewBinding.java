/*
 * Looks up each view of the live player card header inside a given root view and stores it into
 * the matching field of the holder, then clears those same fields on unbind. The constructor does
 * every lookup at once, so each listed id must be present in the inflated layout with the stated
 * type, or findRequiredViewAsType throws and no holder is usable. The holder reference is kept so
 * unbind can reach the same fields, and it is dropped afterwards, which makes a second unbind
 * fail.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;
import com.brirevik.areachathelper.AreaChart;

public class LivePlayerCardActivity$ViewHolder_ViewBinding<T extends LivePlayerCardActivity.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; non-null from construction until unbind, and its null state is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public LivePlayerCardActivity$ViewHolder_ViewBinding(T target, View source) {
    // Stored first so unbind, which takes no arguments, can clear the same holder later.
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // is not of the requested class; the class argument decides the cast.
    target.mBackIV = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIV'", ImageView.class);
    target.playerNameIv = Utils.findRequiredViewAsType(source, R.id.player_name_iv, "field 'playerNameIv'", ImageView.class);
    target.playerPositionTv = Utils.findRequiredViewAsType(source, R.id.player_position_tv, "field 'playerPositionTv'", TextView.class);
    target.playerImageRl = Utils.findRequiredViewAsType(source, R.id.player_image_rl, "field 'playerImageRl'", RelativeLayout.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerNameTv'", TextView.class);
    target.playerOwnedTv = Utils.findRequiredViewAsType(source, R.id.player_owned_tv, "field 'playerOwnedTv'", TextView.class);
    target.playerClubTv = Utils.findRequiredViewAsType(source, R.id.player_club_tv, "field 'playerClubTv'", TextView.class);
    target.playerCityTv = Utils.findRequiredViewAsType(source, R.id.player_city_tv, "field 'playerCityTv'", TextView.class);
    target.playerClubLl = Utils.findRequiredViewAsType(source, R.id.player_club_ll, "field 'playerClubLl'", LinearLayout.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.sheduleLl = Utils.findRequiredViewAsType(source, R.id.shedule_ll, "field 'sheduleLl'", LinearLayout.class);
    target.averagePerMatchTv = Utils.findRequiredViewAsType(source, R.id.average_per_match_tv, "field 'averagePerMatchTv'", TextView.class);
    target.formLastThreeMatchesTv = Utils.findRequiredViewAsType(source, R.id.form_last_three_matches_tv, "field 'formLastThreeMatchesTv'", TextView.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.points_ll, "field 'pointsLl'", LinearLayout.class);
    target.whitebox = Utils.findRequiredViewAsType(source, R.id.whitebox, "field 'whitebox'", RelativeLayout.class);
    target.mCaptionLL = Utils.findRequiredViewAsType(source, R.id.caption_ll, "field 'mCaptionLL'", LinearLayout.class);
    target.mSubsLL = Utils.findRequiredViewAsType(source, R.id.sub_ll, "field 'mSubsLL'", LinearLayout.class);
    target.mCaptionIV = Utils.findRequiredViewAsType(source, R.id.player_caption_tv, "field 'mCaptionIV'", ImageView.class);
    target.mSubCountTV = Utils.findRequiredViewAsType(source, R.id.sub_count_tv, "field 'mSubCountTV'", TextView.class);
    target.mChartLL = Utils.findRequiredViewAsType(source, R.id.chart_ll, "field 'mChartLL'", LinearLayout.class);
    target.mStateHeaderLL = Utils.findRequiredViewAsType(source, R.id.state_header_ll, "field 'mStateHeaderLL'", LinearLayout.class);
    target.mSwapButton = Utils.findRequiredViewAsType(source, R.id.select_player_btn, "field 'mSwapButton'", Button.class);
    // The layout must hold an AreaChart, or a subclass of it, at this id for the cast to succeed.
    target.stackChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'stackChart'", AreaChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clears work on one reference.
    T target = this.target;
    // Guards against unbinding twice, since after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the holder outlive its views without keeping them reachable.
    target.mBackIV = null;
    target.playerNameIv = null;
    target.playerPositionTv = null;
    target.playerImageRl = null;
    target.playerNameTv = null;
    target.playerOwnedTv = null;
    target.playerClubTv = null;
    target.playerCityTv = null;
    target.playerClubLl = null;
    target.dayTv = null;
    target.sheduleLl = null;
    target.averagePerMatchTv = null;
    target.formLastThreeMatchesTv = null;
    target.pointsLl = null;
    target.whitebox = null;
    target.mCaptionLL = null;
    target.mSubsLL = null;
    target.mCaptionIV = null;
    target.mSubCountTV = null;
    target.mChartLL = null;
    target.mStateHeaderLL = null;
    target.mSwapButton = null;
    target.stackChart = null;

    // Dropped last, after the fields are cleared, so a later unbind hits the guard above.
    this.target = null;
  }
}
