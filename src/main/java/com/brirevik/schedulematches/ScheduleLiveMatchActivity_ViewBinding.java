/*
 * Looks up each required view by ID in a source view and assigns it to the matching field of a
 * ScheduleLiveMatchActivity, then sets those fields back to null on unbind. Binding has to happen
 * before the activity uses its views. As in standard ButterKnife, findRequiredViewAsType takes the
 * field name so its failure message can name the field when a view is missing or has the wrong
 * type.
 */
package com.brirevik.schedulematches;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class ScheduleLiveMatchActivity_ViewBinding<T extends ScheduleLiveMatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScheduleLiveMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mExpandLv = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'mExpandLv'", ExpandableListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'mRightTv'", TextView.class);
    target.mRightIb = Utils.findRequiredViewAsType(source, R.id.right_ib_1, "field 'mRightIb'", ImageButton.class);
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so any second call fails here instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandLv = null;
    target.mToolbar = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mSwipeRL = null;
    target.mRightTv = null;
    target.mRightIb = null;
    target.mBadgeCountTv = null;

    this.target = null;
  }
}
