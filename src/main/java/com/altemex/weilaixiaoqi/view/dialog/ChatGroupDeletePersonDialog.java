package com.altemex.weilaixiaoqi.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.weilaixiaoqi.R;

/**
 * Asks to confirm removing the chosen members; on confirm tells the DeletePersonListener.
 */
public class ChatGroupDeletePersonDialog extends DialogFragment implements View.OnClickListener {

    private DeletePersonListener mDeletePersonListener;

    public interface DeletePersonListener {
        void onDeleted();
    }

    public void setDeletePersonListener(DeletePersonListener deletePersonListener) {
        mDeletePersonListener = deletePersonListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_delete_person, container, false);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm && mDeletePersonListener != null) {
            mDeletePersonListener.onDeleted();
        }
        dismiss();
    }
}
