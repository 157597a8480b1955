/*
 * Shows a page's loading state as a DialogFragment that inflates its own layout in onCreateView
 * instead of building an AlertDialog. It clears the dialog window's background, hides the layout's
 * result text, sets the loading text and starts the image's rotation each time the view is
 * created.
 */
package com.altemex.weilaixiaoqi.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

/**
 * The loading dialog of a page (the turning image and "loading" of layout dialog_loading).
 */
public class LoadingFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own content visible over the
        // page, with no frame of the default dialog window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        // Only the loading image and text are used here, so the result line is hidden.
        view.findViewById(R.id.text_result).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.text_loading)).setText(R.string.loading);
        // The animation is started on every view creation, so it runs again after the fragment is
        // recreated.
        view.findViewById(R.id.img_loading)
                .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_360_anim));
        return view;
    }
}
