/*
 * Shows a message with cancel and confirm buttons as a DialogFragment. newInstance puts the text
 * and the back-key flag in the fragment's arguments, onCreateDialog reads both back, and a confirm
 * tap reaches whatever listener setClickConfirm stored. The arguments are restored by the
 * framework when the fragment is recreated, but the listener field is not.
 */
package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.weilaixiaoqi.R;

/**
 * A question with cancel and confirm; confirm calls the listener's onConfirm. isBack: the dialog
 * may also be left with the back key.
 */
public class CommonContentDialog extends DialogFragment {

    private static final String CONTENT = "content";
    private static final String IS_BACK = "isBack";

    public interface OnClickBtnListener {
        void onConfirm();
    }

    private OnClickBtnListener mListener;

    /**
     * Values go into the arguments Bundle, not fields, so they survive recreation; onCreateDialog
     * expects this Bundle with both keys, so instances should come from here.
     */
    public static CommonContentDialog newInstance(String content, boolean isBack) {
        CommonContentDialog dialog = new CommonContentDialog();
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putBoolean(IS_BACK, isBack);
        dialog.setArguments(args);
        return dialog;
    }

    public void setClickConfirm(OnClickBtnListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(false) blocks both the back key and a touch outside, so with isBack false
        // the dialog closes only through a button.
        setCancelable(getArguments().getBoolean(IS_BACK));
        // The negative button has no listener, so cancel only dismisses the dialog and onConfirm
        // is never called for it.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(CONTENT))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a recreation mListener is null until set again; the check lets
                        // confirm then just close the dialog.
                        if (mListener != null) {
                            mListener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
