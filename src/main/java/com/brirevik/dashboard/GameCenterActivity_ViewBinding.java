/*
 * Connects GameCenterActivity's bound fields to the views found under source. Clicks on left_ib,
 * browse_upcomming_games_rl and play_for_free_rl go through debouncing listeners to
 * target.onClick. Those three views are kept in fields so that unbind can detach their listeners.
 * unbind undoes the constructor: it nulls each bound field, clears the listeners and drops target,
 * so a second call throws IllegalStateException.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;
import com.brirevik.widget.InteractiveScrollView;

public class GameCenterActivity_ViewBinding<T extends GameCenterActivity> implements Unbinder {
  protected T target;

  private View view2131755668;

  private View view2131755351;

  private View view2131755353;

  @UiThread
  public GameCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_ib, "field 'leftIb' and method 'onClick'");
    target.leftIb = Utils.castView(view, R.id.left_ib, "field 'leftIb'", ImageButton.class);
    view2131755668 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightIb3 = Utils.findRequiredViewAsType(source, R.id.right_ib_3, "field 'rightIb3'", ImageButton.class);
    target.rightIb2 = Utils.findRequiredViewAsType(source, R.id.right_ib_2, "field 'rightIb2'", ImageButton.class);
    target.rightIb1 = Utils.findRequiredViewAsType(source, R.id.right_ib_1, "field 'rightIb1'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.browse_upcomming_games_rl, "field 'browseUpcommingGamesRl' and method 'onClick'");
    target.browseUpcommingGamesRl = Utils.castView(view, R.id.browse_upcomming_games_rl, "field 'browseUpcommingGamesRl'", RelativeLayout.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_for_free_rl, "field 'playForFreeRl' and method 'onClick'");
    target.playForFreeRl = Utils.castView(view, R.id.play_for_free_rl, "field 'playForFreeRl'", RelativeLayout.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nojoinGameLl = Utils.findRequiredViewAsType(source, R.id.nojoin_game_ll, "field 'nojoinGameLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'scrollView'", InteractiveScrollView.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check stops the listener clearing below from
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftIb = null;
    target.rightIb3 = null;
    target.rightIb2 = null;
    target.rightIb1 = null;
    target.titleTv = null;
    target.rightTv = null;
    target.browseUpcommingGamesRl = null;
    target.playForFreeRl = null;
    target.nojoinGameLl = null;
    target.scrollView = null;
    target.mSwipeRL = null;

    // Removing the listeners stops the held views from keeping a reference to target after
    // unbinding.
    view2131755668.setOnClickListener(null);
    view2131755668 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;

    this.target = null;
  }
}
