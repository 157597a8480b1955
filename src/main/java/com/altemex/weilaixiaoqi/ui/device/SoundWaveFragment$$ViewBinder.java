/*
 * Binds SoundWaveFragment's layout: eight required views are found by id and each is cast into its
 * fragment field. Only the bind button and the user command image get click listeners, and both
 * forward to the fragment's onClick, which tells them apart by id. A missing view makes
 * findRequiredView fail, and the description string names the field in the error.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class SoundWaveFragment$$ViewBinder<T extends SoundWaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sound_wave_desc, "field 'mTvGuide'");
    target.mTvGuide = finder.castView(view, R.id.tv_sound_wave_desc, "field 'mTvGuide'");
    view = finder.findRequiredView(source, R.id.tv_need_retry, "field 'mTvNeedRetry'");
    target.mTvNeedRetry = finder.castView(view, R.id.tv_need_retry, "field 'mTvNeedRetry'");
    view = finder.findRequiredView(source, R.id.btn_to_bind_device, "field 'mBtnToBind' and method 'onClick'");
    target.mBtnToBind = finder.castView(view, R.id.btn_to_bind_device, "field 'mBtnToBind'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_command, "field 'mIvUserCommand' and method 'onClick'");
    target.mIvUserCommand = finder.castView(view, R.id.iv_user_command, "field 'mIvUserCommand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two wave images are only bound here; the fragment animates them while a send is running.
    view = finder.findRequiredView(source, R.id.iv_sound_wave, "field 'mIvSoundWave'");
    target.mIvSoundWave = finder.castView(view, R.id.iv_sound_wave, "field 'mIvSoundWave'");
    view = finder.findRequiredView(source, R.id.iv_water_wave, "field 'mIvWaterWave'");
    target.mIvWaterWave = finder.castView(view, R.id.iv_water_wave, "field 'mIvWaterWave'");
    view = finder.findRequiredView(source, R.id.tv_configure_network, "field 'mTvConfigureNetwork'");
    target.mTvConfigureNetwork = finder.castView(view, R.id.tv_configure_network, "field 'mTvConfigureNetwork'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  /**
   * Nulls all eight fields so the fragment holds no views after unbind. The click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvGuide = null;
    target.mTvNeedRetry = null;
    target.mBtnToBind = null;
    target.mIvUserCommand = null;
    target.mIvSoundWave = null;
    target.mIvWaterWave = null;
    target.mTvConfigureNetwork = null;
    target.mTvTips = null;
  }
}
