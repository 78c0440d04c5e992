/*
 * Connects the views of the card header to the fields of a PlayerCardActivity.ViewHolder, routes
 * clicks on three of them to its onClick, and undoes all of it on unbind. The constructor needs
 * the inflated header as source and must run on the UI thread. unbind may be called only once.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

public class PlayerCardActivity$ViewHolder_ViewBinding<T extends PlayerCardActivity.ViewHolder> implements Unbinder {
  /**
   * Holds the view holder until unbind sets it to null, which also marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can take the click listener off the back image. The next two view fields do the
   * same for the select and captain buttons.
   */
  private View view2131755557;

  private View view2131755570;

  private View view2131755571;

  @UiThread
  public PlayerCardActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so a
    // header layout without back_iv stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIV' and method 'onClick'");
    target.mBackIV = Utils.castView(view, R.id.back_iv, "field 'mBackIV'", ImageView.class);
    view2131755557 = view;
    // The debouncing listener ignores clicks that come before the first one has been handled, so a
    // quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each findRequiredViewAsType looks the view up and casts it. A view of another class makes it
    // fail, with the field name in the message.
    target.matchTimeTv = Utils.findRequiredViewAsType(source, R.id.match_time_tv, "field 'matchTimeTv'", TextView.class);
    target.playerNameIv = Utils.findRequiredViewAsType(source, R.id.player_name_iv, "field 'playerNameIv'", ImageView.class);
    target.playerPositionTv = Utils.findRequiredViewAsType(source, R.id.player_position_tv, "field 'playerPositionTv'", TextView.class);
    target.playerImageRl = Utils.findRequiredViewAsType(source, R.id.player_image_rl, "field 'playerImageRl'", RelativeLayout.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerNameTv'", TextView.class);
    target.playerOwnedTv = Utils.findRequiredViewAsType(source, R.id.player_owned_tv, "field 'playerOwnedTv'", TextView.class);
    target.playerClubTv = Utils.findRequiredViewAsType(source, R.id.player_club_tv, "field 'playerClubTv'", TextView.class);
    target.playerCityTv = Utils.findRequiredViewAsType(source, R.id.player_city_tv, "field 'playerCityTv'", TextView.class);
    target.playerClubLl = Utils.findRequiredViewAsType(source, R.id.player_club_ll, "field 'playerClubLl'", LinearLayout.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.sheduleLl = Utils.findRequiredViewAsType(source, R.id.shedule_ll, "field 'sheduleLl'", LinearLayout.class);
    target.averagePerMatchTv = Utils.findRequiredViewAsType(source, R.id.average_per_match_tv, "field 'averagePerMatchTv'", TextView.class);
    target.mMarkCaptionIB = Utils.findRequiredViewAsType(source, R.id.mark_caption_ib, "field 'mMarkCaptionIB'", ImageButton.class);
    target.formLastThreeMatchesTv = Utils.findRequiredViewAsType(source, R.id.form_last_three_matches_tv, "field 'formLastThreeMatchesTv'", TextView.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.points_ll, "field 'pointsLl'", LinearLayout.class);
    target.whitebox = Utils.findRequiredViewAsType(source, R.id.whitebox, "field 'whitebox'", RelativeLayout.class);
    // The select and captain buttons follow the same steps as back: keep the raw view for unbind,
    // cast it for the field, and send clicks to the shared onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.select_player_btn, "field 'selectPlayerBtn' and method 'onClick'");
    target.selectPlayerBtn = Utils.castView(view, R.id.select_player_btn, "field 'selectPlayerBtn'", Button.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_caption_btn, "field 'markCaptionButton' and method 'onClick'");
    target.markCaptionButton = Utils.castView(view, R.id.mark_caption_btn, "field 'markCaptionButton'", Button.class);
    view2131755571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTeamNameTV = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'mTeamNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the holder's references to the header views.
    target.mBackIV = null;
    target.matchTimeTv = null;
    target.playerNameIv = null;
    target.playerPositionTv = null;
    target.playerImageRl = null;
    target.playerNameTv = null;
    target.playerOwnedTv = null;
    target.playerClubTv = null;
    target.playerCityTv = null;
    target.playerClubLl = null;
    target.dayTv = null;
    target.sheduleLl = null;
    target.averagePerMatchTv = null;
    target.mMarkCaptionIB = null;
    target.formLastThreeMatchesTv = null;
    target.pointsLl = null;
    target.whitebox = null;
    target.selectPlayerBtn = null;
    target.markCaptionButton = null;
    target.mTeamNameTV = null;

    // Each listener is removed before its stored view is dropped, so the views no longer keep the
    // anonymous listeners, which capture the holder.
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755571.setOnClickListener(null);
    view2131755571 = null;

    // Setting target to null last is what makes the guard above reject any later call.
    this.target = null;
  }
}
