/*
 * Hosts a tab strip and a pager from fragment_search_result with the toolbar hidden. It has no
 * presenter and no page title, and the code shown fills neither the tabs nor the pager. The two
 * fields are set by SearchResultFragment$$ViewBinder and cleared through ButterKnife.unbind in
 * onDestroyView.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

public class SearchResultFragment extends AppBaseFragment {

    @Bind(R.id.tl_search_tab)
    TabLayout mTlSearchTab;
    @Bind(R.id.vp_search_result)
    ViewPager mVpSearchResult;

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null leaves the base class with no presenter for this screen.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
