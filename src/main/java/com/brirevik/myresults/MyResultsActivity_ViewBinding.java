/*
 * Copies eight views out of an inflated layout into fields of a MyResultsActivity, or a subclass
 * of it, at construction. Each view is looked up by resource id and checked for type. unbind()
 * later sets those same fields back to null and forgets the target.
 */
package com.brirevik.myresults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class MyResultsActivity_ViewBinding<T extends MyResultsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyResultsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from source or the view has another class. The quoted field name goes into that message.
    target.mResultsRv = Utils.findRequiredViewAsType(source, R.id.my_results_rv, "field 'mResultsRv'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mRightTV = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'mRightTV'", TextView.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.swipe_rl = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'swipe_rl'", SwipeRefreshLayout.class);
    target.no_data_available_tv = Utils.findRequiredViewAsType(source, R.id.no_data_available_tv, "field 'no_data_available_tv'", TextView.class);
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws here, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mResultsRv = null;
    target.mToolbar = null;
    target.mRightTV = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.swipe_rl = null;
    target.no_data_available_tv = null;
    target.mBadgeCountTv = null;

    // Dropping this reference is what marks the binding as used up for the check above.
    this.target = null;
  }
}
