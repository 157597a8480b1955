/*
 * Binds the person-removal fragment to its layout through ButterKnife. bind finds the back icon,
 * the remove text and the member list, stores them on the target, and sends clicks on the first
 * two to onViewClicked, which tells them apart by view id. unbind clears the same three fields.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupPersonDeleteFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.chat
        .ChatGroupPersonDeleteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // wrong layout breaks at bind time rather than on first use.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener drops a click that comes right after another, so a double tap
        // does not open two confirm dialogs or finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
        target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_add_device, "field 'mRvAddDevice'");
        target.mRvAddDevice = finder.castView(view, R.id.rv_add_device, "field 'mRvAddDevice'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvAddCount = null;
        target.mRvAddDevice = null;
    }
}
