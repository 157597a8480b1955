/*
 * Shows an EditText, prefilled with the name from its arguments, inside a titled confirm/cancel
 * dialog. Create it through newInstance, because onCreateDialog reads the arguments that
 * newInstance stores. Confirm passes the edited text to the ChatNameWatcher set afterwards.
 */
package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.altemex.weilaixiaoqi.R;

/**
 * Edits a group's name, starting from the current one; confirm hands the text to the
 * ChatNameWatcher.
 */
public class ChatGroupRenameDialog extends DialogFragment {

    private static final String NAME = "name";
    private static final String GROUP_ID = "groupId";

    public interface ChatNameWatcher {
        void onRenameCompleted(String name);
    }

    /**
     * Not part of the arguments, so after recreation it is null until set again, and confirm then
     * does nothing.
     */
    private ChatNameWatcher mChatNameWatcher;

    public static ChatGroupRenameDialog newInstance(String name, String groupId) {
        ChatGroupRenameDialog dialog = new ChatGroupRenameDialog();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putString(GROUP_ID, groupId);
        // The arguments, unlike fields, are kept when the system recreates the fragment.
        dialog.setArguments(args);
        return dialog;
    }

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setText(getArguments().getString(NAME));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chat_dialog_rename_title)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mChatNameWatcher != null) {
                            // The raw text is passed untrimmed and may be empty; no length check
                            // is made here.
                            mChatNameWatcher.onRenameCompleted(editText.getText().toString());
                        }
                    }
                })
                .create();
    }
}
