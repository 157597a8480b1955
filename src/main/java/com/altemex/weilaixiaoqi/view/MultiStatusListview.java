/*
 * Lets a row slide left under a horizontal drag so that its first child, the status button, shows
 * beneath the second child. ACTION_DOWN picks the touched row and stores the row, the second
 * child's layout params and the slide limit. ACTION_MOVE and ACTION_UP then change that second
 * child's leftMargin, so a down must come before them. A release snaps the row open or animates it
 * back, and each handler's exceptions are caught and printed.
 */
package com.altemex.weilaixiaoqi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altemex.weilaixiaoqi.util.Utils;

public class MultiStatusListview extends ListView {

    private static final String TAG = "MultiStatusListview";
    private Context mContext;

    int mX;
    int mY;

    int rawX;
    int rawY;


    private int mScreenWidth;


    public MultiStatusListview(Context context, AttributeSet set) {
        this(context, set, 0);
        mContext = context;
    }

    public MultiStatusListview(Context context, AttributeSet set, int testreplycontent_item) {
        super(context, set, testreplycontent_item);
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(
                context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawX = (int) ev.getRawX();
                rawY = (int) ev.getRawY();
                try {
                    handleActionDownEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    handleActionMoveEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    handleActionUpEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Up coordinates compared with the down point to decide whether this gesture was a
                // swipe.
                mX = (int) ev.getX();
                mY = (int) ev.getY();
                // A mostly horizontal release is consumed here and skips ListView's own handling
                // of the up event.
                if (Math.abs(mX - mDownX) > Math.abs(mY - mDownY)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Maximum slide distance, set on each down to half the first child's width.
     */
    private int mStatusBtnWidth;
    /**
     * Row, params and down point are replaced on every ACTION_DOWN and read by move, up and
     * reset2Normal.
     */
    private ViewGroup mPointChild;
    private RelativeLayout.LayoutParams layoutParams;
    private int mDownX;
    private int mDownY;
    private boolean isStatusBtnShow;

    public boolean isStatusBtnShow() {
        return isStatusBtnShow;
    }

    public void reset2Normal() {
        Log.i(TAG, "layoutParams.leftMargin:" + layoutParams.leftMargin);
        // Animates toward the resting margin; the flag below is cleared at once, before the 200 ms
        // animation finishes.
        wordListValueAnimator(getLayoutParamsLeftMargin(0), Math.abs(layoutParams.leftMargin), mPointChild.getChildAt(1),
                layoutParams);
        isStatusBtnShow = false;
    }

    public void wordListValueAnimator(final int startValue, final int endValue, final View view,
                                      final RelativeLayout.LayoutParams layoutParams) {

        ValueAnimator valueAnim = new ValueAnimator();
        valueAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animValue = (Float) animation.getAnimatedValue();
                Log.i(TAG, "value:" + animValue);
                // On the last frame the animated value equals endValue, so calcDiff is 0 and
                // leftMargin ends at getLayoutParamsLeftMargin(0).
                int calcDiff = (0 - (endValue - Math.round(animValue)));
                layoutParams.leftMargin = getLayoutParamsLeftMargin(calcDiff);
                view.setLayoutParams(layoutParams);

            }
        });
        valueAnim.setFloatValues(startValue, endValue);
        valueAnim.setDuration(200);
        valueAnim.start();
    }

    /**
     * Every margin written here is offset by Utils.dip2px of 15, the row's resting left margin.
     */
    private int getLayoutParamsLeftMargin(int basic) {
        return basic + Utils.dip2px(mContext, 15);
    }

    private void handleActionDownEvent(MotionEvent ev) throws Exception {
        // Must run before the fields below are overwritten, so the previously opened row is the
        // one closed.
        if (isStatusBtnShow) {
            reset2Normal();
        }
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index. If no row is under the point, the dereference that follows
        // throws, and onTouchEvent prints it.
        mPointChild = (ViewGroup) getChildAt(pointToPosition(mDownX, mDownY) - getFirstVisiblePosition());
        mStatusBtnWidth = mPointChild.getChildAt(0).getWidth() / 2;
        layoutParams = (RelativeLayout.LayoutParams) mPointChild
                .getChildAt(1).getLayoutParams();
        Log.i(TAG, "layoutParams.width:" + mScreenWidth);
        // Fixes the sliding child's width so that shifting its margin moves it rather than
        // resizing it.
        layoutParams.width = mScreenWidth - Utils.dip2px(mContext, 30);

        mPointChild.getChildAt(1).setLayoutParams(layoutParams);
    }

    private boolean handleActionMoveEvent(MotionEvent ev) throws Exception {
        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();
        if (Math.abs(moveX - mDownX) > Math.abs(moveY - mDownY)) {

            if (moveX < mDownX) {
                // The row follows half the drag. With mStatusBtnWidth 60, an 80 px left drag gives
                // scroll -40 and margin offset -40. A 200 px drag gives -100, which is clamped to
                // -60.
                int scroll = (moveX - mDownX) / 2;
                Log.d(TAG, "scroll = " + scroll + ", mStatusBtnWidth = " + mStatusBtnWidth);
                if (-scroll < mStatusBtnWidth) {
                    layoutParams.leftMargin = getLayoutParamsLeftMargin(scroll);
                } else {
                    layoutParams.leftMargin = getLayoutParamsLeftMargin(-mStatusBtnWidth);
                }
                mPointChild.getChildAt(1).setLayoutParams(layoutParams);
            }

            return true;

        }
        return false;
    }

    private void handleActionUpEvent(MotionEvent ev) throws Exception {
        // Opens fully once the margin has passed half the slide limit; otherwise it animates
        // closed.
        if (-layoutParams.leftMargin >= mStatusBtnWidth/2) {
            layoutParams.leftMargin = getLayoutParamsLeftMargin(-mStatusBtnWidth);
            mPointChild.getChildAt(1).setLayoutParams(layoutParams);
            isStatusBtnShow = true;
        }else {
            reset2Normal();
        }
    }


}
