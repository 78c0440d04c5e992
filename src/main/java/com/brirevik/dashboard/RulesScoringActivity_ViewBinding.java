/*
 * Resolves the message text and web view from the root into the activity's fields. unbind sets
 * those fields and its own target to null, so a second unbind throws on that null target.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Binds RulesScoringActivity's message text and web view. Both ids must be in its layout.
 */
public class RulesScoringActivity_ViewBinding<T extends RulesScoringActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RulesScoringActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMessageTV = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'mMessageTV'", TextView.class);
    // The string names the field in the exception raised when web_view cannot be resolved as a
    // WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageTV = null;
    target.mWebView = null;

    this.target = null;
  }
}
