// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
// (MagicIndicator library), which no reachable registry serves: a filled rounded box around the selected
// title's text, sliding between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mHorizontalPadding;
    private final int mVerticalPadding;
    private List<Rect> mPositions;
    private int mPosition;
    private float mOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalPadding = (int) (10 * density);
        mVerticalPadding = (int) (6 * density);
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        Rect current = mPositions.get(Math.min(mPosition, mPositions.size() - 1));
        Rect next = mPositions.get(Math.min(mPosition + 1, mPositions.size() - 1));
        mRect.left = current.left + (next.left - current.left) * mOffset - mHorizontalPadding;
        mRect.right = current.right + (next.right - current.right) * mOffset + mHorizontalPadding;
        mRect.top = current.top - mVerticalPadding;
        mRect.bottom = current.bottom + mVerticalPadding;
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps the box straight to the selected title. The library's indicator does nothing on
        // page selection and moves only through onPageScrolled.
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> contentBounds) {
        mPositions = contentBounds;
        invalidate();
    }
}
