/*
 * Builds the same kind of device list from DeviceAllInfo's unique info list, joined by udid with
 * its base and detail lists, but with its own row layout. The current device, whose udid matches
 * the one saved in SharedPreferences, is marked by showing the iv_xz image, and every other row
 * hides it. Rows whose udid has no base or no detail entry are left blank. The adapter keeps no
 * copy; each getView reads mDeviceAllInfo again.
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

public class ManageDeviceAdapter1 extends BaseAdapter {

    /**
     * Public so callers can swap or edit it before refreshing; getCount assumes it is non-null.
     */
    public DeviceAllInfo mDeviceAllInfo;
    private Context mActivity;

    public ManageDeviceAdapter1(Context activity, DeviceAllInfo deviceAllInfo) {
        this.mActivity = activity;
        this.mDeviceAllInfo = deviceAllInfo;
    }

    @Override
    public int getCount() {
        // A null unique list means an empty list view.
        if (mDeviceAllInfo.getUniqueInfoList() != null) {
            return mDeviceAllInfo.getUniqueInfoList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position, not the device, so a caller wanting the device looks it up in
        // mDeviceAllInfo.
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_device_select_item1, null);
            holder.ll_info = (LinearLayout) convertView.findViewById(R.id.ll_info);
            holder.iv_device_head = (ImageView) convertView.findViewById(R.id.iv_device_head);
            // The holder field named iv_device_select holds this layout's iv_xz view.
            holder.iv_device_select = (ImageView) convertView.findViewById(R.id.iv_xz);
            holder.iv_device_battery = (ImageView) convertView.findViewById(R.id.iv_device_battery);
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tv_device_battery = (TextView) convertView.findViewById(R.id.tv_device_battery);
            holder.tv_device_status = (TextView) convertView.findViewById(R.id.tv_device_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row order comes from the unique list. Both loops below may scan their whole list and
        // keep the first udid match.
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
        // If either the base or the detail entry is missing for this udid, the row is cleared instead of bound.
        if (baseInfo != null && detailInfo != null) {
            // Here selection is shown by visibility: the mark appears only on the saved device's
            // row and is GONE elsewhere, including on blank rows.
            if (baseInfo.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mActivity.getApplicationContext()))) {
                holder.iv_device_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_device_select.setVisibility(View.GONE);
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop().transform(new GlideCircleTransform(mActivity))
                    .placeholder(R.drawable.icon_chat_group_defaule_device)
                    .error(R.drawable.icon_chat_group_defaule_device);
            // A circle-cropped avatar, using the default device drawable both while loading and
            // when the load fails.
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(detailInfo.getAvatarURL())
                    .apply(options)
                    .into(holder.iv_device_head);
            // With no usable nickname, the name becomes the device label plus the last four
            // characters of the udid. A 12-character udid yields its characters 9 to 12, and the
            // substring needs at least four characters.
            if (TextUtils.isEmpty(detailInfo.getNickName()) || detailInfo.getNickName().equals(detailInfo.getUdid())) {
                holder.tv_device_name.setText(mActivity.getString(R.string.device_string) + detailInfo.getUdid().substring(detailInfo.getUdid().length() - 4));
            } else {
                holder.tv_device_name.setText(detailInfo.getNickName());
            }
            // Online status 1 means online; every other value reads as offline.
            if (baseInfo.getOnline() == 1) {
                holder.tv_device_status.setText(R.string.music_device_status_online);
            } else {
                holder.tv_device_status.setText(R.string.music_device_status_offline);
            }
            // Treats the exact string -1% as charging, with an animated icon. Otherwise the icon
            // comes from Utils.getBattery, and the text is the battery label followed by the raw
            // percentage string.
            if (baseInfo.getBatPer().equals("-1%")) {
                holder.tv_device_battery.setText(R.string.battery_charging);
                holder.iv_device_battery.setImageResource(R.drawable.batter_animation);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_device_battery.getDrawable();
                // Starting is required because the animation does not run on its own once set.
                animationDrawable.start();
            } else {
                holder.iv_device_battery.setImageResource(Utils.getBattery(baseInfo.getBatPer()));
                holder.tv_device_battery.setText(mActivity.getString(R.string.music_device_battery) + baseInfo.getBatPer());
            }
        } else {
            // Resets the row fully, since convertView may come from a bound row; the Glide clear
            // cancels any avatar load still pending for that image view.
            holder.iv_device_select.setVisibility(View.GONE);
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(holder.iv_device_head);
            holder.iv_device_head.setImageResource(R.drawable.icon_chat_group_defaule_device);
            holder.tv_device_name.setText("");
            holder.tv_device_status.setText("");
            holder.tv_device_battery.setText("");
            holder.iv_device_battery.setImageDrawable(null);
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
