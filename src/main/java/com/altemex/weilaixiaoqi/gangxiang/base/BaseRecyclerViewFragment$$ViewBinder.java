package com.altemex.weilaixiaoqi.gangxiang.base;

import butterknife.ButterKnife;

/**
 * Butter Knife view binder of BaseRecyclerViewFragment: its views are looked up in init(), so
 * there is nothing to bind; subclass binders call it first.
 */
public class BaseRecyclerViewFragment$$ViewBinder<T extends BaseRecyclerViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    }

    @Override
    public void unbind(T target) {
    }
}
