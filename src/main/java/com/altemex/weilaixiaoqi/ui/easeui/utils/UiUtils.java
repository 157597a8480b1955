package com.altemex.weilaixiaoqi.ui.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts a centred title and image buttons into a page's toolbar.
 */
public class UiUtils {

    /**
     * Adds a TextView centred in the toolbar showing the title and returns it.
     */
    public static TextView setCenterTitle(Context context, Toolbar toolbar, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setSingleLine(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(textView, params);
        return textView;
    }

    /**
     * Adds an image button to the toolbar at the given side (Gravity.LEFT or Gravity.RIGHT) and
     * returns it.
     */
    public static ImageView addImage2Toolbar(Toolbar toolbar, @DrawableRes int resId, int gravity) {
        ImageView imageView = new ImageView(toolbar.getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                toolbar.getResources().getDisplayMetrics());
        imageView.setPadding(padding, 0, padding, 0);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
        toolbar.addView(imageView, params);
        return imageView;
    }

    /**
     * Adds a word to the toolbar at the given side, beside the button added there before; white as
     * the page title AppBaseFragment sets. A tap on the word is a tap on the button.
     */
    public static TextView addText2Toolbar(Toolbar toolbar, @StringRes int resId, int gravity, final View button) {
        TextView textView = new TextView(toolbar.getContext());
        textView.setText(resId);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.performClick();
            }
        });
        toolbar.addView(textView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
        return textView;
    }
}
