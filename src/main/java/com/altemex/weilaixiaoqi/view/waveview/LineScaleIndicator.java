package com.altemex.weilaixiaoqi.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altemex.weilaixiaoqi.view.loadview.Indicator;

/**
 * The recording wave: 42 vertical lines, of which the first "count" are drawn (one more each
 * tick of the recording).
 */
public class LineScaleIndicator extends Indicator {
    private static final int LINES = 42;
    private int mCount;

    public void setCount(int count) {
        mCount = Math.max(0, Math.min(count, LINES));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float step = getBounds().width() / (float) LINES;
        float height = getBounds().height();
        paint.setStrokeWidth(step / 2);
        for (int i = 0; i < mCount; i++) {
            float lineHeight = height * (0.3f + 0.7f * Math.abs((float) Math.sin(i * 0.7)));
            float x = i * step + step / 2;
            canvas.drawLine(x, (height - lineHeight) / 2, x, (height + lineHeight) / 2, paint);
        }
    }
}
