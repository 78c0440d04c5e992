/*
 * Binds six view fields of a TeamSelectionActivity to views looked up by id in a source view, and
 * clears them again. The constructor fills each field, and unbind nulls the same six fields before
 * dropping the target, so a second unbind fails.
 */
package com.brirevik.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class TeamSelectionActivity_ViewBinding<T extends TeamSelectionActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the same fields; null means the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public TeamSelectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has
        // another type, and the quoted field name goes into that error.
        target.mPlayerContainer1LL = Utils.findRequiredViewAsType(source, R.id.player_container_1_ll, "field 'mPlayerContainer1LL'", LinearLayout.class);
        target.TotalPlayerTV = Utils.findRequiredViewAsType(source, R.id.player_selection_tv, "field 'TotalPlayerTV'", TextView.class);
        target.mGameTimeTV = Utils.findRequiredViewAsType(source, R.id.game_begin_tv, "field 'mGameTimeTV'", TextView.class);
        target.mSetLineUpButton = Utils.findRequiredViewAsType(source, R.id.nxt_btn, "field 'mSetLineUpButton'", Button.class);
        target.mSetLineUpRL = Utils.findRequiredViewAsType(source, R.id.nxt_rl, "field 'mSetLineUpRL'", RelativeLayout.class);
        target.mNextIB = Utils.findRequiredViewAsType(source, R.id.nxt_ib, "field 'mNextIB'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPlayerContainer1LL = null;
        target.TotalPlayerTV = null;
        target.mGameTimeTV = null;
        target.mSetLineUpButton = null;
        target.mSetLineUpRL = null;
        target.mNextIB = null;

        // Cleared last, so a repeated unbind hits the null check above.
        this.target = null;
    }
}
