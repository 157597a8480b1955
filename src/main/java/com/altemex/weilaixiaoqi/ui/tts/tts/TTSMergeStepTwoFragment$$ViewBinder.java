/*
 * Binds the fragment's layout views to its fields and routes three of its clicks to one handler.
 * For each view, bind looks the id up in source, casts it to the field's declared type and stores
 * it on the target. The save button, set button and play image also get a click listener that
 * forwards to onViewClicked. unbind is meant to run after bind and clears every field that bind
 * filled, so the fragment drops its references to the old view tree.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

/**
 * The type bound lets this binder write the fragment's package-private fields directly, for
 * TTSMergeStepTwoFragment or any subclass.
 */
public class TTSMergeStepTwoFragment$$ViewBinder<T extends TTSMergeStepTwoFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * The single local view is reused for each id: look up, cast and assign, then move on. The
     * listeners capture target, which is why it is final.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source. The
        // quoted description names the field in that error, so a layout missing any of these ids
        // fails at bind time.
        view = finder.findRequiredView(source, R.id.tv_word_speed, "field 'mTvWordSpeed'");
        target.mTvWordSpeed = finder.castView(view, R.id.tv_word_speed, "field 'mTvWordSpeed'");
        view = finder.findRequiredView(source, R.id.tv_voice_value, "field 'mTvVoiceValue'");
        target.mTvVoiceValue = finder.castView(view, R.id.tv_voice_value, "field 'mTvVoiceValue'");
        view = finder.findRequiredView(source, R.id.tv_volume, "field 'mTvVolume'");
        target.mTvVolume = finder.castView(view, R.id.tv_volume, "field 'mTvVolume'");
        // The description names both the field and onViewClicked because the click wiring below
        // also depends on this view existing.
        view = finder.findRequiredView(source, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer' and method 'onViewClicked'");
        target.mBtnSaveTtsPlayer = finder.castView(view, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer'");
        // The debouncing listener drops a click that lands before the main thread re-enables it,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer' and method 'onViewClicked'");
        target.mBtnSetTtsPlayer = finder.castView(view, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.sb_word_speed, "field 'mSbWordSpeed'");
        target.mSbWordSpeed = finder.castView(view, R.id.sb_word_speed, "field 'mSbWordSpeed'");
        view = finder.findRequiredView(source, R.id.iv_merge_voice_listener_bg, "field 'mIvMergeVoiceListenerBg'");
        target.mIvMergeVoiceListenerBg = finder.castView(view, R.id.iv_merge_voice_listener_bg, "field 'mIvMergeVoiceListenerBg'");
        view = finder.findRequiredView(source, R.id.sb_voice_value, "field 'mSbVoiceValue'");
        target.mSbVoiceValue = finder.castView(view, R.id.sb_voice_value, "field 'mSbVoiceValue'");
        view = finder.findRequiredView(source, R.id.sb_volume_value, "field 'mSbVolumeValue'");
        target.mSbVolumeValue = finder.castView(view, R.id.sb_volume_value, "field 'mSbVolumeValue'");
        view = finder.findRequiredView(source, R.id.ll_icon_merge_voice_listener, "field 'mLlIconMergeVoiceListener'");
        target.mLlIconMergeVoiceListener = finder.castView(view, R.id.ll_icon_merge_voice_listener, "field 'mLlIconMergeVoiceListener'");
        view = finder.findRequiredView(source, R.id.tv_tts_merge_content, "field 'mTvTtsMergeContent'");
        target.mTvTtsMergeContent = finder.castView(view, R.id.tv_tts_merge_content, "field 'mTvTtsMergeContent'");
        view = finder.findRequiredView(source, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts' and method 'onViewClicked'");
        target.mIvPlayMergeTts = finder.castView(view, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The pause image is only stored. It has no listener here, so taps on it never reach
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_pause_merge_tts, "field 'mIvPauseMergeTts'");
        target.mIvPauseMergeTts = finder.castView(view, R.id.iv_pause_merge_tts, "field 'mIvPauseMergeTts'");
        view = finder.findRequiredView(source, R.id.view_dash, "field 'mViewDash'");
        // No castView here, because the field is declared as a plain View.
        target.mViewDash = view;
        view = finder.findRequiredView(source, R.id.ll_word_speed, "field 'mLlWordSpeed'");
        target.mLlWordSpeed = finder.castView(view, R.id.ll_word_speed, "field 'mLlWordSpeed'");
        view = finder.findRequiredView(source, R.id.ll_voice_value, "field 'mLlVoiceValue'");
        target.mLlVoiceValue = finder.castView(view, R.id.ll_voice_value, "field 'mLlVoiceValue'");
        view = finder.findRequiredView(source, R.id.ll_volume, "field 'mLlVolume'");
        target.mLlVolume = finder.castView(view, R.id.ll_volume, "field 'mLlVolume'");
    }

    /**
     * Nulls all 17 fields that bind assigned. The click listeners stay on the views themselves and
     * are not removed.
     */
    @Override public void unbind(T target) {
        target.mTvWordSpeed = null;
        target.mTvVoiceValue = null;
        target.mTvVolume = null;
        target.mBtnSaveTtsPlayer = null;
        target.mBtnSetTtsPlayer = null;
        target.mSbWordSpeed = null;
        target.mIvMergeVoiceListenerBg = null;
        target.mSbVoiceValue = null;
        target.mSbVolumeValue = null;
        target.mLlIconMergeVoiceListener = null;
        target.mTvTtsMergeContent = null;
        target.mIvPlayMergeTts = null;
        target.mIvPauseMergeTts = null;
        target.mViewDash = null;
        target.mLlWordSpeed = null;
        target.mLlVoiceValue = null;
        target.mLlVolume = null;
    }
}
