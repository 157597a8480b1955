package com.altemex.weilaixiaoqi.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of T with one item layout. Subclasses fill a row in bindData and
 * find its views with getViewFromHolder, which caches the lookups per row.
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    private View mCurrentView;

    public BaseViewHolderAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            convertView.setTag(new SparseArray<View>());
        }
        mCurrentView = convertView;
        bindData(position, getItem(position));
        return convertView;
    }

    /**
     * A view of the row being bound.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewFromHolder(int id) {
        SparseArray<View> views = (SparseArray<View>) mCurrentView.getTag();
        View view = views.get(id);
        if (view == null) {
            view = mCurrentView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    protected abstract void bindData(int pos, T data);
}
