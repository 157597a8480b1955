/*
 * Binds six views from the about page layout to the fragment's fields. Clicks on the check-update
 * row and the version-introduction row go to onViewClicked, which branches on the view id. The
 * other four views are only displayed and are written by the fragment. unbind nulls every field,
 * and the fragment's update callback relies on this when it checks for null views.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class MeAboutFragment$$ViewBinder<T extends MeAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field and method names.
    // DebouncingOnClickListener drops a repeat click posted in the same main-loop pass as the one
    // already handled.
    view = finder.findRequiredView(source, R.id.rl_check_update, "field 'mRlCheckUpdate' and method 'onViewClicked'");
    target.mRlCheckUpdate = finder.castView(view, R.id.rl_check_update, "field 'mRlCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version_introduction, "field 'mRlVersionIntroduction' and method 'onViewClicked'");
    target.mRlVersionIntroduction = finder.castView(view, R.id.rl_version_introduction, "field 'mRlVersionIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are only cast and stored, with no listener attached.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_new_version, "field 'mTvNewVersion'");
    target.mTvNewVersion = finder.castView(view, R.id.tv_new_version, "field 'mTvNewVersion'");
    view = finder.findRequiredView(source, R.id.tv_newest, "field 'mTvNewest'");
    target.mTvNewest = finder.castView(view, R.id.tv_newest, "field 'mTvNewest'");
    view = finder.findRequiredView(source, R.id.iv_newest_right, "field 'mIvNewestRight'");
    target.mIvNewestRight = finder.castView(view, R.id.iv_newest_right, "field 'mIvNewestRight'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView, after which every bound
    // field reads null.
    target.mRlCheckUpdate = null;
    target.mRlVersionIntroduction = null;
    target.mTvVersion = null;
    target.mTvNewVersion = null;
    target.mTvNewest = null;
    target.mIvNewestRight = null;
  }
}
