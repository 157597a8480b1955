package com.altemex.weilaixiaoqi.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altemex.weilaixiaoqi.view.loadview.Indicator;

/**
 * The player's wave bar: 52 vertical lines across the view (the player counts progress in 52
 * steps).
 */
public class AudioPlayProgressView extends Indicator {

    private static final int LINES = 52;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float step = getBounds().width() / (float) LINES;
        float height = getBounds().height();
        paint.setStrokeWidth(step / 2);
        for (int i = 0; i < LINES; i++) {
            float lineHeight = height * (0.3f + 0.7f * Math.abs((float) Math.sin(i * 0.6)));
            float x = i * step + step / 2;
            canvas.drawLine(x, (height - lineHeight) / 2, x, (height + lineHeight) / 2, paint);
        }
    }
}
