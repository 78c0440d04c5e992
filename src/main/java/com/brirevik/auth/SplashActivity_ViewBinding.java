/*
 * Connects SplashActivity's @BindView fields to views in the inflated layout and clears them
 * again. The constructor looks up each id under source and assigns the typed view to the target.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, and its message
 * names the quoted field. unbind() nulls the same fields and then the target, so a second call
 * throws IllegalStateException.
 */
package com.brirevik.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;
import com.brirevik.utility.ShimmerFrameLayout;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", RelativeLayout.class);
        target.mGameLobbyBtn = Utils.findRequiredViewAsType(source, R.id.game_lobby_btn, "field 'mGameLobbyBtn'", Button.class);
        target.mTutorialBtn = Utils.findRequiredViewAsType(source, R.id.tutorial_btn, "field 'mTutorialBtn'", Button.class);
        target.mCreateAccountTv = Utils.findRequiredViewAsType(source, R.id.create_account_tv, "field 'mCreateAccountTv'", TextView.class);
        target.mLoginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'mLoginTv'", TextView.class);
        target.mAppNameIv = Utils.findRequiredViewAsType(source, R.id.app_title_iv, "field 'mAppNameIv'", ImageView.class);
        target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'mMsgTv'", TextView.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.mShimmerIconImgView = Utils.findRequiredViewAsType(source, R.id.icon_img_view, "field 'mShimmerIconImgView'", ImageView.class);
        target.mIconImgView = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImgView'", ImageView.class);
        target.mAnimRl = Utils.findRequiredViewAsType(source, R.id.anim_rl, "field 'mAnimRl'", RelativeLayout.class);
        target.mProgressIv = Utils.findRequiredViewAsType(source, R.id.progress_iv, "field 'mProgressIv'", ImageView.class);
        target.mLoaderIV = Utils.findRequiredViewAsType(source, R.id.loader_iv, "field 'mLoaderIV'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The cleared target doubles as the unbound flag, and it turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopRl = null;
        target.mGameLobbyBtn = null;
        target.mTutorialBtn = null;
        target.mCreateAccountTv = null;
        target.mLoginTv = null;
        target.mAppNameIv = null;
        target.mMsgTv = null;
        target.mVersionTv = null;
        target.mShimmerViewContainer = null;
        target.mShimmerIconImgView = null;
        target.mIconImgView = null;
        target.mAnimRl = null;
        target.mProgressIv = null;
        target.mLoaderIV = null;

        this.target = null;
    }
}
