/*
 * Lays out the pictures of a post being written followed, while there are fewer than MAX, by one
 * add cell. With two pictures there are three cells and position 2 is the add cell; with three
 * there are three cells and no add cell.
 */
package com.altemex.weilaixiaoqi.gangxiang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.PhotoPickActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post being written: local files just picked, or names the service gave them
 * once uploaded, then a cell that picks more (PhotoPickActivity, request code 2, while there are
 * fewer than MAX).
 */
public class PublishAppraiseImgAdapter extends BaseAdapter {
    public static final int MAX = 3;
    private final Activity mActivity;
    private List<String> mList = new ArrayList<>();

    public PublishAppraiseImgAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setList(List<String> list) {
        // The caller's list is held as is; changes to it show after the next setList or
        // notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size() < MAX ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it gives null.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may have been either kind of cell, so both visibilities and the click
        // are set on every call.
        View view = convertView != null ? convertView : mActivity.getLayoutInflater().inflate(R.layout.item_gx_image, parent, false);
        boolean add = position == mList.size();
        view.findViewById(R.id.iv_img).setVisibility(add ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_add).setVisibility(add ? View.VISIBLE : View.GONE);
        if (add) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked photos come back to the hosting activity's onActivityResult under
                    // request code 2.
                    mActivity.startActivityForResult(new Intent(mActivity, PhotoPickActivity.class), 2);
                }
            });
        } else {
            view.setOnClickListener(null);
            String picture = mList.get(position);
            SimpleDraweeViewUtil.setNetWorkImage(view.findViewById(R.id.iv_img),
                    picture.startsWith("/") ? "file://" + picture : Configs.IMG + picture);
        }
        return view;
    }
}
