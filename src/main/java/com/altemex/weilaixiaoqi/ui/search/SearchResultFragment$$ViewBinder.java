/*
 * Binds the tab strip and result pager into the fields of a SearchResultFragment, and nulls both
 * fields again in unbind.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required, so a missing id stops the bind with the quoted field name.
        view = finder.findRequiredView(source, R.id.tl_search_tab, "field 'mTlSearchTab'");
        target.mTlSearchTab = finder.castView(view, R.id.tl_search_tab, "field 'mTlSearchTab'");
        view = finder.findRequiredView(source, R.id.vp_search_result, "field 'mVpSearchResult'");
        target.mVpSearchResult = finder.castView(view, R.id.vp_search_result, "field " +
                "'mVpSearchResult'");
    }

    @Override
    public void unbind(T target) {
        target.mTlSearchTab = null;
        target.mVpSearchResult = null;
    }
}
