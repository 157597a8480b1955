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
 * Asks to confirm logging out; on confirm tells the ConfirmListener.
 */
public class LogoutDialog extends DialogFragment implements View.OnClickListener {

    private ConfirmListener mConfirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_logout, container, false);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm && mConfirmListener != null) {
            mConfirmListener.onConfirm();
        }
        dismiss();
    }
}
