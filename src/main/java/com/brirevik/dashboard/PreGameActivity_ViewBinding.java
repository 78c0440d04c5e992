/*
 * Looks up the pager and tab strip under the given root and stores them on the activity. unbind
 * then empties both fields and the target reference. The constructor is marked for the UI thread.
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
 * Binds PreGameActivity's pager and tab strip from pregame_activity.
 */
public class PreGameActivity_ViewBinding<T extends PreGameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreGameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call is rejected here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
