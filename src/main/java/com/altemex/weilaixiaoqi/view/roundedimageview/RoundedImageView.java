package com.altemex.weilaixiaoqi.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image with rounded corners (setCornerRadius), the app's name for the rounded image view of
 * com.makeramen:roundedimageview.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
