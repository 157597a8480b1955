/*
 * Builds its three children in code in the constructor, each as wide as its content and as tall as
 * the bar, and places them with RelativeLayout rules. The setters only change the title text and
 * the click listeners of the two images, which do nothing until a listener is set.
 */
package com.altemex.weilaixiaoqi.ui.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

/**
 * Title bar of the chat screens: a back button on the left, the title in the middle and a button
 * on the right (the group details).
 */
public class EaseTitleBar extends RelativeLayout {

    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels for the current density, for example 24 px at density 2, used
        // as padding on every side of both images.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.icon_back);
        leftImage.setPadding(padding, padding, padding, padding);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, left);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the two images, so it stays centred
        // whatever the images' widths.
        title.addRule(CENTER_IN_PARENT);
        addView(titleView, title);

        rightImage = new ImageView(context);
        // The right image is always shown; it only reacts to taps once setRightLayoutClickListener
        // is called.
        rightImage.setImageResource(R.drawable.icon_chat_group_person);
        rightImage.setPadding(padding, padding, padding, padding);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
