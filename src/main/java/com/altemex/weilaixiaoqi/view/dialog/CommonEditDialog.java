package com.altemex.weilaixiaoqi.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altemex.weilaixiaoqi.R;

/**
 * Edits a name: shows the current name (and a hint), and on confirm hands the new name to the
 * ChatNameWatcher.
 */
public class CommonEditDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_NAME = "name";
    private static final String ARG_HINT = "hint";

    private ChatNameWatcher mChatNameWatcher;
    private EditText mEtName;

    public interface ChatNameWatcher {
        void onRenameCompleted(String newName);
    }

    public static CommonEditDialog newInstance(String name, String hint) {
        CommonEditDialog dialog = new CommonEditDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_edit, container, false);
        mEtName = (EditText) view.findViewById(R.id.et_dialog_name);
        mEtName.setText(getArguments().getString(ARG_NAME));
        mEtName.setHint(getArguments().getString(ARG_HINT));
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm && mChatNameWatcher != null) {
            mChatNameWatcher.onRenameCompleted(mEtName.getText().toString());
        }
        dismiss();
    }
}
