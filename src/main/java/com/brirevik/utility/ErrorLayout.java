/*
 * Drives a message banner inside a given view. It slides down with a short vibration and slides up
 * again after a delay set by the message length. An AtomicBoolean marks the banner as down, so
 * repeated showAlert calls only update its text, colour and icon. Messages shown while offline
 * carry a wifi icon and stay until hideErrorLayout is called. An optional listener is told when
 * the banner shows and hides, and all timing goes through a Handler on the thread that built this
 * object.
 */
package com.brirevik.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ErrorLayout {
    /**
     * Auto-hide delays in milliseconds. Messages of 100 characters or more get LENGTH_LONG.
     */
    public final static long LENGTH_SHORT = 1500;
    public final static long LENGTH_LONG = 5500;
    public TextView mErrorTv;
    public RelativeLayout mErrorRl;
    private Animation mMoveDownAnim, mMoveUpAnim;
    /**
     * Set true when the slide-down starts and false when the slide-up starts.
     */
    private AtomicBoolean mErrorShown;
    private final Handler handler = new Handler();
    Vibrator vVibrator;
    private ErrorLayoutListener	mErrorLayoutListener;
    private Context mContext;

    /**
     * The view must contain error_tv and error_rl. Only the text view is set to GONE here; the
     * banner keeps its layout visibility. The context is used later for colour resources.
     */
    public ErrorLayout(Context context, View view) {
        mErrorTv = (TextView) view.findViewById(R.id.error_tv);
        mErrorRl = (RelativeLayout) view.findViewById(R.id.error_rl);
        vVibrator = (Vibrator)view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mErrorTv.setVisibility(View.GONE);
        mMoveUpAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.error_move_up);
        mMoveDownAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.error_move_down);
        FontLoader.setProximaRegularTypeface(mErrorTv);
        mErrorShown = new AtomicBoolean(false);
        mContext = context;
    }

    public void showAlert(final String error, MsgType msgType, final boolean internetConnection) {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(error);
        // Only Error and the default case set a colour. Success, Info and Warning keep the
        // banner's current colour, which may still be red from an earlier error.
        switch (msgType) {
            case Error:
                mErrorRl.setBackgroundColor(mContext.getResources().getColor(R.color.red_live_tutorial));
                break;
            case Success:
                break;
            case Info:
                break;
            case Warning:
                break;
            default:
                mErrorRl.setBackgroundColor(mContext.getResources().getColor(R.color.red_live_tutorial));
        }

        // Offline messages show a wifi icon on the right with 10 px padding; online ones clear any
        // icon left from an earlier offline message.
        if (!internetConnection){
            mErrorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wifi, 0);
            mErrorTv.setCompoundDrawablePadding(10);
        } else {
            mErrorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // When the banner is already down, there is no second animation, vibration or
        // onErrorShown, and any pending hide keeps its original delay. The vibrate call needs the
        // VIBRATE permission.
        if(!mErrorShown.get()) {
            mErrorShown.set(true);
            vVibrator.vibrate(150);
            mErrorRl.startAnimation(mMoveDownAnim);
            if (null != mErrorLayoutListener)
                mErrorLayoutListener.onErrorShown();
            // Only online messages schedule a slide-up. A 120-character message stays 5500 ms and
            // a 20-character one stays 1500 ms.
            if (internetConnection) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mErrorRl.startAnimation(mMoveUpAnim);
                        mErrorShown.set(false);
                        if (null != mErrorLayoutListener)
                            mErrorLayoutListener.onErrorHidden();
                    }
                }, 100 <= error.length() ? LENGTH_LONG : LENGTH_SHORT);
            }
        }
    }

    /**
     * Cancels any pending auto-hide and posts the slide-up at once. It does not check whether the
     * banner is down, so it always plays the up animation and calls onErrorHidden.
     */
    public void hideErrorLayout(){
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mErrorRl.startAnimation(mMoveUpAnim);
                mErrorShown.set(false);
                if (null != mErrorLayoutListener)
                    mErrorLayoutListener.onErrorHidden();
            }
        }, 0);
    }

    public enum MsgType {
        Error, Success, Info, Warning
    }

    /**
     * Replaces any earlier listener. Passing null stops callbacks, since each call site checks for
     * null.
     */
    public void setErrorLayoutListener(ErrorLayoutListener errorLayoutListener){
        mErrorLayoutListener	=	errorLayoutListener;
    }

    /**
     * onErrorShown fires as the slide-down starts. onErrorHidden fires as the slide-up starts,
     * either after the delay or from hideErrorLayout.
     */
    public interface  ErrorLayoutListener{
        public void onErrorShown();
        public void onErrorHidden();
    }
}
