package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Binds PlayerSelectActivity's list, swipe layout, empty text and send button from
 * player_select_temp_activity, and routes the send button's clicks to target.onClick. The list
 * header's views are looked up by the activity itself.
 */
public class PlayerSelectActivity_ViewBinding<T extends PlayerSelectActivity> implements Unbinder {
  protected T target;

  /**
   * The send button, kept so that unbind() can remove its listener.
   */
  private View viewSendLineup;

  @UiThread
  public PlayerSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
    target.mNoRecordTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoRecordTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_lineup_tv, "field 'mSendLineupTV' and method 'onClick'");
    target.mSendLineupTV = Utils.castView(view, R.id.send_lineup_tv, "field 'mSendLineupTV'", TextView.class);
    viewSendLineup = view;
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

    target.mListView = null;
    target.mSwipeRL = null;
    target.mNoRecordTV = null;
    target.mSendLineupTV = null;

    viewSendLineup.setOnClickListener(null);
    viewSendLineup = null;

    this.target = null;
  }
}
