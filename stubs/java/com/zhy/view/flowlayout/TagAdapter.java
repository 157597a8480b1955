// Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyang's FlowLayout library), which no reachable
// registry serves: supplies TagFlowLayout with one view per item of a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout observer;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    void setObserver(TagFlowLayout layout) {
        observer = layout;
    }
}
