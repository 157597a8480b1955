package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator by giving every tab left and right margins (in dp).
 */
public class TabLayoutUtils {

    public static void setUpIndicatorWidth(TabLayout tabLayout, int marginLeftDp, int marginRightDp, Context context) {
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int left = MobileUtils.dip2px(context, marginLeftDp);
        int right = MobileUtils.dip2px(context, marginRightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
        }
        strip.invalidate();
    }
}
