package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.weilaixiaoqi.R;

/**
 * Asks to confirm removing a member from the group; on confirm tells the DeletePersonListener.
 */
public class ChatGroupDeletePersonDialog extends DialogFragment {

    public interface DeletePersonListener {
        void onDeleted();
    }

    private DeletePersonListener mDeletePersonListener;

    public void setDeletePersonListener(DeletePersonListener deletePersonListener) {
        mDeletePersonListener = deletePersonListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.chat_dialog_delete_person)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDeletePersonListener != null) {
                            mDeletePersonListener.onDeleted();
                        }
                    }
                })
                .create();
    }
}
