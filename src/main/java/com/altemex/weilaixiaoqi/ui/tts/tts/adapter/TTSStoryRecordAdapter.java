package com.altemex.weilaixiaoqi.ui.tts.tts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the story recording: one page fragment per text to read. The page count follows the
 * texts (at most as many as there are fragments).
 */
public class TTSStoryRecordAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<TTSResourceContent> mContentList = new ArrayList<>();

    public TTSStoryRecordAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
    }

    public void setTTSResourceContentList(List<TTSResourceContent> contentList) {
        mContentList = contentList == null ? new ArrayList<TTSResourceContent>() : contentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return Math.min(mFragmentList.size(), mContentList.size());
    }
}
