/*
 * Wires the search screen's views into the fields of a SearchMainFragment and releases them again.
 * bind looks up each view by id in the source and casts it into the matching field of the target.
 * For the clear-history and cancel views it also installs a debouncing click listener that
 * forwards to the target's onViewClicked. unbind nulls the same ten fields, so the fragment keeps
 * no views once its view is torn down.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class SearchMainFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.search.SearchMainFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
        view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'mTvClearHistory' and method 'onViewClicked'");
        target.mTvClearHistory = finder.castView(view, R.id.tv_clear_history, "field 'mTvClearHistory'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tl_search_tab, "field 'mTlSearchTab'");
        target.mTlSearchTab = finder.castView(view, R.id.tl_search_tab, "field 'mTlSearchTab'");
        view = finder.findRequiredView(source, R.id.vp_search_result, "field 'mVpSearchResult'");
        target.mVpSearchResult = finder.castView(view, R.id.vp_search_result, "field 'mVpSearchResult'");
        view = finder.findRequiredView(source, R.id.tfl_hot_word, "field 'mTflHotWord'");
        target.mTflHotWord = finder.castView(view, R.id.tfl_hot_word, "field 'mTflHotWord'");
        view = finder.findRequiredView(source, R.id.rv_history_search, "field 'mRvHistorySearch'");
        target.mRvHistorySearch = finder.castView(view, R.id.rv_history_search, "field 'mRvHistorySearch'");
        view = finder.findRequiredView(source, R.id.ll_search_tab, "field 'mLlSearchTab'");
        target.mLlSearchTab = finder.castView(view, R.id.ll_search_tab, "field 'mLlSearchTab'");
        view = finder.findRequiredView(source, R.id.et_search_word, "field 'mEtSearchWord'");
        target.mEtSearchWord = finder.castView(view, R.id.et_search_word, "field 'mEtSearchWord'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_word_layout, "field 'mLlSearchWordLayout'");
        target.mLlSearchWordLayout = finder.castView(view, R.id.ll_search_word_layout, "field 'mLlSearchWordLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRlTitle = null;
        target.mTvClearHistory = null;
        target.mTlSearchTab = null;
        target.mVpSearchResult = null;
        target.mTflHotWord = null;
        target.mRvHistorySearch = null;
        target.mLlSearchTab = null;
        target.mEtSearchWord = null;
        target.mTvCancel = null;
        target.mLlSearchWordLayout = null;
    }
}
