package com.altemex.weilaixiaoqi.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rounded image view: the roundedimageview library's view under the app's name.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
