/*
 * Switches the library RoundedImageView to oval mode in both constructors, so the image is clipped
 * to an oval, which is a circle when the view is square.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image shown as a circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
