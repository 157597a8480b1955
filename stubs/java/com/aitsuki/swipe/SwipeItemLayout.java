// Stand-in for com.aitsuki.swipe.SwipeItemLayout (aitsuki's SwipeRecyclerView library), which no reachable
// registry serves: a list row whose last child is the main content, drawn over the other children, the
// menus. A menu with layout_gravity left (start) is uncovered by swiping the content right, any other menu
// by swiping it left. On release the row opens fully if pulled past half the menu width, else it closes.
// A closed row's menus are hidden, so a tap on the content never reaches a menu under it.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeItemLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    /** Covers the menus again. */
    public void close() {
        View main = mainView();
        if (main != null) {
            main.animate().translationX(0).setDuration(200).withEndAction(() -> showMenus(false)).start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showMenus(false);
    }

    private void showMenus(boolean show) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Width of the widest menu on the given side (true: left). */
    private int menuWidth(boolean left) {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View menu = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) menu.getLayoutParams()).gravity, getLayoutDirection());
            boolean onLeft = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
            if (onLeft == left) {
                width = Math.max(width, menu.getWidth());
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                startTranslation = mainView().getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    downX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        View main = mainView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = main.getTranslationX();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    downX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // a swipe is no click on the row
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    showMenus(true);
                    float x = startTranslation + ev.getX() - downX;
                    x = Math.max(-menuWidth(false), Math.min(menuWidth(true), x));
                    main.setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float x = main.getTranslationX();
                    float target = 0;
                    if (x > 0 && x > menuWidth(true) / 2f) {
                        target = menuWidth(true);
                    } else if (x < 0 && -x > menuWidth(false) / 2f) {
                        target = -menuWidth(false);
                    }
                    main.animate().translationX(target).setDuration(200).withEndAction(target == 0 ? () -> showMenus(false) : null).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
