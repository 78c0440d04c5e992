/*
 * Connects the twenty-five views of the profile screen to a MyProfileActivity and disconnects them
 * later. The views are a support Toolbar, a scroll view and layout containers, header image
 * buttons, a title and badge text, editable name, address, birth-date and email fields, a terms
 * row, profile and camera images, and a continue button. The constructor resolves every view by id
 * from one root view, so all of them must exist in the inflated layout. unbind reverses this field
 * by field and can succeed only once.
 */
package com.brirevik.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar is looked up under the id tool_bar_layout, so that id must belong to a support
    // Toolbar rather than to a plain layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mMidLl = Utils.findRequiredViewAsType(source, R.id.mid_container_ll, "field 'mMidLl'", LinearLayout.class);
    target.mMidRl = Utils.findRequiredViewAsType(source, R.id.mid_rl, "field 'mMidRl'", RelativeLayout.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    // The field mRightIb is bound to the id right_ib_1. Renaming either side means updating this
    // line.
    target.mRightIb = Utils.findRequiredViewAsType(source, R.id.right_ib_1, "field 'mRightIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mEmailTitleTv = Utils.findRequiredViewAsType(source, R.id.email_title_tv, "field 'mEmailTitleTv'", TextView.class);
    target.mTopContainerRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopContainerRl'", RelativeLayout.class);
    // Each EditText here is required. A layout variant lacking any of these ids makes construction
    // fail, not leave a null field.
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mEmailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'mEmailRl'", RelativeLayout.class);
    target.mTermsIv = Utils.findRequiredViewAsType(source, R.id.terms_iv, "field 'mTermsIv'", ImageView.class);
    target.mTermsTitleTv = Utils.findRequiredViewAsType(source, R.id.terms_title_tv, "field 'mTermsTitleTv'", TextView.class);
    target.mProfileIv = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'mProfileIv'", ImageView.class);
    target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    target.mFirstNameEt = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'mFirstNameEt'", EditText.class);
    target.mLastNameEt = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'mLastNameEt'", EditText.class);
    target.mBillingAddressEt = Utils.findRequiredViewAsType(source, R.id.billing_address_et, "field 'mBillingAddressEt'", EditText.class);
    target.mCityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'mCityEt'", EditText.class);
    target.mStateEt = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'mStateEt'", EditText.class);
    target.mZipCodeEt = Utils.findRequiredViewAsType(source, R.id.zip_code_et, "field 'mZipCodeEt'", EditText.class);
    // The continue button is bound as a plain Button, so a layout that uses another view class
    // under continue_btn fails the type check.
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'mContinueBtn'", Button.class);
    target.mDOBEt = Utils.findRequiredViewAsType(source, R.id.dob_et, "field 'mDOBEt'", EditText.class);
    target.mTermsRl = Utils.findRequiredViewAsType(source, R.id.terms_rl, "field 'mTermsRl'", RelativeLayout.class);
    // The badge text view is bound last, but order does not matter, since each lookup is
    // independent of the others.
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called again after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added above must be added here
    // too, or the activity keeps a reference to the view.
    target.mToolbar = null;
    target.mScrollView = null;
    target.mMidLl = null;
    target.mMidRl = null;
    target.mLeftIb = null;
    target.mRightIb = null;
    target.mTitleTv = null;
    target.mEmailTitleTv = null;
    target.mTopContainerRl = null;
    target.mEmailEt = null;
    target.mEmailRl = null;
    target.mTermsIv = null;
    target.mTermsTitleTv = null;
    target.mProfileIv = null;
    target.mCameraIv = null;
    target.mFirstNameEt = null;
    target.mLastNameEt = null;
    target.mBillingAddressEt = null;
    target.mCityEt = null;
    target.mStateEt = null;
    target.mZipCodeEt = null;
    target.mContinueBtn = null;
    target.mDOBEt = null;
    target.mTermsRl = null;
    target.mBadgeCountTv = null;

    // Released after the fields, so a later call hits the guard above.
    this.target = null;
  }
}
