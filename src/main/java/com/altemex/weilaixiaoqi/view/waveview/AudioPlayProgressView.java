/*
 * Draws the player's wave as an Indicator: the base animator moves mPhase from 0 to 1 every 2000
 * ms, and draw places 52 bars across the bounds, centred vertically, with heights from a moving
 * sine times a fixed arch.
 */
package com.altemex.weilaixiaoqi.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.altemex.weilaixiaoqi.view.loadview.Indicator;

/**
 * The moving sound wave of the player: a row of bars whose heights follow a travelling wave.
 */
public class AudioPlayProgressView extends Indicator {

    private static final int BARS = 52;

    @Override
    protected long duration() {
        return 2000;
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        // A zero-sized bounds rectangle, as before layout, draws nothing.
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        // With a width of 520 each bar gets a 10 px slot: 6 px of bar and a 4 px gap.
        float step = b.width() / (float) BARS;
        float barWidth = step * 0.6f;
        for (int i = 0; i < BARS; i++) {
            // The first sine repeats every 13 bars, four waves over 52, and moves toward higher i
            // as the phase rises; the second is 0 at i = 0 and peaks mid-row.
            double wave = Math.sin(2 * Math.PI * (i / 13.0 - mPhase)) * Math.sin(Math.PI * i / BARS);
            // Heights run from 15% to 100% of the bounds; bar 0 is always 15% since its arch
            // factor is 0.
            float h = b.height() * (0.15f + 0.85f * (float) Math.abs(wave));
            float left = b.left + i * step;
            float top = b.centerY() - h / 2;
            canvas.drawRect(left, top, left + barWidth, top + h, paint);
        }
    }
}
