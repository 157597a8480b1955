/*
 * A GridView that measures itself tall enough for all of its rows, so it never needs to scroll on
 * its own. Its item selector is replaced with a transparent drawable.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不具备滚动功能的GridView
 */
public class StaticGridView extends GridView {

	public StaticGridView(Context context) {
		super(context);
		// 去item的背景色
		setSelector(new ColorDrawable(0));
	}

	public StaticGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 去item的背景色
		setSelector(new ColorDrawable(0));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部内容展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. The spec keeps
		// its mode in the top two bits. With AT_MOST, the grid reports the full height of its
		// rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
