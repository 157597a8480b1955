package com.altemex.weilaixiaoqi.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.altemex.weilaixiaoqi.view.loadview.Indicator;

/**
 * A row of vertical lines that rise and fall like a voice level while running; setCount sets how
 * many of them (from the left) are drawn, so the row grows with the reading progress.
 */
public class LineScaleIndicator extends Indicator {

    private static final int LINES = 42;
    private int mCount = LINES;

    public void setCount(int count) {
        mCount = Math.max(0, Math.min(count, LINES));
        invalidateSelf();
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        float step = b.width() / (float) LINES;
        float lineWidth = step / 2;
        for (int i = 0; i < mCount; i++) {
            double wave = Math.sin(2 * Math.PI * (mPhase + i / 7.0));
            float h = b.height() * (0.3f + 0.35f * (float) (1 + wave));
            float left = b.left + i * step + (step - lineWidth) / 2;
            float top = b.centerY() - h / 2;
            canvas.drawRect(left, top, left + lineWidth, top + h, paint);
        }
    }
}
