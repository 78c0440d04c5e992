/*
 * Shows a confirm dialog with an optional title, a message, and OK and Cancel buttons whose
 * visibility comes from fragment arguments, and forwards clicks to a listener the caller supplies.
 * newInstance packs the arguments into a Bundle. onCreateDialog inflates the layout and finds the
 * widgets, and onCreateView reads the button flags. onViewCreated then applies visibility, fonts,
 * texts and click handlers, so setBtnVisibility depends on both earlier steps having run.
 */
package com.brirevik.utility.dialogutil.okdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.utility.FontLoader;

public class DialogOkCancelFragment extends DialogFragment {

    private String mTitleStr = "";
    private String mDescStr = "";
    private boolean mOkVisible = true;
    private boolean mCancelVisible = true;

    AlertDialog.Builder builder;
    View rootView;
    private TextView mTitleTv, mDescTv;
    Button mOkBtn, mCancelBtn;
    View view;

    /**
     * Holds the most recently created instance; every newInstance call replaces it.
     */
    static DialogOkCancelFragment mDialogOkCancelFragment;
    /**
     * The values go into the Bundle rather than into fields, so the framework can restore them
     * when it recreates the fragment.
     */
    public static DialogOkCancelFragment newInstance(String title, String desc, boolean okVisible, boolean cancelVisible) {
        mDialogOkCancelFragment = new DialogOkCancelFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putBoolean("ok_btn_visible", okVisible);
        args.putBoolean("cancel_btn_visible", cancelVisible);
        mDialogOkCancelFragment.setArguments(args);
        return mDialogOkCancelFragment;
    }

    public interface OnDialogClickedListener {
        public void onDialogYes();
        public void onDialogNo();
    }

    /**
     * Must be set before either button is tapped, since both handlers call it directly; the
     * buttons do not dismiss the dialog themselves, so the listener decides that.
     */
    public OnDialogClickedListener callback = null;
    //provide setter for the click listener
    public void setOnDialogClickedListener(OnDialogClickedListener  l)
    {
        this.callback = l;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_ok_cancel_view, container, false);
        getArgs();
        return view;
    }



    /**
     * A missing flag reads as false, which hides the matching button.
     */
    private void getArgs() {
        mOkVisible = getArguments().getBoolean("ok_btn_visible");
        mCancelVisible = getArguments().getBoolean("cancel_btn_visible");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The widgets used by onViewCreated come from this inflated view, the one set on the
        // AlertDialog, not from the view returned by onCreateView.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_ok_cancel_view, null, false);

       builder = new AlertDialog.Builder(getActivity(), R.style.AppDialogTheme);
        builder.setView(rootView);
        mOkBtn = (Button) rootView.findViewById(R.id.ok_btn);
        mCancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        mTitleTv = (TextView) rootView.findViewById(R.id.title_tv);
        mDescTv = (TextView) rootView.findViewById(R.id.desc_tv);
        return builder.create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setBtnVisibility();

        FontLoader.setProximaRegularTypeface(mDescTv);
        FontLoader.setProximaBoldTypeface(mTitleTv, mOkBtn, mCancelBtn);

        mTitleStr = getArguments().getString("title");
        mDescStr = getArguments().getString("desc");
        // An empty title removes the title view from the layout instead of showing a blank line.
        if (mTitleStr.isEmpty()) {
           mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitleStr);
        }
        mDescTv.setText(mDescStr);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDialogYes();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDialogNo();
            }
        });
    }


    public void setBtnVisibility() {
        if (mOkVisible) {
            mOkBtn.setVisibility(View.VISIBLE);
        } else {
            mOkBtn.setVisibility(View.GONE);
        }
        if (mCancelVisible) {
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
