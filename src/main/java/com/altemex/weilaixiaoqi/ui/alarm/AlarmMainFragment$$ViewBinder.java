/*
 * Connects AlarmMainFragment's view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id through the finder, casts the view to the field's type and, for the
 * four clickable views, attaches a debouncing listener that forwards the click to onViewClicked.
 * unbind nulls the same six fields, so the fragment keeps no views after teardown.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class AlarmMainFragment$$ViewBinder<T extends AlarmMainFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field and method, so the finder's error for a missing or
     * wrongly typed view points at the binding that needs it. The single view variable is reused
     * for each clickable view because the listener is attached after the cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_edit_alarm, "field 'mIvEditAlarm' and method 'onViewClicked'");
        target.mIvEditAlarm = (ImageView) finder.castView(view, R.id.iv_edit_alarm, "field 'mIvEditAlarm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The no-data panel and the list are bound as fields only; no click handler for them is
        // attached here.
        target.mLlAlarmNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_alarm_no_data, "field 'mLlAlarmNoData'"), R.id.ll_alarm_no_data, "field 'mLlAlarmNoData'");
        view = (View) finder.findRequiredView(source, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm' and method 'onViewClicked'");
        target.mFbCreateNewAlarm = (FloatingActionButton) finder.castView(view, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLvAlarmContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'"), R.id.lv_alarm_content, "field 'mLvAlarmContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = (TextView) finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * After this runs the fragment's six bound fields are null, so fragment code that touches them
     * must not run again until bind is called.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mIvEditAlarm = null;
        target.mLlAlarmNoData = null;
        target.mFbCreateNewAlarm = null;
        target.mLvAlarmContent = null;
        target.mTvComplete = null;
    }
}
