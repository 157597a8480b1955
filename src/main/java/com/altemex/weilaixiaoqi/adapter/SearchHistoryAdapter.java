/*
 * Shows each search-history string in tv_history_content and registers iv_delete_history as a
 * clickable child. BaseQuickAdapter then reports taps on the delete icon through its item child
 * click listener, separately from whole-item clicks.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.weilaixiaoqi.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public SearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_content, item);
        helper.addOnClickListener(R.id.iv_delete_history);
    }
}
