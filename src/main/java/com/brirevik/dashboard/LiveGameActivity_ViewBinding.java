/*
 * Copies the tab strip and pager found under the given root into the activity's fields when it is
 * constructed. unbind later nulls those fields and the target, so each instance serves one bind
 * and one unbind.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Binds LiveGameActivity's tab strip and pager from live_game_activity.
 */
public class LiveGameActivity_ViewBinding<T extends LiveGameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveGameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised if tabs is missing or is not a
    // TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
