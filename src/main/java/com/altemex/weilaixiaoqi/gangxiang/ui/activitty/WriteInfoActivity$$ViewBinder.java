/*
 * Connects WriteInfoActivity to its layout: bind stores the grid view in mPictureGv and routes
 * taps on R.id.tj to onViewClicked, and unbind clears the field again.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.StaticGridView;

public class WriteInfoActivity$$ViewBinder<T extends WriteInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.staticGridView, "field 'mPictureGv'");
        target.mPictureGv = finder.castView(view, R.id.staticGridView, "field 'mPictureGv'");
        // findRequiredView fails if the view is absent and uses the given text to describe it, and
        // DebouncingOnClickListener holds back rapid repeat taps before it forwards to doClick.
        view = finder.findRequiredView(source, R.id.tj, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPictureGv = null;
    }
}
