/*
 * Binds the video SurfaceView and the background LinearLayout of the voice-creation intro screen
 * to the fragment's fields. Both views are required, so a layout missing either id fails at bind
 * time, and unbind nulls both.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class TTSNormalCreateVoiceFragment$$ViewBinder<T extends TTSNormalCreateVoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surface, "field 'mSurface'");
    target.mSurface = finder.castView(view, R.id.surface, "field 'mSurface'");
    view = finder.findRequiredView(source, R.id.ll_create_normal, "field 'mLlCreateNormal'");
    target.mLlCreateNormal = finder.castView(view, R.id.ll_create_normal, "field 'mLlCreateNormal'");
  }

  @Override public void unbind(T target) {
    target.mSurface = null;
    target.mLlCreateNormal = null;
  }
}
