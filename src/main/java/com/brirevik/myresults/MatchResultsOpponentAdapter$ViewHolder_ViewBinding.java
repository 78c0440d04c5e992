/*
 * Fills the five view fields of a row ViewHolder in MatchResultsOpponentAdapter from the row's
 * item view and clears them again. The constructor runs when the holder calls ButterKnife.bind.
 * unbind nulls the fields and then the stored target, so a second unbind throws.
 */
package com.brirevik.myresults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class MatchResultsOpponentAdapter$ViewHolder_ViewBinding<T extends MatchResultsOpponentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MatchResultsOpponentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if any id is missing from the row layout or holds a view of another type.
    target.mUserImgView = Utils.findRequiredViewAsType(source, R.id.user_img_view, "field 'mUserImgView'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mPlayerTv = Utils.findRequiredViewAsType(source, R.id.player_tv, "field 'mPlayerTv'", TextView.class);
    target.mRatingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'mRatingTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'mPointTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserImgView = null;
    target.mNameTv = null;
    target.mPlayerTv = null;
    target.mRatingTv = null;
    target.mPointTv = null;

    this.target = null;
  }
}
