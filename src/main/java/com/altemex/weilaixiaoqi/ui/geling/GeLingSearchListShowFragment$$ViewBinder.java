/*
 * ButterKnife binder that copies three views and the back button from the layout into the
 * fragment's @Bind fields. It wires the back button's clicks to onViewClicked, and clears those
 * fields again on unbind. Every lookup is required, so a layout without one of the four ids fails
 * at bind time with the description string passed alongside the id.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class GeLingSearchListShowFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.geling.GeLingSearchListShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    target.rlvXiMaLaYaAudioShowMain = finder.castView(view, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    view = finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    target.imgAlbumImg = finder.castView(view, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    view = finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tvAlbumName, "field 'tvAlbumName'");
    // The description names both the field and the click method, because this one view feeds two
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops rapid repeat clicks before forwarding the view to the
    // fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the same four fields bind set, so the fragment holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rlvXiMaLaYaAudioShowMain = null;
    target.imgAlbumImg = null;
    target.tvAlbumName = null;
    target.iv_back = null;
  }
}
