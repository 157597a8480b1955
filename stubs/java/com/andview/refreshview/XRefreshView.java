// Stand-in for com.andview.refreshview.XRefreshView (XRefreshView library), which no reachable registry
// serves: a container around one scrolling view (ListView, RecyclerView, ScrollView...). Pulling the content
// down from its top starts a refresh, pulling it up from its bottom starts a load-more; the listener is
// called and the content stays pulled until stopRefresh() / stopLoadMore().
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, no header or footer view is added here: only the first child is shifted with
 * setTranslationY, so pulling, refreshing and loading more show no indicator.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** direction: the released pull distance in pixels, positive when pulled down. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    /** Pull distance that triggers refresh / load-more, and where the content rests meanwhile. */
    private final int triggerDistance;

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;

    private int dragMode = NONE;
    private float downX;
    private float downY;
    private float dragStartY;
    private float offset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** With pull-refresh off: whether the content may still be pulled down (without refreshing). */
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
        moveHeadWhenDisablePullRefresh = moveHead;
    }

    /** true: start a refresh as soon as the view is laid out. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh && pullRefreshEnable) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!refreshing && !loadingMore) {
                        startRefresh();
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            moveContentBack();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            moveContentBack();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setOffset(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private void moveContentBack() {
        offset = 0;
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(triggerDistance);
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        setOffset(-triggerDistance);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = NONE;
                super.dispatchTouchEvent(ev);
                // keep receiving the gesture even when the content does not take it
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == NONE && content != null && !refreshing && !loadingMore) {
                    float dy = ev.getY() - downY;
                    float dx = ev.getX() - downX;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && (pullRefreshEnable || moveHeadWhenDisablePullRefresh)
                                && !content.canScrollVertically(-1)) {
                            dragMode = PULL_DOWN;
                        } else if (dy < 0 && pullLoadEnable && !content.canScrollVertically(1)) {
                            dragMode = PULL_UP;
                        }
                        if (dragMode != NONE) {
                            dragStartY = ev.getY();
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (dragMode != NONE) {
                    // half of the finger's travel, only in the pulled direction
                    float y = (ev.getY() - dragStartY) / 2;
                    y = dragMode == PULL_DOWN ? Math.max(0, y) : Math.min(0, y);
                    setOffset(y);
                    if (dragMode == PULL_DOWN && listener != null) {
                        listener.onHeaderMove(y / triggerDistance, (int) y);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != NONE) {
                    int mode = dragMode;
                    dragMode = NONE;
                    float released = offset;
                    if (listener != null) {
                        listener.onRelease(released);
                    }
                    if (mode == PULL_DOWN && pullRefreshEnable && released >= triggerDistance) {
                        startRefresh();
                    } else if (mode == PULL_UP && pullLoadEnable && -released >= triggerDistance) {
                        startLoadMore();
                    } else {
                        moveContentBack();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
