/*
 * Binds the views of a XimalayaFragment from the given source onto its fields by id, each through
 * findRequiredView, which fails with the quoted description when the id is absent, and then
 * castView to the field's type. Five of them also get a DebouncingOnClickListener that forwards
 * the clicked view to onViewClicked, where the id picks the action: back, device status, the
 * search area and the two listing-type texts.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class XimalayaFragment$$ViewBinder<T extends XimalayaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debounced, so a quick second click is ignored rather than forwarded as another call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored without a listener; only the rl_device_status layout bound next receives clicks.
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'ivDeviceStatus'");
    target.ivDeviceStatus = finder.castView(view, R.id.iv_device_status, "field 'ivDeviceStatus'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onViewClicked'");
    target.rlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar, tab strip, search icon and input text are bound without listeners; taps on
    // the search area go to rlXiMaLaYaContentSearch.
    view = finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    target.rlMeBabyTitle = finder.castView(view, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    view = finder.findRequiredView(source, R.id.ximalaya_tab, "field 'ximalayaTab'");
    target.ximalayaTab = finder.castView(view, R.id.ximalaya_tab, "field 'ximalayaTab'");
    view = finder.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    target.imgXimalayaSearch = finder.castView(view, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    view = finder.findRequiredView(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    target.editFragmentSearchInput = finder.castView(view, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    view = finder.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = finder.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both listing-type texts share onViewClicked, and the view's id tells the handler which type
    // was picked.
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = finder.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = finder.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'");
    target.llXiMaLaYaMore = finder.castView(view, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'");
    // Bound last; the fragment gives the pager an adapter only after the categories load.
    view = finder.findRequiredView(source, R.id.ximalaya_pager, "field 'ximalayaPager'");
    target.ximalayaPager = finder.castView(view, R.id.ximalaya_pager, "field 'ximalayaPager'");
  }

  /**
   * Releases all twelve view references so none outlive the unbound layout.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.ximalayaTab = null;
    target.imgXimalayaSearch = null;
    target.editFragmentSearchInput = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.llXiMaLaYaMore = null;
    target.ximalayaPager = null;
  }
}
