/*
 * Shows a fixed message with a single confirm button. Its null click listener means the button
 * only dismisses the dialog.
 */
package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.weilaixiaoqi.R;

/**
 * Tells that the group name is too long.
 */
public class ChatCreateGroupMaxLengthDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog holds no arguments or state, so a recreated fragment rebuilds the same
        // dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_group_name_too_long)
                .setPositiveButton(R.string.common_sure, null)
                .create();
    }
}
