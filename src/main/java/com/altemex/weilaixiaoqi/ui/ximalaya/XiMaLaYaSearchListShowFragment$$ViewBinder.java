/*
 * Binds the fragment's four view fields from its inflated layout and clears them again on unbind.
 * bind looks up each required view by id, casts it into the matching field, and wires the back
 * image to the fragment's onViewClicked.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class XiMaLaYaSearchListShowFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.ximalaya.XiMaLaYaSearchListShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    target.rlvXiMaLaYaAudioShowMain = finder.castView(view, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    view = finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    target.imgAlbumImg = finder.castView(view, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    view = finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tvAlbumName, "field 'tvAlbumName'");
    // The view found for iv_back is reused for the listener below, so the click handler sits on
    // the same view that is stored in the field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null lets the fragment stop referring to the old view tree once
    // it is unbound.
    target.rlvXiMaLaYaAudioShowMain = null;
    target.imgAlbumImg = null;
    target.tvAlbumName = null;
    target.iv_back = null;
  }
}
