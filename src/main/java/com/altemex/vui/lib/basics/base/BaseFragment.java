package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.vui.lib.basics.R;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.lang.ref.WeakReference;

/**
 * Base of every page: a toolbar container (toolbar and divider) above the page's own layout.
 * The main handler exists first, then the presenter is made and attached, then initData runs
 * (onCreate) and initView gets the page once its view is in place (onViewCreated, so getView()
 * and the host activity find it). The handler holds its messages while the page is paused.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends LifecycleFragment {

    public enum Status {
        STATUS_NORMAL
    }

    protected T mPresenter;

    protected View mContentView;

    private PausedHandler mMainHandler;
    private View mToolBarContainer;
    private Toolbar mToolBar;
    private View mToolbarDivider;

    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainHandler = new Handler(this);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.onAttach((V) this);
        }
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View baseView = inflater.inflate(R.layout.vui_fragment_base, container, false);
        mToolBarContainer = baseView.findViewById(R.id.layout_toolbar_container);
        mToolBar = (Toolbar) baseView.findViewById(R.id.toolbar);
        mToolbarDivider = baseView.findViewById(R.id.toolbar_divider);
        ViewGroup contentContainer = (ViewGroup) baseView.findViewById(R.id.layout_content_container);
        if (getContentView() != 0) {
            mContentView = inflater.inflate(getContentView(), contentContainer, false);
            contentContainer.addView(mContentView);
        }
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @Override
    public void onPause() {
        mMainHandler.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getToolBarContainer() {
        return mToolBarContainer;
    }

    public View getToolbarDivider() {
        return mToolbarDivider;
    }

    /**
     * Called by the host activity on back: true means the page handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hook for pages that show their own loading view.
     */
    public void showLoading() {
    }

    public abstract T initPresenter();

    @LayoutRes
    protected abstract int getContentView();

    protected abstract String getPageTitle();

    protected abstract Status getCurrentStatus();

    protected abstract void handleMessage(Message msg);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState, View baseView);

    /**
     * Holds the page weakly; every message is kept while the page is paused.
     */
    private static class Handler extends PausedHandler {
        private final WeakReference<BaseFragment> mFragment;

        Handler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected boolean storeMessage(Message message) {
            return mFragment.get() != null;
        }

        @Override
        public void handleMessage(Message message) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.handleMessage(message);
            }
        }
    }
}
