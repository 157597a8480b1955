/*
 * Shows each address of the list as one item_gx_image cell; addresses are loaded as given, so
 * callers pass full ones, as DynamicAdapter does after adding Configs.IMG.
 */
package com.altemex.weilaixiaoqi.gangxiang.adapter;

import android.app.Activity;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;

/**
 * The pictures of a post or an article (full addresses), one cell each.
 */
public class ImageAdapter extends BaseQuickAdapter<String> {

    public ImageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_gx_image;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_img), url);
    }
}
