/*
 * Connects the views of SwapPlayerListActivity's layout to that activity's fields for ButterKnife.
 * The constructor looks up twenty-five required views by id and assigns them directly, so the
 * target fields must be visible within this package. unbind nulls every one of them and drops the
 * target. The views form four position groups (forwards, midfielders, defenders and goalkeepers),
 * each with the same five kinds of view, plus the title, toolbar, left button, title text and back
 * button.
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

public class SwapPlayerListActivity_ViewBinding<T extends SwapPlayerListActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    @UiThread
    public SwapPlayerListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if its id is missing from source or
        // the view is not of the given class; the quoted field description is only used in that
        // message.
        target.mSelectPlayerTitleTv = Utils.findRequiredViewAsType(source, R.id.select_player_title_tv, "field 'mSelectPlayerTitleTv'", TextView.class);
        // Each position group binds five views: a team-view TextView, a header TextView, a
        // down-arrow ImageView, a RelativeLayout and a LinearLayout. The lookups are ordered by
        // kind of view rather than by group, so the goalkeeper team view comes first here and its
        // other four views come later.
        target.mGKTeamView = Utils.findRequiredViewAsType(source, R.id.gk_view_tv, "field 'mGKTeamView'", TextView.class);
        target.mForwardTeamView = Utils.findRequiredViewAsType(source, R.id.forward_team_view_tv, "field 'mForwardTeamView'", TextView.class);
        target.mForwardTv = Utils.findRequiredViewAsType(source, R.id.forward_tv, "field 'mForwardTv'", TextView.class);
        target.mMidFieldersViewTv = Utils.findRequiredViewAsType(source, R.id.midfielders_view_tv, "field 'mMidFieldersViewTv'", TextView.class);
        target.mMidFieldersTv = Utils.findRequiredViewAsType(source, R.id.midfielders_tv, "field 'mMidFieldersTv'", TextView.class);
        target.mDefendersViewTv = Utils.findRequiredViewAsType(source, R.id.defenders_view_tv, "field 'mDefendersViewTv'", TextView.class);
        target.mDefendersTv = Utils.findRequiredViewAsType(source, R.id.defenders_tv, "field 'mDefendersTv'", TextView.class);
        target.mGKTv = Utils.findRequiredViewAsType(source, R.id.gk_tv, "field 'mGKTv'", TextView.class);
        target.mForwardDownIv = Utils.findRequiredViewAsType(source, R.id.forward_down_arrow_iv, "field 'mForwardDownIv'", ImageView.class);
        target.mMidFDownIv = Utils.findRequiredViewAsType(source, R.id.midf_down_arrow_iv, "field 'mMidFDownIv'", ImageView.class);
        target.mDefenderDownIv = Utils.findRequiredViewAsType(source, R.id.defenders_down_arrow_iv, "field 'mDefenderDownIv'", ImageView.class);
        target.mGKDownIv = Utils.findRequiredViewAsType(source, R.id.gk_down_arrow_iv, "field 'mGKDownIv'", ImageView.class);
        target.mForwardRl = Utils.findRequiredViewAsType(source, R.id.forward_rl, "field 'mForwardRl'", RelativeLayout.class);
        target.mMidFieldersRl = Utils.findRequiredViewAsType(source, R.id.midfielders_rl, "field 'mMidFieldersRl'", RelativeLayout.class);
        target.mDefendersRl = Utils.findRequiredViewAsType(source, R.id.defenders_rl, "field 'mDefendersRl'", RelativeLayout.class);
        target.mGKRl = Utils.findRequiredViewAsType(source, R.id.gk_rl, "field 'mGKRl'", RelativeLayout.class);
        target.mForwardsLl = Utils.findRequiredViewAsType(source, R.id.forwards_ll, "field 'mForwardsLl'", LinearLayout.class);
        target.mMidFieldersLl = Utils.findRequiredViewAsType(source, R.id.midfielders_ll, "field 'mMidFieldersLl'", LinearLayout.class);
        target.mDefendersLl = Utils.findRequiredViewAsType(source, R.id.defenders_ll, "field 'mDefendersLl'", LinearLayout.class);
        target.mGKLl = Utils.findRequiredViewAsType(source, R.id.gk_ll, "field 'mGKLl'", LinearLayout.class);
        // These three ids are the same ones SwapPlayerActivity binds for its toolbar, left button
        // and title, so both layouts must define them with matching view types.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
        target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // mBackIB is bound as an ImageButton, unlike mLeftIb, which is an ImageView, so the
        // back_ib view must be an ImageButton or a subclass of it.
        target.mBackIB = Utils.findRequiredViewAsType(source, R.id.back_ib, "field 'mBackIB'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fields nulled here must match those the constructor assigns; any field left out
        // would keep its view after unbinding.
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

        this.target = null;
    }
}
