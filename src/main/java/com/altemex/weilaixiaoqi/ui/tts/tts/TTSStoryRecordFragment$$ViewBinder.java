/*
 * Connects a TTSStoryRecordFragment to the views of its inflated layout. bind looks up each
 * required view by id, casts it to the declared field type and stores it in the fragment's field.
 * For the six clickable views, it also installs a listener that forwards the click to the
 * fragment's single onViewClicked method. That method then branches on the view id. unbind clears
 * all 13 fields, so the fragment holds no views after its view is torn down.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.CountTimeView;
import com.altemex.weilaixiaoqi.view.MicView;
import com.altemex.weilaixiaoqi.view.loadview.AVLoadingIndicatorView;

public class TTSStoryRecordFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.tts.tts.TTSStoryRecordFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvRecordContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_record_content,
                "field 'mTvRecordContent'"), R.id.tv_record_content, "field 'mTvRecordContent'");
        target.mTvTtsRecordTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tts_record_tips,
                "field 'mTvTtsRecordTips'"), R.id.tv_tts_record_tips, "field 'mTvTtsRecordTips'");
        target.mTvSecond = (CountTimeView) finder.castView((View) finder.findRequiredView(source, R.id.tv_second,
                "field 'mTvSecond'"), R.id.tv_second, "field 'mTvSecond'");
        // The same local view is reused for each clickable element, because one lookup must serve
        // both the field assignment and the listener registration.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_tts_story_rerecord,
                "field 'mIvTtsStoryRerecord' and method 'onViewClicked'");
        target.mIvTtsStoryRerecord = (TextView) finder.castView(view, R.id.iv_tts_story_rerecord,
                "field 'mIvTtsStoryRerecord'");
        // The debouncing listener suppresses a click that arrives too soon after a previous one.
        // This keeps a double tap from starting or stopping recording twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_tts_story_play,
                "field 'mIvTtsStoryPlay' and method 'onViewClicked'");
        target.mIvTtsStoryPlay = (ImageView) finder.castView(view, R.id.iv_tts_story_play, "field 'mIvTtsStoryPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_record_end,
                "field 'mRlRecordEnd' and method 'onViewClicked'");
        target.mRlRecordEnd = (RelativeLayout) finder.castView(view, R.id.rl_record_end, "field 'mRlRecordEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlReadyRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ready_record,
                "field 'mLlReadyRecord'"), R.id.ll_ready_record, "field 'mLlReadyRecord'");
        target.mLlRecordIng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_record_ing,
                "field 'mLlRecordIng'"), R.id.ll_record_ing, "field 'mLlRecordIng'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = (TextView) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_collect_end,
                "field 'mBtnCollectEnd' and method 'onViewClicked'");
        target.mBtnCollectEnd = (TextView) finder.castView(view, R.id.btn_collect_end, "field 'mBtnCollectEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAlvWave = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.alv_wave,
                "field 'mAlvWave'"), R.id.alv_wave, "field 'mAlvWave'");
        target.mLlRecord = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_record,
                "field 'mLlRecord'"), R.id.ll_record, "field 'mLlRecord'");
        view = (View) finder.findRequiredView(source, R.id.iv_record_action,
                "field 'mIvRecordAction' and method 'onViewClicked'");
        target.mIvRecordAction = (MicView) finder.castView(view, R.id.iv_record_action, "field 'mIvRecordAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvRecordContent = null;
        target.mTvTtsRecordTips = null;
        target.mTvSecond = null;
        target.mIvTtsStoryRerecord = null;
        target.mIvTtsStoryPlay = null;
        target.mRlRecordEnd = null;
        target.mLlReadyRecord = null;
        target.mLlRecordIng = null;
        target.mBtnNext = null;
        target.mBtnCollectEnd = null;
        target.mAlvWave = null;
        target.mLlRecord = null;
        target.mIvRecordAction = null;
    }
}
