/*
 * Wires the fragment's views to its fields and its click handling. bind looks up each required
 * view by id in the source and casts it to the field's type. For the back, confirm and refresh
 * views it also installs a listener that forwards to onViewClicked. unbind clears the same four
 * fields.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.weilaixiaoqi.R;

public class MeBabyInfoFlagFragment$$ViewBinder<T extends MeBabyInfoFlagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent, so the layout must
        // contain all four ids.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener drops a rapid repeat click, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush' and method 'onViewClicked'");
        target.rlMeBabyFlagFlush = (RelativeLayout) finder.castView(view, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The flexbox gets no listener of its own; updateBox attaches listeners to each chip
        // inside it.
        target.fblMeBabyChooseFlag = (FlexboxLayout) finder.castView((View) finder.findRequiredView(source, R.id.fblMeBabyChooseFlag, "field 'fblMeBabyChooseFlag'"), R.id.fblMeBabyChooseFlag, "field 'fblMeBabyChooseFlag'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView, so the fragment holds no views after
     * they are destroyed.
     */
    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_confirm = null;
        target.rlMeBabyFlagFlush = null;
        target.fblMeBabyChooseFlag = null;
    }
}
