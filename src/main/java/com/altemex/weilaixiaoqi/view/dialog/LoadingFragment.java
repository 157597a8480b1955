package com.altemex.weilaixiaoqi.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a screen waits for its first reply.
 */
public class LoadingFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    /**
     * The spinner may be closed by a timer after its screen saved its state.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
