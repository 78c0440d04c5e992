/*
 * Connects PreGameTab1Fragment's bound fields to views in the inflated layout and routes clicks on
 * both tab labels to its onClick. The constructor looks up each view by id and keeps the two
 * clickable views so unbind can detach their listeners. unbind nulls every bound field, clears
 * those listeners and can succeed only once.
 */
package com.brirevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

public class PreGameTab1Fragment_ViewBinding<T extends PreGameTab1Fragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Team list label, kept so unbind can remove the click listener set on it.
   */
  private View view2131755421;

  /**
   * Bird's-eye label, kept so unbind can remove the click listener set on it.
   */
  private View view2131755423;

  @UiThread
  public PreGameTab1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that message.
    target.mMatchTimeTV = Utils.findRequiredViewAsType(source, R.id.match_startin_tv, "field 'mMatchTimeTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.team_list_tv, "field 'mTabListTV' and method 'onClick'");
    target.mTabListTV = Utils.castView(view, R.id.team_list_tv, "field 'mTabListTV'", TextView.class);
    view2131755421 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_birds_eye_tv, "field 'mTabBirdsEyeTV' and method 'onClick'");
    target.mTabBirdsEyeTV = Utils.castView(view, R.id.team_birds_eye_tv, "field 'mTabBirdsEyeTV'", TextView.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mBirdEyeFL = Utils.findRequiredViewAsType(source, R.id.bird_eye_view_fl, "field 'mBirdEyeFL'", FrameLayout.class);
    target.player_container_1_ll = Utils.findRequiredViewAsType(source, R.id.player_container_1_ll, "field 'player_container_1_ll'", LinearLayout.class);
    target.player_container_2_ll = Utils.findRequiredViewAsType(source, R.id.player_container_2_ll, "field 'player_container_2_ll'", LinearLayout.class);
    target.player_container_3_ll = Utils.findRequiredViewAsType(source, R.id.player_container_3_ll, "field 'player_container_3_ll'", LinearLayout.class);
    target.player_container_4_ll = Utils.findRequiredViewAsType(source, R.id.player_container_4_ll, "field 'player_container_4_ll'", LinearLayout.class);
    target.mGroundBGIV = Utils.findRequiredViewAsType(source, R.id.ground_iv, "field 'mGroundBGIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMatchTimeTV = null;
    target.mTabListTV = null;
    target.mTabBirdsEyeTV = null;
    target.mRecyclerView = null;
    target.mNoItemTV = null;
    target.mBirdEyeFL = null;
    target.player_container_1_ll = null;
    target.player_container_2_ll = null;
    target.player_container_3_ll = null;
    target.player_container_4_ll = null;
    target.mGroundBGIV = null;

    // Listeners are removed so the label views no longer call into the fragment after unbinding.
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;

    this.target = null;
  }
}
