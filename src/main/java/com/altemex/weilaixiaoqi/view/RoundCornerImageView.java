/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view. The rectangle is
 * rebuilt on each draw, so it follows size changes.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (6 dp).
 */
public class RoundCornerImageView extends ImageView {

    private final Path mPath = new Path();
    private final float mRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, for example 12 px at density 2.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // Save and restore bracket the clip, so it affects only the image that super draws.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
