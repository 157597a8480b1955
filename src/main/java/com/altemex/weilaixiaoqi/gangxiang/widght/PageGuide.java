/*
 * A centred row of square dots, one per page. setCount rebuilds them, and select paints the chosen
 * one white and the rest gray.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.altemex.weilaixiaoqi.gangxiang.util.DensityUtils;

/**
 * The dots under an AutoGallery, the current page's one white.
 */
public class PageGuide extends LinearLayout {

    public PageGuide(Context context) {
        this(context, null);
    }

    public PageGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void setCount(int count, int sizeDp) {
        removeAllViews();
        // For example, 8 dp at density 2 gives 8*2+0.5 = 16 px dots with 8 px margins on each
        // side.
        int size = DensityUtils.dp2px(getContext(), sizeDp);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        // Starts with the first dot highlighted, to match the pager's first page.
        select(0);
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the range leaves every dot gray.
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
