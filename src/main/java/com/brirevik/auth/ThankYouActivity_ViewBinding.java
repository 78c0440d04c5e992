/*
 * Binds ThankYouActivity's four @BindView fields to views under source and clears them on unbind.
 * Each lookup fails when the id is missing or the view has another type. unbind nulls the fields
 * and then the target, so a second call throws IllegalStateException.
 */
package com.brirevik.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class ThankYouActivity_ViewBinding<T extends ThankYouActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ThankYouActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The ids here must stay paired with the @BindView annotations in ThankYouActivity for
        // each field.
        target.mThanksTv = Utils.findRequiredViewAsType(source, R.id.thanks_tv, "field 'mThanksTv'", TextView.class);
        target.mYouALmostTv = Utils.findRequiredViewAsType(source, R.id.you_almost_tv, "field 'mYouALmostTv'", TextView.class);
        target.mAddFundBtn = Utils.findRequiredViewAsType(source, R.id.add_funds_btn, "field 'mAddFundBtn'", Button.class);
        target.mPlayStartBtn = Utils.findRequiredViewAsType(source, R.id.play_start_btn, "field 'mPlayStartBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mThanksTv = null;
        target.mYouALmostTv = null;
        target.mAddFundBtn = null;
        target.mPlayStartBtn = null;

        this.target = null;
    }
}
