/*
 * Binds LiveGameTab3Fragment's header text, match list and refresh layout to its fields, and
 * clears them on unbind. The fields are protected or public, which lets this same-package class
 * assign them. Calling unbind twice throws IllegalStateException.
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

public class LiveGameTab3Fragment_ViewBinding<T extends LiveGameTab3Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveGameTab3Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has another type, and the quoted
    // field name appears in that failure.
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
