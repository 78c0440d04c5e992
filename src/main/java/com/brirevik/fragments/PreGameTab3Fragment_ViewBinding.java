/*
 * Binds PreGameTab3Fragment's three annotated fields to the group header text, the schedule list
 * and the swipe layout of its inflated view, writing directly into the fragment's non-private
 * fields. unbind nulls those fields and the target; calling unbind a second time throws
 * IllegalStateException.
 */
package com.brirevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class PreGameTab3Fragment_ViewBinding<T extends PreGameTab3Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public PreGameTab3Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mGroupHeaderTv = Utils.findRequiredViewAsType(source, R.id.group_header_tv, "field 'mGroupHeaderTv'", TextView.class);
    target.mScheduleRv = Utils.findRequiredViewAsType(source, R.id.schedule_rv, "field 'mScheduleRv'", RecyclerView.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mGroupHeaderTv = null;
    target.mScheduleRv = null;
    target.mSwipeRL = null;

    this.target = null;
  }
}
