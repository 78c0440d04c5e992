/*
 * Connects twenty-five view fields of SubtitudePlayerListActivity to views under a root view by ID
 * and type, and nulls them all on unbind. Four groups of five fields (forwards, midfielders,
 * defenders and GK) each take two TextViews, a down-arrow ImageView, a RelativeLayout and a
 * LinearLayout. Further fields take a select-player title, the toolbar, its left image, its title
 * and a back button. A missing view or a view of the wrong class makes the constructor throw,
 * naming the field, and unbind may run only once.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class SubtitudePlayerListActivity_ViewBinding<T extends SubtitudePlayerListActivity> implements Unbinder {
  protected T target;

  /**
   * Binds every field in one pass; the first view that cannot be found or cast stops the binding
   * at that field.
   */
  @UiThread
  public SubtitudePlayerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The title and the four TextView pairs are bound first.
    target.mSelectPlayerTitleTv = Utils.findRequiredViewAsType(source, R.id.select_player_title_tv, "field 'mSelectPlayerTitleTv'", TextView.class);
    target.mGKTeamView = Utils.findRequiredViewAsType(source, R.id.gk_view_tv, "field 'mGKTeamView'", TextView.class);
    target.mForwardTeamView = Utils.findRequiredViewAsType(source, R.id.forward_team_view_tv, "field 'mForwardTeamView'", TextView.class);
    target.mForwardTv = Utils.findRequiredViewAsType(source, R.id.forward_tv, "field 'mForwardTv'", TextView.class);
    target.mMidFieldersViewTv = Utils.findRequiredViewAsType(source, R.id.midfielders_view_tv, "field 'mMidFieldersViewTv'", TextView.class);
    target.mMidFieldersTv = Utils.findRequiredViewAsType(source, R.id.midfielders_tv, "field 'mMidFieldersTv'", TextView.class);
    target.mDefendersViewTv = Utils.findRequiredViewAsType(source, R.id.defenders_view_tv, "field 'mDefendersViewTv'", TextView.class);
    target.mDefendersTv = Utils.findRequiredViewAsType(source, R.id.defenders_tv, "field 'mDefendersTv'", TextView.class);
    target.mGKTv = Utils.findRequiredViewAsType(source, R.id.gk_tv, "field 'mGKTv'", TextView.class);
    // The four down-arrow images are bound as ImageView, so their layout elements must be
    // ImageView or a subclass.
    target.mForwardDownIv = Utils.findRequiredViewAsType(source, R.id.forward_down_arrow_iv, "field 'mForwardDownIv'", ImageView.class);
    target.mMidFDownIv = Utils.findRequiredViewAsType(source, R.id.midf_down_arrow_iv, "field 'mMidFDownIv'", ImageView.class);
    target.mDefenderDownIv = Utils.findRequiredViewAsType(source, R.id.defenders_down_arrow_iv, "field 'mDefenderDownIv'", ImageView.class);
    target.mGKDownIv = Utils.findRequiredViewAsType(source, R.id.gk_down_arrow_iv, "field 'mGKDownIv'", ImageView.class);
    // The RelativeLayout and LinearLayout fields below must have those exact layout classes or
    // subclasses in the layout file, or the cast check throws.
    target.mForwardRl = Utils.findRequiredViewAsType(source, R.id.forward_rl, "field 'mForwardRl'", RelativeLayout.class);
    target.mMidFieldersRl = Utils.findRequiredViewAsType(source, R.id.midfielders_rl, "field 'mMidFieldersRl'", RelativeLayout.class);
    target.mDefendersRl = Utils.findRequiredViewAsType(source, R.id.defenders_rl, "field 'mDefendersRl'", RelativeLayout.class);
    target.mGKRl = Utils.findRequiredViewAsType(source, R.id.gk_rl, "field 'mGKRl'", RelativeLayout.class);
    target.mForwardsLl = Utils.findRequiredViewAsType(source, R.id.forwards_ll, "field 'mForwardsLl'", LinearLayout.class);
    target.mMidFieldersLl = Utils.findRequiredViewAsType(source, R.id.midfielders_ll, "field 'mMidFieldersLl'", LinearLayout.class);
    target.mDefendersLl = Utils.findRequiredViewAsType(source, R.id.defenders_ll, "field 'mDefendersLl'", LinearLayout.class);
    target.mGKLl = Utils.findRequiredViewAsType(source, R.id.gk_ll, "field 'mGKLl'", LinearLayout.class);
    // Toolbar IDs tool_bar_layout, left_ib and title_tv are the same IDs SubstitudePlayerActivity
    // binds, so both screens expect the same toolbar views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // back_ib is required as an ImageButton, while left_ib only needs to be an ImageView.
    target.mBackIB = Utils.findRequiredViewAsType(source, R.id.back_ib, "field 'mBackIB'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is set to null in the same order it was bound.
    target.mSelectPlayerTitleTv = null;
    target.mGKTeamView = null;
    target.mForwardTeamView = null;
    target.mForwardTv = null;
    target.mMidFieldersViewTv = null;
    target.mMidFieldersTv = null;
    target.mDefendersViewTv = null;
    target.mDefendersTv = null;
    target.mGKTv = null;
    target.mForwardDownIv = null;
    target.mMidFDownIv = null;
    target.mDefenderDownIv = null;
    target.mGKDownIv = null;
    target.mForwardRl = null;
    target.mMidFieldersRl = null;
    target.mDefendersRl = null;
    target.mGKRl = null;
    target.mForwardsLl = null;
    target.mMidFieldersLl = null;
    target.mDefendersLl = null;
    target.mGKLl = null;
    target.mToolbar = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mBackIB = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
