/*
 * Asks the user to confirm logging out with an AlertDialog inside a DialogFragment. It takes no
 * arguments; a confirm tap calls the listener set through setConfirmListener, and cancel only
 * closes the dialog.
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
 * Asks whether to log out; confirm calls the listener's onConfirm.
 */
public class LogoutDialog extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener mListener;

    /**
     * The listener is a plain field and is not restored when the fragment is recreated.
     */
    public void setConfirmListener(ConfirmListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.is_exit)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, confirm just dismisses the dialog and nothing else
                        // happens.
                        if (mListener != null) {
                            mListener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
