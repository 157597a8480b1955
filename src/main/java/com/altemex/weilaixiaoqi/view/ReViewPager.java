/*
 * A ViewPager that can have its scrolling switched off through setScanScroll. On every touch
 * dispatch it also asks its parent not to intercept, so the pager keeps the gesture.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// 可禁止滚动的 ViewPager
public class ReViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager scrolls normally until disabled.
     */
    private boolean isCanScroll = true;

    public ReViewPager(Context context) {
        super(context);
    }

    public ReViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许滚动，为 false 时忽略 scrollTo
     */
    public void setScanScroll(boolean scan) {
        this.isCanScroll = scan;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While the flag is false every scrollTo call is dropped, leaving the pager at its current
        // offset.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 阻止父容器拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
