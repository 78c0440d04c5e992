/*
 * Screen that only inflates the swap-player selection layout; it reads no extras, so getIntent
 * builds a plain explicit intent with no data, and the permission callback does nothing.
 */
package com.brirevik.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;

public class SelectSwapPlayerActivity extends RuntimePermissionsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_player_select_list_activity);
    }

    public static Intent getIntent(Context mContext) {
        Intent iIntent = new Intent(mContext, SelectSwapPlayerActivity.class);
        return iIntent;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
