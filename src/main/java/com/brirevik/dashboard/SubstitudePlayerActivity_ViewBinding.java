/*
 * Connects the ten view fields of SubstitudePlayerActivity to views looked up by ID under a root
 * view, and clears them again. The constructor requires each view to exist with the declared type;
 * otherwise Utils.findRequiredViewAsType throws with the quoted field name in its message. unbind
 * sets every field and then target to null, so a second unbind throws IllegalStateException.
 */
package com.brirevik.dashboard;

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

public class SubstitudePlayerActivity_ViewBinding<T extends SubstitudePlayerActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; it is null after unbind and is used to detect a
   * repeated unbind.
   */
  protected T target;

  @UiThread
  public SubstitudePlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mSwapPlayerTitleTv = Utils.findRequiredViewAsType(source, R.id.swap_player_title_tv, "field 'mSwapPlayerTitleTv'", TextView.class);
    target.mPlayerIv = Utils.findRequiredViewAsType(source, R.id.player_iv, "field 'mPlayerIv'", ImageView.class);
    target.mSwapPlayerIv = Utils.findRequiredViewAsType(source, R.id.swap_player_iv, "field 'mSwapPlayerIv'", ImageView.class);
    target.mPlayerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'mPlayerNameTv'", TextView.class);
    target.mOpposePlayerNameTv = Utils.findRequiredViewAsType(source, R.id.opposite_player_name_tv, "field 'mOpposePlayerNameTv'", TextView.class);
    target.mCrossIv = Utils.findRequiredViewAsType(source, R.id.cross_iv, "field 'mCrossIv'", ImageView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call reaches this line with a null target and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mSwapPlayerTitleTv = null;
    target.mPlayerIv = null;
    target.mSwapPlayerIv = null;
    target.mPlayerNameTv = null;
    target.mOpposePlayerNameTv = null;
    target.mCrossIv = null;
    target.mConfirmBtn = null;

    this.target = null;
  }
}
