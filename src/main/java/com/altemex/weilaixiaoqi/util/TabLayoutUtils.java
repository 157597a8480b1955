/*
 * Reads TabLayout's private tab strip by reflection and gives every tab an equal weight with side
 * margins, so each tab, and the indicator that follows it, is narrower.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * Gives each tab of a TabLayout the left and right margin (dp) that make its indicator the wanted
 * width.
 */
public class TabLayoutUtils {

    public static void setUpIndicatorWidth(TabLayout tabLayout, int marginLeftDp, int marginRightDp, Context context) {
        try {
            // This depends on the support library's private field name; if reflection fails the
            // error is only printed and the tabs stay unchanged.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout strip = (LinearLayout) field.get(tabLayout);
            int left = dp(context, marginLeftDp);
            int right = dp(context, marginRightDp);
            // Only tabs already added are changed, so this must run after the tabs exist.
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                // Width 0 with weight 1 splits the strip equally among the tabs before the margins
                // are taken off.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(left, 0, right, 0);
                tab.setLayoutParams(params);
                tab.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int dp(Context context, int dp) {
        // The result is truncated to whole pixels: 10 dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
