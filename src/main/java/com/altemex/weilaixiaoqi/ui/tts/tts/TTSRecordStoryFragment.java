/*
 * Shows a story-dubbing screen as a pager of recording pages with a 20-step progress bar. The view
 * setup builds the pager and its adapter before any content exists, and initData asks the
 * presenter for the resource texts. When onGetTTSResource delivers them, one
 * TTSStoryRecordFragment is created per item and the adapter is refreshed. Swiping updates the
 * progress bar, and onRecordDone advances to the next page. The hardware back key and the toolbar
 * back button both open the same exit confirmation dialog.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.ui.tts.tts.adapter.TTSStoryRecordAdapter;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import com.altemex.weilaixiaoqi.view.NumberProgressBar;
import com.altemex.weilaixiaoqi.view.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

public class TTSRecordStoryFragment
    extends BaseTTSFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract
        .IStoryDubbingPresenter>
    implements StoryDubbingContract.StoryDubbingView {

  private static final String TAG = "TTSRecordStoryFragment";

  @Bind(R.id.svp_story) ScrollerViewPager mSvpStory;
  @Bind(R.id.fl_container) FrameLayout mFlContainer;
  @Bind(R.id.npb_top_indicator) NumberProgressBar mNpbTopIndicator;
  private TTSStoryRecordAdapter mTTSStoryRecordAdapter;
  /**
   * Index of the page on screen. It stays -1 until initViewPager reads the pager's current item,
   * and onPageSelected keeps it in step after that.
   */
  private int mPosition = -1;

  /**
   * The adapter is given this same list object, so the fragments that initFragments appends become
   * its pages.
   */
  private List<Fragment> mFragmentList = new ArrayList<>();
  private List<TTSResourceContent> mResourceContentList;

  @Override protected void initView(Bundle savedInstanceState, View fragmentRootView) {
    super.initView(savedInstanceState, fragmentRootView);
    initViewPager();
    initView();
  }

  private void initView() {
    // Progress counts pages from 1 to 20, so the first page starts at 1.
    mNpbTopIndicator.setMax(20);
    mNpbTopIndicator.setProgress(1);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mPresenter.queryResourceText();
  }

  private void initFragments() {
    for (int i = 0; i < mResourceContentList.size(); i++) {
      mFragmentList.add(TTSStoryRecordFragment.newInstance(mResourceContentList, i));
    }
  }

  @Override protected int getContentView() {
    return R.layout.activity_tts_story_record;
  }

  @Override protected String getPageTitle() {
    return getString(R.string.tts_story_dubbing_title);
  }

  public void initViewPager() {
    mTTSStoryRecordAdapter = new TTSStoryRecordAdapter(getChildFragmentManager());
    mSvpStory.fixScrollSpeed();
    // The resource list may still be null and the fragment list empty at this point;
    // onGetTTSResource fills both in later.
    mTTSStoryRecordAdapter.setFragmentList(mFragmentList);
    mTTSStoryRecordAdapter.setTTSResourceContentList(mResourceContentList);
    mSvpStory.setAdapter(mTTSStoryRecordAdapter);
    mTTSStoryRecordAdapter.notifyDataSetChanged();
    mPosition = mSvpStory.getCurrentItem();
    mSvpStory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        mPosition = position;
        Log.d(TAG, "onPageSelected:" + position);
        // Page indexes start at zero, so page 0 shows 1 of 20 and page 19 shows 20.
        mNpbTopIndicator.setProgress(position + 1);
        if (position == 19) {
          Log.d(TAG, "onPageSelected1:" + position);
          mNpbTopIndicator.setProgress(20);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
    return new StoryDubbingPresenterImpl(getMainHandler());
  }

  @Override public void onUploadSuccess(int resourceID) {
  }

  @Override public void onUploadFailed(String reason) {
  }

  @Override public void onGetTTSResource(List<TTSResourceContent> ttsResourceContentList) {
    mResourceContentList = ttsResourceContentList;
    // If the adapter has not been created yet, or the list is null, the result is stored but no
    // pages are built.
    if (mTTSStoryRecordAdapter != null && mResourceContentList != null) {
      initFragments();
      mTTSStoryRecordAdapter.setFragmentList(mFragmentList);
      mTTSStoryRecordAdapter.setTTSResourceContentList(mResourceContentList);
      mTTSStoryRecordAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onGetTTSResourceFailed(String reason) {

  }

  public void onRecordDone() {
    Log.d(TAG, "onRecordDone:" + mPosition);
    try {
      // Moves one page on, for example from page 5 to page 6; any exception from the pager is
      // printed and swallowed.
      if (mPosition < 20) {
        mSvpStory.setCurrentItem(mPosition + 1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onKeyBack() {
    super.onKeyBack();
    showExitDialog("差一点就录完了，确定要放弃吗", false);
  }

  @Override protected void showBackBtn(Toolbar toolbar) {
    // The button is created and wired only once; later calls just make it visible again.
    if (mBtnBack == null) {
      mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, 3);
      mBtnBack.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          showExitDialog("差一点就录完了，确定要放弃吗", false);
        }
      });
    } else {
      mBtnBack.setVisibility(View.VISIBLE);
    }
  }
}
