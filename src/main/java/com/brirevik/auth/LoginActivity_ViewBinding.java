/*
 * Binds eight login-screen views into a LoginActivity's fields and releases them again. Its ids
 * overlap with the create-account binding (facebook_rl, twitter_rl, fb_tv, gmail_tv, twitter_tv,
 * top_container_rl, twitter_login). So both layouts must define these ids with matching view
 * types.
 */
package com.brirevik.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: the constructor fails as soon as any listed id is absent or has the wrong
    // type, naming the field from the description string.
    target.mFBRl = Utils.findRequiredViewAsType(source, R.id.facebook_rl, "field 'mFBRl'", RelativeLayout.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mTwitterRl = Utils.findRequiredViewAsType(source, R.id.twitter_rl, "field 'mTwitterRl'", RelativeLayout.class);
    target.mGmailTv = Utils.findRequiredViewAsType(source, R.id.gmail_tv, "field 'mGmailTv'", TextView.class);
    target.mTwitterTv = Utils.findRequiredViewAsType(source, R.id.twitter_tv, "field 'mTwitterTv'", TextView.class);
    target.mFBTv = Utils.findRequiredViewAsType(source, R.id.fb_tv, "field 'mFBTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mTwitterloginButton = Utils.findRequiredViewAsType(source, R.id.twitter_login, "field 'mTwitterloginButton'", TwitterLoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is nulled below after the first successful
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFBRl = null;
    target.mTopRl = null;
    target.mTwitterRl = null;
    target.mGmailTv = null;
    target.mTwitterTv = null;
    target.mFBTv = null;
    target.mLoginTitleTv = null;
    target.mTwitterloginButton = null;

    // Cleared after the fields so the guard above can detect a repeated call.
    this.target = null;
  }
}
