/*
 * Binds DeviceDetailInfo rows, each with a generated device name, a checkbox state taken from the
 * static isSelected map, and a circular avatar loaded by Glide. The constructor fills that map
 * with false for every index of the initial data. The map is keyed by adapter position and is
 * shared by every instance, so each init replaces it.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;

import java.util.HashMap;
import java.util.List;

/**
 * 创建讨论组设备列表
 */
public class ChatGroupAddDeviceAdapter extends BaseQuickAdapter<DeviceDetailInfo, BaseViewHolder> {

    public ChatGroupAddDeviceAdapter(int layoutResId, @Nullable List<DeviceDetailInfo> data) {
        super(layoutResId, data);
        init();
    }

    public static HashMap<Integer, Boolean> isSelected;
    // 初始化 设置所有item都为未选择

    public void init() {
        isSelected = new HashMap<>();
        for (int i = 0; i < getData().size(); i++) {
            isSelected.put(i, false);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceDetailInfo item) {
        holder.setText(R.id.tv_device_name, DeviceMgrUtils.createDeviceName(item, KarApplication.getInstance().getBaseContext()));
        // setChecked takes a primitive boolean, so init must have run for the current data so that
        // every bound position has a key.
        holder.setChecked(R.id.cb_device_check_state, isSelected.get(holder.getPosition()));
        RequestOptions options = new RequestOptions();
        // skipMemoryCache(false) keeps memory caching on.
        options.centerCrop().transform(new GlideCircleTransform(mContext)).skipMemoryCache(false).
                placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(item.getAvatarURL()).apply(options).into((ImageView) holder.getView(R.id.civ_device_pic));
    }
}
