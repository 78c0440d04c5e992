/*
 * Looks up MenuActivity's views by id inside a source view, stores them in the activity's fields
 * and routes their clicks to the activity. The constructor does all the lookups in one pass. Each
 * clickable view gets a debouncing listener that calls target.onClick with the clicked view, and
 * that view is also kept in a private field. unbind() reverses this: it nulls the 39 activity
 * fields, detaches and forgets the 18 listeners, and clears target. The order is fixed: construct
 * once, then unbind at most once, because a second unbind throws.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * T may be MenuActivity or a subclass of it, so one binder serves both, and target is protected so
 * a subclass binder can reach it.
 */
public class MenuActivity_ViewBinding<T extends MenuActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes; null is the only marker that the bindings
   * have already been cleared.
   */
  protected T target;

  /**
   * Each field like this holds one view that has a click listener, kept only so unbind() can
   * remove that listener again.
   */
  private View view2131755159;

  private View view2131755481;

  private View view2131755493;

  private View view2131755494;

  private View view2131755497;

  private View view2131755498;

  private View view2131755500;

  private View view2131755502;

  private View view2131755503;

  private View view2131755504;

  private View view2131755505;

  private View view2131755506;

  private View view2131755507;

  private View view2131755475;

  private View view2131755477;

  private View view2131755476;

  private View view2131755478;

  private View view2131755486;

  /**
   * Must run on the UI thread. Every lookup here is required, so if the layout under source lacks
   * any of these ids, or an id points at a view of the wrong class, construction fails with an
   * exception instead of leaving a null field.
   */
  @UiThread
  public MenuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for the clickable views, which are needed both cast (for the
    // activity field) and uncast (for the listener field).
    View view;
    // The quoted text only feeds the error message that is raised when the view is missing or is
    // not an ImageView.
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'mProfileIV'", ImageView.class);
    // Clickable views are found and cast in two steps so that the uncast view can also be stored.
    // The description names both the field and the method, so a failure message points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.cross_ib, "field 'mCloseIV' and method 'onClick'");
    target.mCloseIV = Utils.castView(view, R.id.cross_ib, "field 'mCloseIV'", ImageButton.class);
    // Kept so unbind() can call setOnClickListener(null) on this exact view.
    view2131755159 = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself on a
    // later main-thread pass, which stops a fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 18 listeners call the same onClick, so the view passed in as p0 is the only thing
        // that tells the click sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ib, "field 'mSettingIB' and method 'onClick'");
    target.mSettingIB = Utils.castView(view, R.id.setting_ib, "field 'mSettingIB'", ImageButton.class);
    view2131755481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener, so unbind() only nulls them and has no view
    // field to clear.
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTV'", TextView.class);
    target.mUserFullNameTV = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'mUserFullNameTV'", TextView.class);
    target.mRateTV = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'mRateTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_fund_tv, "field 'mAddFundTV' and method 'onClick'");
    target.mAddFundTV = Utils.castView(view, R.id.add_fund_tv, "field 'mAddFundTV'", TextView.class);
    view2131755493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_profile_tv, "field 'mPlayerProfileTV' and method 'onClick'");
    target.mPlayerProfileTV = Utils.castView(view, R.id.player_profile_tv, "field 'mPlayerProfileTV'", TextView.class);
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Balance and game-center labels bound here are plain TextViews with no click handling.
    target.mBalanceLabelTV = Utils.findRequiredViewAsType(source, R.id.balance_label_tv, "field 'mBalanceLabelTV'", TextView.class);
    target.mBalanceTV = Utils.findRequiredViewAsType(source, R.id.balance_amt_tv, "field 'mBalanceTV'", TextView.class);
    target.mGameCenterTV = Utils.findRequiredViewAsType(source, R.id.game_center_tv, "field 'mGameCenterTV'", TextView.class);
    target.mGameCenterCountTV = Utils.findRequiredViewAsType(source, R.id.game_center_count_tv, "field 'mGameCenterCountTV'", TextView.class);
    target.mInvitationLabelTV = Utils.findRequiredViewAsType(source, R.id.invitation_label_tv, "field 'mInvitationLabelTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.browse_games_tv, "field 'mBrowseGameTV' and method 'onClick'");
    target.mBrowseGameTV = Utils.castView(view, R.id.browse_games_tv, "field 'mBrowseGameTV'", TextView.class);
    view2131755497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_games_tv, "field 'mCreateGameTV' and method 'onClick'");
    target.mCreateGameTV = Utils.castView(view, R.id.create_games_tv, "field 'mCreateGameTV'", TextView.class);
    view2131755498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_results_tv, "field 'mMyResultTV' and method 'onClick'");
    target.mMyResultTV = Utils.castView(view, R.id.my_results_tv, "field 'mMyResultTV'", TextView.class);
    view2131755500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sch_matches_games_tv, "field 'mSchMatchesGameTV' and method 'onClick'");
    target.mSchMatchesGameTV = Utils.castView(view, R.id.sch_matches_games_tv, "field 'mSchMatchesGameTV'", TextView.class);
    view2131755502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_tv, "field 'mTutorialTV' and method 'onClick'");
    target.mTutorialTV = Utils.castView(view, R.id.tutorial_tv, "field 'mTutorialTV'", TextView.class);
    view2131755503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'mFeedbackTV' and method 'onClick'");
    target.mFeedbackTV = Utils.castView(view, R.id.feedback_tv, "field 'mFeedbackTV'", TextView.class);
    view2131755504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rules_tv, "field 'mRulesTV' and method 'onClick'");
    target.mRulesTV = Utils.castView(view, R.id.rules_tv, "field 'mRulesTV'", TextView.class);
    view2131755505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tos_tv, "field 'mTermsOfServiceTV' and method 'onClick'");
    target.mTermsOfServiceTV = Utils.castView(view, R.id.tos_tv, "field 'mTermsOfServiceTV'", TextView.class);
    view2131755506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "field 'mLogout' and method 'onClick'");
    target.mLogout = Utils.castView(view, R.id.logout_tv, "field 'mLogout'", TextView.class);
    view2131755507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The invitation container and its empty-state text are bound as a pair, with no listeners.
    target.mInvitationsLL = Utils.findRequiredViewAsType(source, R.id.invitations_ll, "field 'mInvitationsLL'", LinearLayout.class);
    target.mNoInvitationTV = Utils.findRequiredViewAsType(source, R.id.no_invitation_tv, "field 'mNoInvitationTV'", TextView.class);
    // The field name and the id differ here (mLogoIV, guest_iv). The id alone decides which view
    // is bound.
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.guest_iv, "field 'mLogoIV'", ImageView.class);
    // This is the second close button. It forwards to the same onClick as cross_ib, so the
    // activity must handle both views.
    view = Utils.findRequiredView(source, R.id.cross1_ib, "field 'mClose1IV' and method 'onClick'");
    target.mClose1IV = Utils.castView(view, R.id.cross1_ib, "field 'mClose1IV'", ImageButton.class);
    view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the logged-in and guest containers are always bound, so the layout must include both
    // even if only one is shown at a time.
    target.mLoggedInUserRL = Utils.findRequiredViewAsType(source, R.id.loggedin_rl, "field 'mLoggedInUserRL'", RelativeLayout.class);
    target.mGuestUserRL = Utils.findRequiredViewAsType(source, R.id.guest_rl, "field 'mGuestUserRL'", RelativeLayout.class);
    target.mMessage1TV = Utils.findRequiredViewAsType(source, R.id.message1_tv, "field 'mMessage1TV'", TextView.class);
    target.mMessage2TV = Utils.findRequiredViewAsType(source, R.id.message2_tv, "field 'mMessage2TV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTV' and method 'onClick'");
    target.mLoginTV = Utils.castView(view, R.id.login_tv, "field 'mLoginTV'", TextView.class);
    view2131755477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_free_game_tv, "field 'mPlayForFreeTV' and method 'onClick'");
    target.mPlayForFreeTV = Utils.castView(view, R.id.play_free_game_tv, "field 'mPlayForFreeTV'", TextView.class);
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_tv, "field 'mSignupTV' and method 'onClick'");
    target.mSignupTV = Utils.castView(view, R.id.signup_tv, "field 'mSignupTV'", TextView.class);
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider fields are typed as plain View, so no cast is done and any view class with these
    // ids is accepted.
    target.mDiv2 = Utils.findRequiredView(source, R.id.div2, "field 'mDiv2'");
    target.mDiv3 = Utils.findRequiredView(source, R.id.div3, "field 'mDiv3'");
    target.mDiv9 = Utils.findRequiredView(source, R.id.div9, "field 'mDiv9'");
    // The class check here is against the support-library SwipeRefreshLayout, so a layout that
    // uses a different refresh class fails here.
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
    target.balance_ll = Utils.findRequiredViewAsType(source, R.id.balance_ll, "field 'balance_ll'", LinearLayout.class);
    target.add_fund_ll = Utils.findRequiredViewAsType(source, R.id.add_fund_ll, "field 'add_fund_ll'", LinearLayout.class);
    // game_center_ll gets a listener but no activity field. That is why its description mentions
    // only the method, and why unbind() has no target field to null for it.
    view = Utils.findRequiredView(source, R.id.game_center_ll, "method 'onClick'");
    view2131755486 = view;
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
    // Reads into a local so the null check and the field writes all use the same reference.
    T target = this.target;
    // A second unbind() fails here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the activity's references to its views. Any code that uses these fields after
    // unbind() will hit a NullPointerException.
    target.mProfileIV = null;
    target.mCloseIV = null;
    target.mSettingIB = null;
    target.mUserNameTV = null;
    target.mUserFullNameTV = null;
    target.mRateTV = null;
    target.mAddFundTV = null;
    target.mPlayerProfileTV = null;
    target.mBalanceLabelTV = null;
    target.mBalanceTV = null;
    target.mGameCenterTV = null;
    target.mGameCenterCountTV = null;
    target.mInvitationLabelTV = null;
    target.mBrowseGameTV = null;
    target.mCreateGameTV = null;
    target.mMyResultTV = null;
    target.mSchMatchesGameTV = null;
    target.mTutorialTV = null;
    target.mFeedbackTV = null;
    target.mRulesTV = null;
    target.mTermsOfServiceTV = null;
    target.mLogout = null;
    target.mInvitationsLL = null;
    target.mNoInvitationTV = null;
    target.mLogoIV = null;
    target.mClose1IV = null;
    target.mLoggedInUserRL = null;
    target.mGuestUserRL = null;
    target.mMessage1TV = null;
    target.mMessage2TV = null;
    target.mLoginTV = null;
    target.mPlayForFreeTV = null;
    target.mSignupTV = null;
    target.mDiv2 = null;
    target.mDiv3 = null;
    target.mDiv9 = null;
    target.mSwipeRL = null;
    target.balance_ll = null;
    target.add_fund_ll = null;

    // Each anonymous listener captured target, so removing it stops these views from keeping the
    // activity reachable. The field is then nulled so this binder does not hold the view either.
    view2131755159.setOnClickListener(null);
    view2131755159 = null;
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
    view2131755493.setOnClickListener(null);
    view2131755493 = null;
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
    view2131755497.setOnClickListener(null);
    view2131755497 = null;
    view2131755498.setOnClickListener(null);
    view2131755498 = null;
    view2131755500.setOnClickListener(null);
    view2131755500 = null;
    view2131755502.setOnClickListener(null);
    view2131755502 = null;
    view2131755503.setOnClickListener(null);
    view2131755503 = null;
    view2131755504.setOnClickListener(null);
    view2131755504 = null;
    view2131755505.setOnClickListener(null);
    view2131755505 = null;
    view2131755506.setOnClickListener(null);
    view2131755506 = null;
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    // These views are cleared in the same order they were bound in the constructor, not in numeric
    // order. The order has no effect, since each view is handled on its own.
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
    view2131755477.setOnClickListener(null);
    view2131755477 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
    // This view only ever had a listener, and no activity field was set for it, so this is its
    // only cleanup.
    view2131755486.setOnClickListener(null);
    view2131755486 = null;

    // Cleared last so that target stays usable for every step above. After this, a repeated call
    // fails the check at the top.
    this.target = null;
  }
}
