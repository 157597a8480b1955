/*
 * Renders chat-group device tiles, each with a name built from the device's nickname and udid plus
 * an image. An item whose icon string equals a resource URI for the plus or minus drawable becomes
 * an action tile with a fixed label. A list with one item always shows that item as the add tile.
 * Every other item loads its icon string as a circular image with a default device placeholder.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;

import java.util.List;

/**
 * 讨论组设备
 */
public class ChatGroupDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public ChatGroupDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChatGroupDeviceAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * The action tiles are told by their icon: the add tile (for non-owners the last item) and the
     * remove tile (owners only, after add). Example: an owner's 5 items are 3 devices, add, remove.
     */
    @Override
    protected void convert(BaseViewHolder holder, DeviceInfo item) {
        String deviceName = DeviceMgrUtils.createDeviceName(item.getNickname(), item.getUdid(), KarApplication.getInstance().getBaseContext());
        ImageView personImg = (ImageView) holder.getView(R.id.iv_chat_group_person_img);
        // This name is overwritten below for the add and remove tiles.
        holder.setText(R.id.tv_chat_group_person_name, deviceName);
        RequestOptions options = new RequestOptions();
        // Cancels any Glide load still pending on the reused ImageView, so a late device image
        // can't replace a plus or minus drawable set directly.
        Glide.with(KarApplication.getInstance().getBaseContext()).clear(personImg);
        // Checked first, so a lone item is shown as the add tile whatever its icon is.
        if (getData().size() == 1) {
            personImg.setImageResource(R.drawable.jia);
            holder.setText(R.id.tv_chat_group_person_name, "添加设备");
        } else if (("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia).equals(item.getIcon())) {
            personImg.setImageResource(R.drawable.jia);
            holder.setText(R.id.tv_chat_group_person_name, "添加设备");
        } else if (("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jian).equals(item.getIcon())) {
            personImg.setImageResource(R.drawable.jian);
            holder.setText(R.id.tv_chat_group_person_name, "移除设备");
        } else {
            // The options are configured only here, because only real device images go through
            // Glide.
            options.centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
            Glide.with(KarApplication.getInstance().getBaseContext()).load(item.getIcon()).apply(options).into(personImg);
        }
    }
}
