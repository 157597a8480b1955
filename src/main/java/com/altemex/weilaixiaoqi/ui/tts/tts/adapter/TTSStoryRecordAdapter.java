/*
 * Pages of a ViewPager, paired by index: fragment i is page i, and content i gives its title.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the sentence recording: one fragment per sentence, titled with its text.
 */
public class TTSStoryRecordAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<TTSResourceContent> mContentList;

    public TTSStoryRecordAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager sees a new list only after the caller calls notifyDataSetChanged.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
    }

    public void setTTSResourceContentList(List<TTSResourceContent> contentList) {
        mContentList = contentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is null when no content list is set or the list is shorter than the fragment
        // list.
        return mContentList == null || position >= mContentList.size() ? null : mContentList.get(position).getContent();
    }
}
