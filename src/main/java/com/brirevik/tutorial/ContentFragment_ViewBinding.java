/*
 * Connects ContentFragment's four annotated view fields to the views with matching ids in the
 * inflated layout, and sets them back to null in unbind. The required-view lookups fail when an id
 * is missing or has the wrong type.
 */
package com.brirevik.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class ContentFragment_ViewBinding<T extends ContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.mSwipeIv = Utils.findRequiredViewAsType(source, R.id.swipe_iv, "field 'mSwipeIv'", ImageView.class);
    target.mLiveTv = Utils.findRequiredViewAsType(source, R.id.live_tv, "field 'mLiveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mDescTv = null;
    target.mSwipeIv = null;
    target.mLiveTv = null;

    this.target = null;
  }
}
