/*
 * Binds ten views from an inflated create-account layout into fields of a CreateAccountActivity
 * and later releases them. The constructor looks each view up by id under the given root and casts
 * it to the field's type. unbind nulls those same fields and then its own target reference, so
 * each binding can be unbound only once.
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

public class CreateAccountActivity_ViewBinding<T extends CreateAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once with an error
    // built from the quoted field description. No field is left silently null.
    target.mFBRl = Utils.findRequiredViewAsType(source, R.id.facebook_rl, "field 'mFBRl'", RelativeLayout.class);
    target.mTwitterRl = Utils.findRequiredViewAsType(source, R.id.twitter_rl, "field 'mTwitterRl'", RelativeLayout.class);
    target.mCreateAccountTitleTv = Utils.findRequiredViewAsType(source, R.id.create_account_title_tv, "field 'mCreateAccountTitleTv'", TextView.class);
    target.mSignOnTitleTv = Utils.findRequiredViewAsType(source, R.id.signon_social_title_tv, "field 'mSignOnTitleTv'", TextView.class);
    target.mFBTv = Utils.findRequiredViewAsType(source, R.id.fb_tv, "field 'mFBTv'", TextView.class);
    target.mGmailTv = Utils.findRequiredViewAsType(source, R.id.gmail_tv, "field 'mGmailTv'", TextView.class);
    target.mTwitterTv = Utils.findRequiredViewAsType(source, R.id.twitter_tv, "field 'mTwitterTv'", TextView.class);
    target.mPolicyTitleTv = Utils.findRequiredViewAsType(source, R.id.policy_title_tv, "field 'mPolicyTitleTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mTwitterloginButton = Utils.findRequiredViewAsType(source, R.id.twitter_login, "field 'mTwitterloginButton'", TwitterLoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second call lands here because the target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFBRl = null;
    target.mTwitterRl = null;
    target.mCreateAccountTitleTv = null;
    target.mSignOnTitleTv = null;
    target.mFBTv = null;
    target.mGmailTv = null;
    target.mTwitterTv = null;
    target.mPolicyTitleTv = null;
    target.mTopRl = null;
    target.mTwitterloginButton = null;

    // Dropping the reference last means the binding no longer holds the activity once its views
    // are released.
    this.target = null;
  }
}
