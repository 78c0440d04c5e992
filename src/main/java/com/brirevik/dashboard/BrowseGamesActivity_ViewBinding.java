/*
 * Connects BrowseGamesActivity to its layout: the constructor fills three view fields from source
 * and sends play-button clicks to the activity, and unbind undoes both.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Sets BrowseGamesActivity's view fields and routes clicks on play_button to target.onClick. The
 * clicked view is kept so unbind can detach its listener.
 */
public class BrowseGamesActivity_ViewBinding<T extends BrowseGamesActivity> implements Unbinder {
  protected T target;

  private View viewPlayButton;

  @UiThread
  public BrowseGamesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks play_button, so a missing id shows up at bind
    // time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.play_button, "field 'mPlayButton'", Button.class);
    viewPlayButton = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayButton = null;
    target.mRecyclerView = null;
    target.mSwipeRL = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;

    this.target = null;
  }
}
