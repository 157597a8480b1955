package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.weilaixiaoqi.R;

/**
 * Tells that a group name may have at most 16 characters.
 */
public class ChatCreateGroupMaxLengthDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.chat_dialog_group_name_max_length)
                .setPositiveButton(R.string.common_sure, null)
                .create();
    }
}
