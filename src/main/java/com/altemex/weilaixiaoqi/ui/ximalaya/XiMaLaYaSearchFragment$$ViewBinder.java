/*
 * Connects the search fragment's view fields to views in its inflated layout, and sends clicks on
 * the back icon, the search icon and the cancel text to the fragment's one onViewClicked handler.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. unbind resets the same eight fields to null, so the fragment stops holding the
 * views.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.weilaixiaoqi.R;

public class XiMaLaYaSearchFragment$$ViewBinder<T extends XiMaLaYaSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored in a field and given a click listener, so it is looked up once into
    // the shared local and reused. The description string names both uses for the error reported
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // ButterKnife's debouncing listener merges rapid repeat clicks into one before calling
    // doClick, which forwards the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in a single expression.
    target.fblXiMaLaYaHotWord = finder.castView(finder.findRequiredView(source, R.id.fblXiMaLaYaHotWord, "field 'fblXiMaLaYaHotWord'"), R.id.fblXiMaLaYaHotWord, "field 'fblXiMaLaYaHotWord'");
    target.editFragmentSearchInput = finder.castView(finder.findRequiredView(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'"), R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    view = finder.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch' and method 'onViewClicked'");
    target.imgXimalayaSearch = finder.castView(view, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXiMaLaYaSearchHotword = finder.castView(finder.findRequiredView(source, R.id.llXiMaLaYaSearchHotword, "field 'llXiMaLaYaSearchHotword'"), R.id.llXiMaLaYaSearchHotword, "field 'llXiMaLaYaSearchHotword'");
    target.rlvXiMaLaYaSearchMain = finder.castView(finder.findRequiredView(source, R.id.rlvXiMaLaYaSearchMain, "field 'rlvXiMaLaYaSearchMain'"), R.id.rlvXiMaLaYaSearchMain, "field 'rlvXiMaLaYaSearchMain'");
    target.tv_empty_content = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
    view = finder.findRequiredView(source, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel' and method 'onViewClicked'");
    target.tvFragmentSearchCancel = finder.castView(view, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so none of the fragment's references outlive
    // the binding.
    target.iv_back = null;
    target.fblXiMaLaYaHotWord = null;
    target.editFragmentSearchInput = null;
    target.imgXimalayaSearch = null;
    target.llXiMaLaYaSearchHotword = null;
    target.rlvXiMaLaYaSearchMain = null;
    target.tv_empty_content = null;
    target.tvFragmentSearchCancel = null;
  }
}
