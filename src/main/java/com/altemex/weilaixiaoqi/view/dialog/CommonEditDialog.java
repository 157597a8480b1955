/*
 * Lets the user type a new name in a one-line field inside an AlertDialog built by a
 * DialogFragment. newInstance stores the current name and the hint as arguments, onCreateDialog
 * builds the EditText from them, and the confirm handler trims the text before it goes to the
 * watcher. The watcher is a plain field, so it must be set again after the fragment is recreated.
 */
package com.altemex.weilaixiaoqi.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.altemex.weilaixiaoqi.R;

/**
 * Edits a name: the field starts with the current name (hint when empty); confirm hands a
 * non-empty new name to the watcher.
 */
public class CommonEditDialog extends DialogFragment {

    private static final String NAME = "name";
    private static final String HINT = "hint";

    public interface ChatNameWatcher {
        void onRenameCompleted(String name);
    }

    private ChatNameWatcher mWatcher;

    /**
     * onCreateDialog reads both keys from this Bundle; a null name leaves the field empty so the
     * hint shows.
     */
    public static CommonEditDialog newInstance(String name, String hint) {
        CommonEditDialog dialog = new CommonEditDialog();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putString(HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    public void setChatNameWatcher(ChatNameWatcher watcher) {
        mWatcher = watcher;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the confirm listener below can read the field when the button is tapped.
        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setText(getArguments().getString(NAME));
        editText.setHint(getArguments().getString(HINT));
        // Puts the cursor after the last character, e.g. at 4 for a 4-letter name, or at 0 when
        // the field is empty.
        editText.setSelection(editText.getText().length());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_edit_name)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means "  Tom " is reported as "Tom", and text of only spaces
                        // becomes empty.
                        String name = editText.getText().toString().trim();
                        // An empty name calls nothing, but the AlertDialog button still dismisses
                        // the dialog, so the rename is silently dropped.
                        if (!TextUtils.isEmpty(name) && mWatcher != null) {
                            mWatcher.onRenameCompleted(name);
                        }
                    }
                })
                .create();
    }
}
