/*
 * Wires the activity's views for ButterKnife: the constructor finds each view by id in source and
 * assigns it to the matching field on target, and unbind clears those fields again.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. The fields are
 * protected and this class is in the same package, so it can assign them directly.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's description string names the field, so a failed lookup reports which field
    // could not be bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.enviroment_tv = Utils.findRequiredViewAsType(source, R.id.enviroment_tv, "field 'enviroment_tv'", TextView.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'mMessageEt'", EditText.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", LinearLayout.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'mSendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitleTv = null;
    target.enviroment_tv = null;
    target.mLeftIb = null;
    target.mEmailEt = null;
    target.mMessageEt = null;
    target.mTopRl = null;
    target.mSendBtn = null;

    // Dropping the reference here is what makes any later unbind call throw.
    this.target = null;
  }
}
