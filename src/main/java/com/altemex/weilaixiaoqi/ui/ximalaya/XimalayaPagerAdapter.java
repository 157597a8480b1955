/*
 * Backs a view pager in which page i shows childFragments[i] under the title tabs[i].getName().
 * Both lists are kept by reference as passed, so the caller's later edits to them are what the
 * adapter reads.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

public class XimalayaPagerAdapter extends FragmentStatePagerAdapter {

    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tabs;

    private List<XimalayaContentFragment> childFragments;

    public XimalayaPagerAdapter(FragmentManager fm, List<XimalayaContentFragment> childFragments,List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tabs) {
        super(fm);
        this.tabs=tabs;
        this.childFragments=childFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, so tabs needs at least as many entries in
        // the same order, or getPageTitle throws for the extra pages.
        return childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

}
