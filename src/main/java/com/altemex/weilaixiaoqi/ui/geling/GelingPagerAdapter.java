/*
 * Pager adapter that serves a fixed list of GeLingChildFragment pages and titles each tab from a
 * four-entry string resource array. The page count follows the list, but titles exist only for
 * positions 0 to 3, so a list longer than four throws when a later title is asked for.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.weilaixiaoqi.R;

import java.util.List;

public class GelingPagerAdapter extends FragmentPagerAdapter {
    private List<GeLingChildFragment> childFragments;
    private Context context;
    private int[] tabs = new int[]{R.string.geling_class1, R.string.geling_class2, R.string.geling_class3, R.string.geling_class4};

    public GelingPagerAdapter(FragmentManager fm, List<GeLingChildFragment> fragments, Context context) {
        super(fm);
        this.childFragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the supplied instance itself, so each page keeps the fragment object it was
        // given.
        return childFragments.get(i);
    }


    @Override
    public int getCount() {
        return childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves through the stored context; indexing tabs with a position of 4 or more throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(tabs[position]);
    }
}
