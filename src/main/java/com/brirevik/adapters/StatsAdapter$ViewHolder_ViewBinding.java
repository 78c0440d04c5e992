/*
 * Connects the four text fields of a StatsAdapter.ViewHolder to the week, point, opponent and
 * minutes views of one stats row. Any missing or wrongly typed view fails at once, with the field
 * name in the message. unbind clears the fields and the target, so it can succeed only once.
 */
package com.brirevik.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class StatsAdapter$ViewHolder_ViewBinding<T extends StatsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StatsAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The kept target shows that the bindings are live, and unbind clears it.
    this.target = target;

    target.weekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTv'", TextView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'pointTv'", TextView.class);
    target.opponentTv = Utils.findRequiredViewAsType(source, R.id.opponent_tv, "field 'opponentTv'", TextView.class);
    target.minPlayedTv = Utils.findRequiredViewAsType(source, R.id.min_played_tv, "field 'minPlayedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekTv = null;
    target.pointTv = null;
    target.opponentTv = null;
    target.minPlayedTv = null;

    this.target = null;
  }
}
