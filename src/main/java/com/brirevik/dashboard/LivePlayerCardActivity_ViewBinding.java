/*
 * Assigns the activity's list field from the given root on construction and nulls it again in
 * unbind. The stored target marks whether the binding is still live.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Binds LivePlayerCardActivity's stats list from player_card_activity. The list header's views are
 * bound separately by LivePlayerCardActivity$ViewHolder_ViewBinding.
 */
public class LivePlayerCardActivity_ViewBinding<T extends LivePlayerCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LivePlayerCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when the root has no list_view id or that view is not a ListView, with the quoted
    // field name in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
