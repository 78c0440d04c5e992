/*
 * One page of the tutorial pager. newInstance stores the page position in the arguments,
 * onCreateView inflates the layout and binds the four views, and onViewCreated then reads the
 * position to pick the title, description and image. The "live" label appears only on the first
 * page.
 */
package com.brirevik.tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevik.BaseFragment;
import com.brirevik.R;
import com.brirevik.utility.FontLoader;

public class ContentFragment extends BaseFragment {

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;

    @BindView(R.id.desc_tv)
    protected TextView mDescTv;

    @BindView(R.id.swipe_iv)
    protected ImageView mSwipeIv;

    @BindView(R.id.live_tv)
    protected TextView mLiveTv;

    private int mPosition = 0;

    /**
     * The position is stored in the arguments bundle under "pager_position", so it survives the
     * fragment manager recreating the fragment. controlInitialization reads it back.
     */
    public static ContentFragment newInstance(int position) {

        ContentFragment contentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pager_position", position);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment, container, false);
        // The views must be bound here, before onViewCreated fills them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        controlInitialization(view);
    }

    private void controlInitialization(View view) {

        // Expects the fragment to have been created through newInstance, so that the arguments
        // hold this key.
        mPosition = getArguments().getInt("pager_position");
        setItems();

        FontLoader.setProximaBoldTypeface(mTitleTv, mLiveTv);
        FontLoader.setProximaRegularTypeface(mDescTv);
    }

    private void setItems() {

        // The label is hidden by default and shown only for position 0. Positions outside 0 to 3
        // leave the text and image as the layout defines them.
        mLiveTv.setVisibility(View.GONE);
        if (mPosition == 0) {
            mLiveTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(getAppString(R.string.you_are_the));
            mDescTv.setText(getAppString(R.string.pick_your));
            mSwipeIv.setImageResource(R.drawable.ic_coach_graphic);

        } else if (mPosition == 1) {
            mTitleTv.setText(getAppString(R.string.play_along));
            mDescTv.setText(getAppString(R.string.each_day));
            mSwipeIv.setImageResource(R.drawable.ic_medal_graphic);

        } else if (mPosition == 2) {
            mTitleTv.setText(getAppString(R.string.its_better));
            mDescTv.setText(getAppString(R.string.challenge_fellow));
            mSwipeIv.setImageResource(R.drawable.ic_phone_graphic);

        } else if (mPosition == 3) {
            mTitleTv.setText(getAppString(R.string.get_started));
            mDescTv.setText(getAppString(R.string.the_first));
            mSwipeIv.setImageResource(R.drawable.ic_gift);
        }
    }
}
