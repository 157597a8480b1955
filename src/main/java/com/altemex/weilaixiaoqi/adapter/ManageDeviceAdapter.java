/*
 * Lists the user's devices, one row per entry of DeviceAllInfo's unique info list. Each row's udid
 * is matched against the base info list for online state and battery, and against the detail info
 * list for nickname and avatar. A row is marked selected when its udid equals the device udid
 * saved in SharedPreferences. Rows read mDeviceAllInfo on every bind, so a caller that changes it
 * only needs to refresh the list.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.Utils;

public class ManageDeviceAdapter extends BaseAdapter {

    /**
     * Public and read on every bind; it must not be null, since getCount dereferences it.
     */
    public DeviceAllInfo mDeviceAllInfo;
    private Context mActivity;

    public ManageDeviceAdapter(Context activity, DeviceAllInfo deviceAllInfo) {
        this.mActivity = activity;
        this.mDeviceAllInfo = deviceAllInfo;
    }

    @Override
    public int getCount() {
        // A null unique info list counts as zero rows.
        if (mDeviceAllInfo.getUniqueInfoList() != null) {
            return mDeviceAllInfo.getUniqueInfoList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a device entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_device_select_item, null);
            holder.ll_info = (LinearLayout) convertView.findViewById(R.id.ll_info);
            holder.iv_device_head = (ImageView) convertView.findViewById(R.id.iv_device_head);
            holder.iv_device_select = (ImageView) convertView.findViewById(R.id.iv_device_select);
            holder.iv_device_battery = (ImageView) convertView.findViewById(R.id.iv_device_battery);
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tv_device_battery = (TextView) convertView.findViewById(R.id.tv_device_battery);
            holder.tv_device_status = (TextView) convertView.findViewById(R.id.tv_device_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The unique list only fixes row order and count. All shown values come from the two
        // lookups below, each a linear scan that keeps the first entry with a matching udid.
        String udid = mDeviceAllInfo.getUniqueInfoList().get(position).getUdid();
        DeviceBaseInfo baseInfo = null;
        DeviceDetailInfo detailInfo = null;
        for (DeviceBaseInfo info : mDeviceAllInfo.getBaseInfos()) {
            if (udid.equals(info.getUdid())) {
                baseInfo = info;
                break;
            }
        }
        for (DeviceDetailInfo info : mDeviceAllInfo.getDetailInfos()) {
            if (udid.equals(info.getUdid())) {
                detailInfo = info;
                break;
            }
        }
        // Rows whose udid lacks either a base or a detail entry are shown blank.
        if (baseInfo != null && detailInfo != null) {
            // Selection is shown through the image's selected state, true only for the udid stored
            // as the current device.
            holder.iv_device_select.setSelected(baseInfo.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mActivity.getApplicationContext())));
            RequestOptions options = new RequestOptions();
            options.centerCrop().transform(new GlideCircleTransform(mActivity))
                    .placeholder(R.drawable.icon_chat_group_defaule_device)
                    .error(R.drawable.icon_chat_group_defaule_device);
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(detailInfo.getAvatarURL())
                    .apply(options)
                    .into(holder.iv_device_head);
            // A missing nickname, or one equal to the udid, falls back to the device label plus
            // the udid's last four characters. A udid ending in 7F3A shows as the label followed
            // by 7F3A, and the udid needs at least four characters.
            if (TextUtils.isEmpty(detailInfo.getNickName()) || detailInfo.getNickName().equals(detailInfo.getUdid())) {
                holder.tv_device_name.setText(mActivity.getString(R.string.device_string) + detailInfo.getUdid().substring(detailInfo.getUdid().length() - 4));
            } else {
                holder.tv_device_name.setText(detailInfo.getNickName());
            }
            // Only an online value of exactly 1 counts as online; any other number shows offline.
            if (baseInfo.getOnline() == 1) {
                holder.tv_device_status.setText(R.string.music_device_status_online);
            } else {
                holder.tv_device_status.setText(R.string.music_device_status_offline);
            }
            // The exact string "-1%" is treated as charging and gets the animated battery
            // drawable. Any other string picks an icon through Utils.getBattery and is shown after
            // the battery label as given, for example 80%.
            if (baseInfo.getBatPer().equals("-1%")) {
                holder.tv_device_battery.setText(R.string.battery_charging);
                holder.iv_device_battery.setImageResource(R.drawable.batter_animation);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_device_battery.getDrawable();
                // The drawable from batter_animation is cast and started here, because setting it
                // alone does not run its frames.
                animationDrawable.start();
            } else {
                holder.iv_device_battery.setImageResource(Utils.getBattery(baseInfo.getBatPer()));
                holder.tv_device_battery.setText(mActivity.getString(R.string.music_device_battery) + baseInfo.getBatPer());
            }
        } else {
            // Every view is reset because a recycled row may still hold another device's data.
            // Clearing the Glide request stops a pending avatar load from replacing the default
            // image later.
            holder.iv_device_select.setSelected(false);
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(holder.iv_device_head);
            holder.iv_device_head.setImageResource(R.drawable.icon_chat_group_defaule_device);
            holder.iv_device_battery.setImageDrawable(null);
            holder.tv_device_name.setText("");
            holder.tv_device_status.setText("");
            holder.tv_device_battery.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout ll_info;
        ImageView iv_device_head;
        ImageView iv_device_select;
        ImageView iv_device_battery;
        TextView tv_device_name;
        TextView tv_device_battery;
        TextView tv_device_status;
    }
}
