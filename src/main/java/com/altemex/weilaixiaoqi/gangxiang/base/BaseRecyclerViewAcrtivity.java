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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A community page with a list (gx_recycler_base): rows of attachItemLayoutRes() bound by
 * convertView, an optional head view above the rows and a bottom view under the list. The reply
 * to the request with id getListDateInterfaceId() fills the list from its "data" array: it
 * replaces the rows, or adds to them when mIsLoadMore is set (paging by mPageIndex).
 */
public abstract class BaseRecyclerViewAcrtivity<T> extends BaseActivity {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public BaseQuickAdapter<T> mAdapter;
    public List<T> mDateList = new ArrayList<>();
    public View mHeadView;
    public View mBottomView;
    public int mPageIndex;
    public boolean mIsLoadMore;

    @Override
    public int attachLayoutRes() {
        return R.layout.gx_recycler_base;
    }

    @Override
    public void init() {
        f(R.id.rl_top).setVisibility(View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) f(R.id.gx_swipe_refresh);
        mRecyclerView = (RecyclerView) f(R.id.gx_recycler_view);
        mAdapter = new BaseQuickAdapter<T>(this) {
            @Override
            protected int attachLayoutRes() {
                return attachItemLayoutRes();
            }

            @Override
            protected void convert(BaseViewHolder holder, T item) {
                convertView(holder, item);
            }
        };
        RecyclerViewHelper.initRecyclerViewV(this, mRecyclerView, mAdapter);
        if (attachHeadViewLayoutRes() != 0) {
            mHeadView = LayoutInflater.from(this).inflate(attachHeadViewLayoutRes(), mRecyclerView, false);
            mAdapter.addHeaderView(mHeadView);
        }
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

    /** The layout shown above the rows, 0 for none. */
    public int attachHeadViewLayoutRes() {
        return 0;
    }

    public abstract int attachItemLayoutRes();

    public abstract void convertView(BaseViewHolder holder, T item);

    public abstract int getListDateInterfaceId();

    public abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    public abstract OnRequestDataListener getOnRequestDataListener();

    public void onViewItemClick(View view, int position) {
    }

    /** Puts the layout under the list. */
    public void addBottomView(int layoutRes) {
        ViewGroup bottom = (ViewGroup) f(R.id.gx_fl_bottom);
        mBottomView = LayoutInflater.from(this).inflate(layoutRes, bottom, false);
        bottom.addView(mBottomView);
    }

    @Override
    public void requestCallBack(String json, int requestId) {
        if (requestId == getListDateInterfaceId()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mDateList = fillList(json, mIsLoadMore ? mDateList : null, this, BaseRecyclerViewAcrtivity.class);
            mAdapter.updateItems(mDateList);
            f(R.id.iv_no_date).setVisibility(mDateList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The rows of a list reply ({"data": [...]}) of the type the page declares for its base
     * class, added to list (a new list when null).
     */
    static <E> List<E> fillList(String json, List<E> list, Object page, Class<?> base) {
        List<E> out = list == null ? new ArrayList<E>() : list;
        Type type = page.getClass().getGenericSuperclass();
        Class<?> c = page.getClass();
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        Type row = ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
            if (data != null && data.isJsonArray()) {
                List<E> rows = new Gson().fromJson(data, TypeToken.getParameterized(List.class, row).getType());
                out.addAll(rows);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return out;
    }
}
