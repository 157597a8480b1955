/*
 * fixScrollSpeed uses reflection to replace ViewPager's private mScroller field with a
 * decelerating Scroller. That Scroller ignores the duration passed to startScroll and uses
 * SCROLL_DURATION, 800 ms, instead. Until fixScrollSpeed is called, or if the field cannot be
 * found or set, the default scrolling stays and the error is only logged.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page change, once fixScrollSpeed() is called, always takes the same time.
 */
public class ScrollerViewPager extends ViewPager {
    private static final int SCROLL_DURATION = 800;

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fixScrollSpeed() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
