/*
 * Connects NewDetailActivity's click handler to the iv_other view. After the base binder has run,
 * it looks up that required view and sends its clicks through a debouncing listener to
 * onViewClicked. Unbinding only defers to the base binder, because this binder keeps no fields of
 * its own.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity$$ViewBinder;

public class NewDetailActivity$$ViewBinder<T extends NewDetailActivity> extends BaseRecyclerViewAcrtivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_other, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
