/*
 * Builds a list dialog from a title and rows and reports the user's choice to a listener.
 * newInstance puts the title and rows into the fragment's arguments, so onCreateDialog rebuilds
 * the same rows whenever the system recreates the dialog, as after a rotation. The listener sits
 * in a plain field, not in the arguments, so a fragment the system recreates starts with it null.
 */
package com.brirevik.utility.dialogutil.listdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dialog with a title, a list of rows and a cancel button. A tapped row's position goes through
 * dialogItem to the listener's selectedDialogItem; cancel goes to onDialogNo. The listener
 * dismisses the dialog.
 */
public class DialogListFragment extends DialogFragment implements dialogItemSelectedInterface {

    /**
     * Keys under which newInstance stores the title and the rows in the arguments Bundle, and
     * under which onCreateDialog reads them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_LIST = "list";

    /**
     * selectedDialogItem receives the zero-based position of the tapped row, which is its index in
     * the list given to newInstance.
     */
    public interface OnDialogClickedListener {
        public void onDialogYes();

        public void onDialogNo();

        public void selectedDialogItem(int dialogPos);
    }

    /**
     * This starts as null and must be set before a row or the button is clicked.
     */
    public OnDialogClickedListener callback = null;

    public static DialogListFragment newInstance(String title, ArrayList<DialogListModel> list) {
        DialogListFragment fragment = new DialogListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // putSerializable needs every row to be Serializable, which DialogListModel is.
        args.putSerializable(ARG_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDialogClickedListener(OnDialogClickedListener l) {
        this.callback = l;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The unchecked cast matches what newInstance stored under ARG_LIST.
        final ArrayList<DialogListModel> list =
                (ArrayList<DialogListModel>) getArguments().getSerializable(ARG_LIST);

        ListView listView = new ListView(getActivity());
        // The root view of simple_list_item_1 is a TextView, so the row from super.getView can be
        // cast and given the model's title in place of the adapter's default toString text.
        listView.setAdapter(new ArrayAdapter<DialogListModel>(getActivity(),
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                DialogListModel model = getItem(position);
                row.setText(model.getTitle());
                // The icon goes to the left of the text; an id of 0 sets no drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(model.getIconId(), 0, 0, 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks go through dialogItem, the dialogItemSelectedInterface method, so
                // both paths end at the same listener call.
                dialogItem(position);
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDialogNo();
                    }
                })
                .create();
    }

    /**
     * Nothing here dismisses the dialog after a row tap; that is left to the listener.
     */
    @Override
    public void dialogItem(int pos) {
        callback.selectedDialogItem(pos);
    }
}
