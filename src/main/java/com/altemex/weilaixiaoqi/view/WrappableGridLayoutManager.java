package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager whose RecyclerView may wrap its content (the grid measures its rows, so it
 * can sit inside a scrolling page).
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
