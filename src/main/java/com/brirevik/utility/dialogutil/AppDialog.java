/*
 * Builds and shows modal dialogs from fixed layouts, each through one static call that creates a
 * Dialog with a transparent window background, fills its text views, usually hides a view whose
 * text is empty, and wires its buttons. Button handlers forward to a caller's callback and then
 * dismiss the dialog, so the caller reacts to the choice while the dialog closes itself. No state
 * is kept between calls: each call builds a fresh Dialog and returns nothing, so the caller can
 * act on a dialog only through its listener.
 */
package com.brirevik.utility.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.utility.FontLoader;

public class AppDialog {

    /**
     * Shows a general dialog with up to three text lines and two buttons. A header, subHeader,
     * message or button label that is null or empty collapses its view with GONE; for example,
     * passing only message and button1Text gives a one-line, one-button dialog. The listener is
     * called without a null check, so it must be non-null whenever either button label is
     * non-empty.
     */
    public static void showDialog(Context mContext, String header, String subHeader, String message, String
            button1Text, final OnButtonClickListener onButtonClickListener, String button2Text, boolean
            isCancelable) {

        // FEATURE_NO_TITLE has to be requested before setContentView, which is why it comes before
        // the layout is set.
        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.alert_simple_layout);
        dialog.setTitle("");
        // The dialog can always be cancelled with the back key, whatever isCancelable says; that
        // flag only decides whether the cross button is shown.
        dialog.setCancelable(true);

        TextView headerTV = (TextView) dialog.findViewById(R.id.header1_tv);
        TextView subHeaderTV = (TextView) dialog.findViewById(R.id.header2_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        Button actionButton1 = (Button) dialog.findViewById(R.id.action1_button);
        Button actionButton2 = (Button) dialog.findViewById(R.id.action2_button);
        ImageButton crossButton = (ImageButton) dialog.findViewById(R.id.cross_ib);

        // When shown, the cross button only dismisses and does not notify the listener.
        if (isCancelable) {
            crossButton.setVisibility(View.VISIBLE);
            crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            crossButton.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(header)) {
            headerTV.setVisibility(View.GONE);
        } else {
            headerTV.setText(header);
        }

        if (TextUtils.isEmpty(subHeader)) {
            subHeaderTV.setVisibility(View.GONE);
        } else {
            subHeaderTV.setText(subHeader);
        }

        if (TextUtils.isEmpty(message)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(message);
        }

        if (TextUtils.isEmpty(button1Text)) {
            actionButton1.setVisibility(View.GONE);
        } else {
            actionButton1.setText(button1Text);
            actionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is notified before the dialog is dismissed.
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(button2Text)) {
            actionButton2.setText(button2Text);
            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonTwoClick();
                    dialog.dismiss();
                }
            });
        } else {
            // An empty second label hides that button and leaves a single-action dialog.
            actionButton2.setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * Shows a non-cancelable two-button dialog with groupName in the first message line and
     * createdBy in the second, each hidden when empty. The two header views keep the text that the
     * layout gives them.
     */
    public static void showDialogTwoHeader(Context mContext, String groupName, String createdBy, final
    OnButtonClickListener onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_two_header_view);
        dialog.setCancelable(false);

        TextView header1TV = (TextView) dialog.findViewById(R.id.header1_tv);
        TextView header2TV = (TextView) dialog.findViewById(R.id.header2_tv);
        TextView message1TV = (TextView) dialog.findViewById(R.id.message1_tv);
        TextView message2TV = (TextView) dialog.findViewById(R.id.message2_tv);
        Button actionButton1 = (Button) dialog.findViewById(R.id.action1_button);
        Button actionButton2 = (Button) dialog.findViewById(R.id.action2_button);
        ImageButton crossButton = (ImageButton) dialog.findViewById(R.id.cross_ib);

        // The cross button is wired whether or not a listener is given, and it closes the dialog
        // without any callback.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (TextUtils.isEmpty(groupName)) {
            message1TV.setVisibility(View.GONE);
        } else {
            message1TV.setText(groupName);
        }

        if (TextUtils.isEmpty(createdBy)) {
            message2TV.setVisibility(View.GONE);
        } else {
            message2TV.setText(createdBy);
        }

        // With a null listener neither action button gets a click handler, so tapping them does
        // nothing and the dialog stays open.
        if (onButtonClickListener != null) {
            actionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });

            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonTwoClick();
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a non-cancelable dialog with an amount line and a message line, each hidden when
     * empty, plus two action buttons and a cross button.
     */
    public static void showDialogThreeHeader(Context mContext, String amount, String message, final
    OnButtonClickListener onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_three_header_view);
        dialog.setCancelable(false);

        TextView header1TV = (TextView) dialog.findViewById(R.id.header1_tv);
        TextView header2TV = (TextView) dialog.findViewById(R.id.header2_tv);
        TextView header3TV = (TextView) dialog.findViewById(R.id.header3_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        TextView amountTV = (TextView) dialog.findViewById(R.id.amount_tv);
        Button actionButton1 = (Button) dialog.findViewById(R.id.action1_button);
        Button actionButton2 = (Button) dialog.findViewById(R.id.action2_button);
        ImageButton actionCross = (ImageButton) dialog.findViewById(R.id.cross_ib);

        if (TextUtils.isEmpty(amount)) {
            amountTV.setVisibility(View.GONE);
        } else {
            amountTV.setText(amount);
        }

        if (TextUtils.isEmpty(message)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(message);
        }

        // All three controls, the cross included, are wired only when a listener is given. The
        // cross here is the only place in this class that calls
        // OnButtonClickListener.onCrossClick.
        if (onButtonClickListener != null) {
            actionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });

            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonTwoClick();
                    dialog.dismiss();
                }
            });

            actionCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onCrossClick();
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a non-cancelable, single-button dialog whose body is parsed as HTML, so bold or
     * line-break tags appear as styling rather than literal text. headerText goes into the
     * layout's sub-header view.
     */
    public static void showHtmlText(Context mContext, String headerText, String htmlText, final OnButtonClickListener
            onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_html_text_layout);
        dialog.setCancelable(false);

        TextView headerTV = (TextView) dialog.findViewById(R.id.sub_header_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        Button actionButton = (Button) dialog.findViewById(R.id.action_button);
        ImageButton crossButton = (ImageButton) dialog.findViewById(R.id.cross_ib);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (TextUtils.isEmpty(headerText)) {
            headerTV.setVisibility(View.GONE);
        } else {
            headerTV.setText(headerText);
        }

        if (TextUtils.isEmpty(htmlText)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(Html.fromHtml(htmlText));
        }

        // Without a listener the action button has no handler, but the cross button still
        // dismisses the dialog.
        if (onButtonClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });
        }

        dialog.show();
    }

    /**
     * Works like showHtmlText but has separate header and subtitle lines, custom fonts and a
     * button label supplied by the caller.
     */
    public static void showHtmlSubTitleText(Context mContext, String headerText, String subTitle, String htmlText,
                                            String btnName,
                                            final OnButtonClickListener
                                                    onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_html_subheader_layout);
        dialog.setCancelable(false);

        TextView headerTV = (TextView) dialog.findViewById(R.id.header_tv);
        TextView subheaderTV = (TextView) dialog.findViewById(R.id.sub_header_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        Button actionButton = (Button) dialog.findViewById(R.id.action_button);
        ImageButton crossButton = (ImageButton) dialog.findViewById(R.id.cross_ib);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The header, subtitle and button use the bold face, and the HTML body uses the regular
        // face.
        FontLoader.setProximaBoldTypeface(headerTV, subheaderTV, actionButton);
        FontLoader.setProximaRegularTypeface(messageTV);

        // The button label is set unconditionally, unlike the other texts, so an empty btnName
        // leaves the button visible with blank text.
        actionButton.setText(btnName);
        if (TextUtils.isEmpty(headerText)) {
            headerTV.setVisibility(View.GONE);
        } else {
            headerTV.setText(headerText);
        }

        if (TextUtils.isEmpty(subTitle)) {
            subheaderTV.setVisibility(View.GONE);
        } else {
            subheaderTV.setText(subTitle);
        }

        if (TextUtils.isEmpty(htmlText)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(Html.fromHtml(htmlText));
        }

        if (onButtonClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a non-cancelable two-button dialog with OwnersName in the first header and LeaguePrice
     * in the message view, each hidden when empty.
     */
    public static void showBuyLeagueDialog(Context mContext, String OwnersName, String
            LeaguePrice,
                                           final OnButtonClickListener
                                                   onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_buy_league_view);
        dialog.setCancelable(false);

        TextView header1TV = (TextView) dialog.findViewById(R.id.header1_tv);
        TextView header2TV = (TextView) dialog.findViewById(R.id.header2_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        Button action1Button = (Button) dialog.findViewById(R.id.action1_button);
        Button action2Button = (Button) dialog.findViewById(R.id
                .action2_button);
        if (TextUtils.isEmpty(OwnersName)) {
            header1TV.setVisibility(View.GONE);
        } else {
            header1TV.setText(OwnersName);
        }

        if (TextUtils.isEmpty(LeaguePrice)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(LeaguePrice);
        }

        // The two action buttons are the only controls this method wires, and only for a non-null
        // listener; each one notifies the listener and then dismisses.
        if (onButtonClickListener != null) {
            action1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });

            action2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonTwoClick();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    /**
     * Shows a non-cancelable dialog with fixed content, one action button and a cross. The caller
     * supplies no text.
     */
    public static void showSelectCaptionDialog(Context mContext, final OnButtonClickListener
            onButtonClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_set_caption_view);
        dialog.setCancelable(false);

        ImageButton crossIB = (ImageButton) dialog.findViewById(R.id.cross_ib);
        Button actionButton = (Button) dialog.findViewById(R.id.action_button);

        crossIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This dialog only ever calls onButtonOneClick. The cross dismisses without a callback.
        if (onButtonClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a two-button confirm dialog on the shared ok/cancel layout. Both handlers call the
     * listener unchecked, so listener must be non-null.
     */
    public static void YesNoDialog(Context mContext, String title, String description, final
    OnButtonClickListener listener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.setContentView(R.layout.dialog_ok_cancel_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final TextView mTitleTV, mDescriptionTV;
        mTitleTV = (TextView) dialog.findViewById(R.id.title_tv);
        mDescriptionTV = (TextView) dialog.findViewById(R.id
                .desc_tv);

        Button mYesButton = (Button) dialog.findViewById(R.id.ok_btn);
        Button mNoButton = (Button) dialog.findViewById(R.id.cancel_btn);

        mYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Yes dismisses first and then notifies, which is the reverse of the No handler
                // below.
                dialog.dismiss();
                listener.onButtonOneClick();

            }

        });
        mNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onButtonTwoClick();
                dialog.dismiss();
            }

        });

        mTitleTV.setText(title);
        // The title is set but then hidden, so only the description is visible.
        mTitleTV.setVisibility(View.GONE);
        // A null or empty description is replaced by the an_error string resource instead of
        // leaving a blank body.
        mDescriptionTV.setText(TextUtils.isEmpty(description) ? mContext.getResources().getString(R.string.an_error) : description);

        dialog.show();
    }

    /**
     * Shows a single-button acknowledgement on the same ok/cancel layout by hiding the cancel
     * button. The listener may be null, because both handlers check it before calling it.
     */
    public static void OkDialog(Context mContext, String title, String description, final
    OnButtonClickListener listener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ok_cancel_view);
        dialog.setCancelable(false);

        final TextView mTitleTV, mDescriptionTV;
        mTitleTV = (TextView) dialog.findViewById(R.id.title_tv);
        mDescriptionTV = (TextView) dialog.findViewById(R.id
                .desc_tv);

        Button mYesButton = (Button) dialog.findViewById(R.id.ok_btn);
        Button mNoButton = (Button) dialog.findViewById(R.id.cancel_btn);

        mNoButton.setVisibility(View.GONE);

        // Centres the label inside the remaining OK button.
        mYesButton.setGravity(Gravity.CENTER);
        mYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null)
                    listener.onButtonOneClick();

            }

        });
        mNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null)
                    listener.onButtonTwoClick();

            }

        });

        mTitleTV.setText(title);
        mTitleTV.setVisibility(View.GONE);
        // Unlike YesNoDialog, an empty description is shown as it is, with no fallback text.
        mDescriptionTV.setText(description);

        if (dialog != null)
            dialog.show();
    }

    /**
     * Shows a non-cancelable dialog with an optional title and time row and one action button
     * reported through OnButtonClickListener. The cross is reported through the separate
     * OnCrossButtonClickListener.
     */
    public static void showSUBConfirmedDialog(Context mContext, String title, String
            time,
                                              final OnButtonClickListener
                                                      onButtonClickListener,
                                              final OnCrossButtonClickListener onCrossListener) {

        final Dialog dialog = new Dialog(mContext, R.style.RightToLeftTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_swap_view);
        dialog.setCancelable(false);

        TextView mTitleTV, mGameTimeTV;
        ImageButton crossIB;
        Button actionButton;
        RelativeLayout mTimeRL;

        mTitleTV = (TextView) dialog.findViewById(R.id.title_tv);
        mGameTimeTV = (TextView) dialog.findViewById(R.id.game_time_tv);
        crossIB = (ImageButton) dialog.findViewById(R.id.cross_ib);
        actionButton = (Button) dialog.findViewById(R.id.action_button);
        mTimeRL = (RelativeLayout) dialog.findViewById(R.id.time_rl);

        // The cross dismisses and then calls onCrossListener without a null check, so that
        // listener must be non-null.
        crossIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onCrossListener.onCrossClick();
            }
        });

        if (TextUtils.isEmpty(title)) {
            mTitleTV.setVisibility(View.GONE);
        } else {
            mTitleTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(title);
        }
        // An empty time hides the whole time_rl row rather than just its text, so the row's other
        // children disappear with it.
        if (TextUtils.isEmpty(time)) {
            mTimeRL.setVisibility(View.GONE);
        } else {
            mTimeRL.setVisibility(View.VISIBLE);
            mGameTimeTV.setText(time);
        }

        // With a null listener the action button has no handler, while the cross still closes the
        // dialog.
        if (onButtonClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClickListener.onButtonOneClick();
                    dialog.dismiss();

                }
            });
        }

        dialog.show();
    }

    /**
     * Callback for dialog buttons. Implementers must supply all three methods, even though this
     * class calls onCrossClick only from showDialogThreeHeader, and onButtonTwoClick only from
     * dialogs that have a second button.
     */
    public interface OnButtonClickListener {
        void onButtonOneClick();

        void onButtonTwoClick();

        void onCrossClick();
    }

    /**
     * A separate single-method callback for the cross in showSUBConfirmedDialog, kept apart from
     * the button callback passed to the same call.
     */
    public interface OnCrossButtonClickListener {
        void onCrossClick();
    }


}
