/*
 * Connects each view field of a GameCenterSimpleAdapter row holder to its child view in an
 * inflated row, and later releases those references. The constructor looks up every field by
 * resource id in the given source view. unbind sets the same fields back to null and drops the
 * target, so a binding can be cleared only once. The field list in both methods must stay in step
 * with the holder's annotated fields.
 */
package com.brirevik.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;
import com.brirevik.widget.LiveStatusView;
import com.brirevik.widget.PlayerView;
import com.brirevik.widget.StatusView;

public class GameCenterSimpleAdapter$ViewHolder_ViewBinding<T extends GameCenterSimpleAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it touches the row's view hierarchy right after inflation.
   */
  @UiThread
  public GameCenterSimpleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the row has no view with that
    // id, or if the view is not of the given class. A layout change that drops one of these ids
    // therefore breaks row creation at once.
    target.setToWinTv = Utils.findRequiredViewAsType(source, R.id.set_to_win_tv, "field 'setToWinTv'", TextView.class);
    target.liveGameRl = Utils.findRequiredViewAsType(source, R.id.live_game_rl, "field 'liveGameRl'", RelativeLayout.class);
    target.gameSheduleTv = Utils.findRequiredViewAsType(source, R.id.game_shedule_tv, "field 'gameSheduleTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'pointsTv'", TextView.class);
    target.pointsLabelTv = Utils.findRequiredViewAsType(source, R.id.points_label_tv, "field 'pointsLabelTv'", TextView.class);
    target.topPlayerTv = Utils.findRequiredViewAsType(source, R.id.top_player_tv, "field 'topPlayerTv'", TextView.class);
    target.entryFeeTv = Utils.findRequiredViewAsType(source, R.id.entry_fee_tv, "field 'entryFeeTv'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.browseUpcommingGamesTv = Utils.findRequiredViewAsType(source, R.id.browse_upcomming_games_tv, "field 'browseUpcommingGamesTv'", TextView.class);
    target.browseUpcommingGamesRl = Utils.findRequiredViewAsType(source, R.id.browse_upcomming_games_rl, "field 'browseUpcommingGamesRl'", RelativeLayout.class);
    target.setLinupBtn = Utils.findRequiredViewAsType(source, R.id.set_linup_btn, "field 'setLinupBtn'", Button.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.mLiveStatusView = Utils.findRequiredViewAsType(source, R.id.status_liveView, "field 'mLiveStatusView'", LiveStatusView.class);
    target.no_live_tv = Utils.findRequiredViewAsType(source, R.id.no_live_tv, "field 'no_live_tv'", TextView.class);
    // This is the only lookup without a type cast, because the holder field is a plain View.
    target.live_line_v = Utils.findRequiredView(source, R.id.live_line_v, "field 'live_line_v'");
    target.zoomIv = Utils.findRequiredViewAsType(source, R.id.zoom_iv, "field 'zoomIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setToWinTv = null;
    target.liveGameRl = null;
    target.gameSheduleTv = null;
    target.balanceTv = null;
    target.statusTv = null;
    target.pointsTv = null;
    target.pointsLabelTv = null;
    target.topPlayerTv = null;
    target.entryFeeTv = null;
    target.playerView = null;
    target.browseUpcommingGamesTv = null;
    target.browseUpcommingGamesRl = null;
    target.setLinupBtn = null;
    target.statusView = null;
    target.mLiveStatusView = null;
    target.no_live_tv = null;
    target.live_line_v = null;
    target.zoomIv = null;

    // Cleared last, because the fields above are reached through the local copy.
    this.target = null;
  }
}
