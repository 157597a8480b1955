/*
 * Connects the fragment's layout views to its fields and sends taps on four of them to
 * onViewClicked. bind looks up each id in the source through the finder, casts the view to the
 * field's widget type and stores it on the target. The back button, the search row and both sort
 * labels also get a click listener that passes the tapped view to target.onViewClicked, so one
 * handler switches on the id. unbind sets the same seven fields back to null.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class XiMaLaYaContentMainFragment$$ViewBinder<T extends XiMaLaYaContentMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method for the error ButterKnife raises when this id is
    // missing from the layout, so a renamed id fails here rather than later with a null field.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists and the empty-state text take no click listener, so each is found and cast in
    // one expression without keeping the view in the local.
    target.rlvXiMaLaYaTitle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlvXiMaLaYaTitle, "field 'rlvXiMaLaYaTitle'"), R.id.rlvXiMaLaYaTitle, "field 'rlvXiMaLaYaTitle'");
    target.rlvXiMaLaYaContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlvXiMaLaYaContent, "field 'rlvXiMaLaYaContent'"), R.id.rlvXiMaLaYaContent, "field 'rlvXiMaLaYaContent'");
    view = (View) finder.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = (RelativeLayout) finder.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = (TextView) finder.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = (TextView) finder.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_empty_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
  }

  /**
   * Clears every field that bind assigned, the four clickable ones included, so none of them still
   * points at the old views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.rlvXiMaLaYaTitle = null;
    target.rlvXiMaLaYaContent = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.tv_empty_content = null;
  }
}
