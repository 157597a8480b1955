package com.altemex.weilaixiaoqi.gangxiang.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.weilaixiaoqi.R;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A community list fragment (gx_recycler_base): rows of attachItemLayoutRes() bound by
 * convertView (or the adapter getAdapter() gives), an optional top view, pull to refresh and
 * paging. The reply to the request with id getListDateInterfaceId() fills the list from its
 * "data" array, replacing the rows or adding to them when mIsLoadMore is set.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public BaseQuickAdapter mAdapter;
    public List<T> mDateList = new ArrayList<>();
    public View mTopView;
    public int mPageIndex;
    public boolean mIsLoadMore;

    @Override
    public int attachLayoutRes() {
        return R.layout.gx_recycler_base;
    }

    @Override
    public void init() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) f(R.id.gx_swipe_refresh);
        mRecyclerView = (RecyclerView) f(R.id.gx_recycler_view);
        // the publish button shows on the pages that take its tap
        View publish = f(R.id.rl_top);
        publish.setVisibility(publish.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        mAdapter = getAdapter();
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onViewItemClick(view, position);
            }
        });
        if (getOnRefreshListener() != null) {
            mSwipeRefreshLayout.setOnRefreshListener(getOnRefreshListener());
        }
        if (getOnRequestDataListener() != null) {
            mAdapter.setRequestDataListener(getOnRequestDataListener());
        }
    }

    /** The rows' adapter: by default attachItemLayoutRes() rows bound by convertView. */
    public BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<Object>(mActivity) {
            @Override
            protected int attachLayoutRes() {
                return attachItemLayoutRes();
            }

            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                convertView(holder, item);
            }
        };
    }

    public abstract int attachItemLayoutRes();

    public abstract void convertView(BaseViewHolder holder, Object item);

    public abstract int getListDateInterfaceId();

    public abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    public abstract OnRequestDataListener getOnRequestDataListener();

    public void onViewItemClick(View view, int position) {
    }

    /** Puts the layout above the list. */
    public void addTopeView(int layoutRes) {
        mTopView = LayoutInflater.from(mActivity).inflate(layoutRes, (ViewGroup) f(R.id.gx_fl_top), false);
        ((ViewGroup) f(R.id.gx_fl_top)).addView(mTopView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestCallBack(String json, int requestId) {
        if (requestId == getListDateInterfaceId()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mDateList = BaseRecyclerViewAcrtivity.fillList(json, mIsLoadMore ? mDateList : null, this, BaseRecyclerViewFragment.class);
            mAdapter.updateItems(mDateList);
            f(R.id.iv_no_date).setVisibility(mDateList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
