/*
 * Shows a thank-you screen whose play button resumes the user's game flow. The add-funds button is
 * hidden right after setup, so in practice only the play button is reachable. On play, values
 * saved in the pre-game preferences choose the target. A track-back flag opens GamesListActivity
 * for the stored game type and contest id, otherwise BrowseGamesActivity opens, and then all
 * activities are finished.
 */
package com.brirevik.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.dashboard.BillingAndTransactionActivity;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;

public class ThankYouActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    @BindView(R.id.thanks_tv)
    protected TextView mThanksTv;
    @BindView(R.id.you_almost_tv)
    protected TextView mYouALmostTv;
    @BindView(R.id.add_funds_btn)
    protected Button mAddFundBtn;
    @BindView(R.id.play_start_btn)
    protected Button mPlayStartBtn;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you_activity);
        ButterKnife.bind(this);
        controlInitialization();
        // Runs after controlInitialization, so the hidden add-funds button still has its listener
        // and font set.
        changeUIDynamically();
    }

    private void changeUIDynamically() {
        mAddFundBtn.setVisibility(View.GONE);
    }

    private void controlInitialization() {
        mContext = this;

        mAddFundBtn.setOnClickListener(this);
        mPlayStartBtn.setOnClickListener(this);

        FontLoader.setProximaBoldTypeface(mThanksTv, mYouALmostTv, mAddFundBtn, mPlayStartBtn);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Carries no extras, because everything the play button needs is read from the pre-game
     * preferences.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ThankYouActivity.class);
        return intent;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_funds_btn:
                startActivity(BillingAndTransactionActivity.getIntent(mContext));
                break;
            case R.id.play_start_btn:
                // Every key is read with a default. With no saved values, is_track_back is false
                // and the user lands on BrowseGamesActivity.
                SharedPreferences sp = GlobalUtil.getPreGameID(mContext);
                String contestUniqueID = sp.getString("game_unique_id_value", "");
                boolean isTrackBack = sp.getBoolean("is_track_back", false);
                String gameType = sp.getString("game_name_value", "");
                String accessType = sp.getString("game_content_access_type", "");

                Log.v("contestUniqueID", "glob contestUniqueID: " + contestUniqueID + " gameType: " + gameType);

                if (isTrackBack) {
                    startActivity(GamesListActivity.getIntent(this, gameType, contestUniqueID, accessType, ""));
                } else {
                    startActivity(BrowseGamesActivity.getIntent(this));
                }
                // Called after the next screen has been started, so the flow continues there once
                // the stack is closed.
                finishAllActivities();
                break;
        }
    }
}
