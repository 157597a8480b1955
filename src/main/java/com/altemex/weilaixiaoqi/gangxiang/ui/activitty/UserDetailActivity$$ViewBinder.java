/*
 * Sets UserDetailActivity's container field from its inflated layout when ButterKnife binds the
 * activity, and clears it again on unbind.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.FragmentFrameLayout;

/**
 * Binds the fragment container of UserDetailActivity.
 */
public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error naming this field when the layout has no view with this
        // id.
        View view = finder.findRequiredView(source, R.id.fragmentFrameLayout, "field 'mFragmentFrameLayout'");
        target.mFragmentFrameLayout = (FragmentFrameLayout) finder.castView(view, R.id.fragmentFrameLayout, "field 'mFragmentFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmentFrameLayout = null;
    }
}
