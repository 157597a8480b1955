/*
 * Shows a page titled "test" that asks its presenter for data during initData and shows whatever
 * list comes back as a short toast. initPresenter builds a TestPresenter around the fragment's
 * handler, and showData is the callback the presenter calls when the load finishes.
 */
package com.altemex.weilaixiaoqi.ui.test;

import android.os.Bundle;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.List;

public class TestFragment extends AppBaseFragment<TestContract.ITestView, TestContract.ITestPresenter> implements TestContract.ITestView {


    @Override
    public TestContract.ITestPresenter initPresenter() {
        return new TestPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Returns at once; the result arrives later through showData, not as a return value.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<String> datas) {
        // Toasts the list's toString form, for example "[a, b, c]" for the presenter's three
        // items.
        Toaster.showShortToast(getContext(), datas.toString());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_test;
    }

    @Override
    protected String getPageTitle() {
        return "test";
    }
}
