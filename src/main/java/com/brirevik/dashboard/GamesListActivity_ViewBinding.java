/*
 * Connects GamesListActivity to its layout in one pass: eight required views are cast into the
 * activity's fields, and five views get debounced click listeners that all call the same onClick
 * with the clicked view. unbind can run only once; it nulls the eight fields, removes the five
 * listeners and drops target.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Sets GamesListActivity's view fields and routes clicks on back_tv, create_game_tv and the
 * toolbar's left_ib, right_toolbar_tv and badge_count_tv to target.onClick. The clickable views
 * are kept so unbind can detach their listeners.
 */
public class GamesListActivity_ViewBinding<T extends GamesListActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  protected T target;

  private View viewCreateGame;

  private View viewBack;

  private View viewLeftIb;

  private View viewRightToolbarTv;

  private View viewBadgeCountTv;

  @UiThread
  public GamesListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from source, so a layout without one of
    // these views fails here at bind time.
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
    target.mNoRecordTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoRecordTV'", TextView.class);
    target.mLoaderBottomRL = Utils.findRequiredViewAsType(source, R.id.bottom_loader_rl, "field 'mLoaderBottomRL'", RelativeLayout.class);
    target.mGameListRl = Utils.findRequiredViewAsType(source, R.id.game_list_rl, "field 'mGameListRl'", RelativeLayout.class);
    // create_game_tv and back_tv both get a field and a listener; the same found view is cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.create_game_tv, "field 'mCreateGameTV' and method 'onClick'");
    target.mCreateGameTV = Utils.castView(view, R.id.create_game_tv, "field 'mCreateGameTV'", TextView.class);
    viewCreateGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'mBackToLobbyTV' and method 'onClick'");
    target.mBackToLobbyTV = Utils.castView(view, R.id.back_tv, "field 'mBackToLobbyTV'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    // The toolbar views have no field here, only the click route.
    view = Utils.findRequiredView(source, R.id.left_ib, "method 'onClick'");
    // The description names only the method, and it appears in the exception message if left_ib is
    // missing.
    viewLeftIb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_toolbar_tv, "method 'onClick'");
    viewRightToolbarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // badge_count_tv is clickable too, sending its clicks to the same onClick as the other four
    // views.
    view = Utils.findRequiredView(source, R.id.badge_count_tv, "method 'onClick'");
    viewBadgeCountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any use of them after unbind throws
    // NullPointerException.
    target.mSwipeRL = null;
    target.mNoRecordTV = null;
    target.mLoaderBottomRL = null;
    target.mGameListRl = null;
    target.mCreateGameTV = null;
    target.mBackToLobbyTV = null;
    target.mTopRl = null;
    target.mRecyclerView = null;

    // Each listener captures target, so removing all five drops the views' references to the
    // activity.
    viewCreateGame.setOnClickListener(null);
    viewCreateGame = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLeftIb.setOnClickListener(null);
    viewLeftIb = null;
    viewRightToolbarTv.setOnClickListener(null);
    viewRightToolbarTv = null;
    viewBadgeCountTv.setOnClickListener(null);
    viewBadgeCountTv = null;

    // Cleared last so a repeated unbind hits the check above.
    this.target = null;
  }
}
