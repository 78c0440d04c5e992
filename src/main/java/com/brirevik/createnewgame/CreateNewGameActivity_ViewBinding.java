/*
 * Binds ten view fields of CreateNewGameActivity to views found by id in a source view, and clears
 * them again in unbind. The constructor looks up each id with findRequiredViewAsType, which fails
 * when a view is absent or of the wrong type and names the field in its message. unbind nulls
 * every field it set and then drops the target.
 */
package com.brirevik.createnewgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class CreateNewGameActivity_ViewBinding<T extends CreateNewGameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateNewGameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup order has no effect on the result; each field depends only on its own id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPublicGamesTv = Utils.findRequiredViewAsType(source, R.id.public_games_tv, "field 'mPublicGamesTv'", TextView.class);
    target.mPrivateGamesTv = Utils.findRequiredViewAsType(source, R.id.private_games_tv, "field 'mPrivateGamesTv'", TextView.class);
    target.mByInvitationTv = Utils.findRequiredViewAsType(source, R.id.by_invitation_tv, "field 'mByInvitationTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'mRightTv'", TextView.class);
    target.mPublicRv = Utils.findRequiredViewAsType(source, R.id.public_rv, "field 'mPublicRv'", RecyclerView.class);
    target.mPrivateRv = Utils.findRequiredViewAsType(source, R.id.private_rv, "field 'mPrivateRv'", RecyclerView.class);
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mPublicGamesTv = null;
    target.mPrivateGamesTv = null;
    target.mByInvitationTv = null;
    target.mRightTv = null;
    target.mPublicRv = null;
    target.mPrivateRv = null;
    target.mBadgeCountTv = null;

    // Clearing target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
