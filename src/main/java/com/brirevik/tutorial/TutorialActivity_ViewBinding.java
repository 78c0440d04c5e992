/*
 * Connects TutorialActivity's seven annotated view fields to views in the activity layout, and
 * sets them all back to null in unbind. mToolbarView is looked up as a plain View; every other
 * field is cast to its declared type: Toolbar, Button, ImageView or TextView. A lookup throws when
 * its id is absent from the layout or the view has the wrong type. Unbinding clears target as its
 * last step, so unbind can run only once.
 */
package com.brirevik.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class TutorialActivity_ViewBinding<T extends TutorialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TutorialActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    // No cast is needed here because the field is declared as View.
    target.mToolbarView = Utils.findRequiredView(source, R.id.tool_bar_view, "field 'mToolbarView'");
    target.mSignupBtn = Utils.findRequiredViewAsType(source, R.id.skip_tutorial_btn, "field 'mSignupBtn'", Button.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mLetsGoBtn = Utils.findRequiredViewAsType(source, R.id.lets_go_btn, "field 'mLetsGoBtn'", Button.class);
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarView = null;
    target.mSignupBtn = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mLetsGoBtn = null;
    target.mBadgeCountTv = null;

    this.target = null;
  }
}
