/*
 * Pager adapter for search results whose pages come from caller-supplied title and fragment lists.
 * Page 0 must be a SearchContentResultFragment and every later page a SearchAlbumResultFragment,
 * or the casts in instantiateItem fail. Setting a keyword triggers notifyDataSetChanged. Because
 * getItemPosition always answers POSITION_NONE, the pager then re-instantiates its pages, and each
 * page receives the keyword through update.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.altemex.weilaixiaoqi.ui.search.SearchAlbumResultFragment;
import com.altemex.weilaixiaoqi.ui.search.SearchContentResultFragment;

import java.util.List;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private String mKeyword;

    public SearchViewPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    public void setKeyword(String keyWord) {
        mKeyword = keyWord;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * super.instantiateItem returns the fragment the FragmentManager already holds for that
     * position when one exists, so update also reaches existing fragments. Before setKeyword is
     * first called, the keyword passed is null.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            SearchContentResultFragment fragment = (SearchContentResultFragment) super.instantiateItem(container,
                    position);
            fragment.update(mKeyword);
            return fragment;
        } else {
            SearchAlbumResultFragment fragment = (SearchAlbumResultFragment) super.instantiateItem(container,
                    position);
            fragment.update(mKeyword);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
