/*
 * Fills the home fragment's view fields from its inflated layout and clears them again. bind looks
 * up each of seven views by resource id in the source and casts it to the type of the matching
 * field on the target. unbind sets the same seven fields back to null. The quoted descriptions
 * name the field in the error ButterKnife raises when a required view is missing from the layout.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.view.View;

import com.altemex.weilaixiaoqi.R;

public class XiaoQiHomeFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.gangxiang.ui.fragment.XiaoQiHomeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.autoGallery, "field 'mAutoGallery'");
    target.mAutoGallery = finder.castView(view, R.id.autoGallery, "field 'mAutoGallery'");
    view = finder.findRequiredView(source, R.id.pageguide, "field 'mPageGuide'");
    target.mPageGuide = finder.castView(view, R.id.pageguide, "field 'mPageGuide'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar, "field 'mAppBarLayout'");
    // mToolBraView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.include_toolbar_close, "field 'mToolBraView'");
    target.mToolBraView = view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the target no longer references the old layout's
    // views.
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mAutoGallery = null;
    target.mPageGuide = null;
    target.mAppBarLayout = null;
    target.mToolBraView = null;
    target.mTitleTv = null;
  }
}
