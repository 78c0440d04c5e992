/*
 * Connects LiveStatsAdapter.ViewHolder to its row views. The constructor finds five views by id in
 * the row and stores them in the holder's fields, and unbind clears those fields and the stored
 * holder again.
 */
package com.brirevik.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class LiveStatsAdapter$ViewHolder_ViewBinding<T extends LiveStatsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public LiveStatsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, using
    // the field description in the message.
    target.managerTV = Utils.findRequiredViewAsType(source, R.id.manager_tv, "field 'managerTV'", TextView.class);
    target.stateTV = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateTV'", TextView.class);
    target.calculatedPointTv = Utils.findRequiredViewAsType(source, R.id.cal_point_tv, "field 'calculatedPointTv'", TextView.class);
    target.statPointTV = Utils.findRequiredViewAsType(source, R.id.stat_point_tv, "field 'statPointTV'", TextView.class);
    target.mMainBGLL = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mMainBGLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.managerTV = null;
    target.stateTV = null;
    target.calculatedPointTv = null;
    target.statPointTV = null;
    target.mMainBGLL = null;

    this.target = null;
  }
}
