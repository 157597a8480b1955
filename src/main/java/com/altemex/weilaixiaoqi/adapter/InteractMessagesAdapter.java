/*
 * Renders a device interaction history, one item per exchange between user and device. Each bind
 * decides whether to show a time header, then picks one layout: a device-online notice, a
 * device-offline notice, or the plain request and response text. Online and offline are detected
 * by fixed Chinese phrases in both request and response. Tapping response text of three or more
 * lines opens a bottom popup with the full exchange and dims the activity window until it closes,
 * so the context must be an Activity.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.List;

/**
 * 智能互动
 */
public class InteractMessagesAdapter extends BaseQuickAdapter<DeviceInteractInfo, BaseViewHolder> {

    public InteractMessagesAdapter(int layoutResId) {
        // No list is passed here; items reach the adapter later through the base class's data
        // methods.
        super(layoutResId, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceInteractInfo item) {
        // The layout methods hide views that the others never show again; for example,
        // showContentView leaves ll_response_container and rl_request_container as they are. This
        // holder is therefore kept out of recycling rather than reused for another kind of item.
        helper.setIsRecyclable(false);
        Logger.d("getData:" + JsonParseUtil.object2Json(getData()));
        //显示日期view
        showDateView(helper, item);
        //展示具体的布局
        if (isShowDeviceOnline(item)) {
            //显示设备上线view
            showDeviceOnlineView(helper, item);
        } else if (isShowDeviceOffline(item)) {
            //显示设备离线view
            showDeviceOfflineView(helper, item);
        } else {
            //显示普通的文本view
            showContentView(helper, item);
        }
        // Routes taps on the request container to the adapter's child-click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.rl_request_container);
        final TextView textView = helper.getView(R.id.tv_device_response);
        helper.setText(R.id.tv_device_name,item.getNickname());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The line count comes from the laid-out text, so a tap on a response of one or
                // two lines does nothing.
                if (textView.getLineCount() >= 3) {
                    showDetailPopupWindow(textView, item);
                }
            }
        });

    }

    /**
     * Visibility is set in both branches because whether a header shows depends on the
     * neighbouring item. The header text is the item's time turned into a Date and formatted by
     * UnikarTimeUtils.
     */
    private void showDateView(BaseViewHolder helper, DeviceInteractInfo item) {
        if (isShowDay(getData(), helper.getLayoutPosition())) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, UnikarTimeUtils.getInteractShowTime(UnikarTimeUtils.getDateByLong(item.getTime())));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    private void showContentView(BaseViewHolder helper, DeviceInteractInfo item) {
        helper.getView(R.id.view_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_device_response, item.getResponse());
        helper.getView(R.id.iv_device_img).setVisibility(View.GONE);
        helper.setText(R.id.tv_user_request, item.getRequest());
        helper.getView(R.id.tv_device_status).setVisibility(View.GONE);
    }

    /**
     * Shows the device avatar cropped to a circle, using the default drawable as placeholder and
     * on error. It hides both the request and response areas and shows a line such as
     * 设备<nickname>上线了 with the divider.
     */
    private void showDeviceOnlineView(BaseViewHolder helper, DeviceInteractInfo item) {

        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getUri())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "上线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    /**
     * Same as the online view except that the status text ends in 下线了; it hides the same
     * containers in a different order.
     */
    private void showDeviceOfflineView(BaseViewHolder helper, DeviceInteractInfo item) {

        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getUri())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "下线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    private boolean isShowDeviceOffline(DeviceInteractInfo item) {
        // Both phrases must be present: a request naming 设备下线 whose response lacks 下线成功 falls
        // through to the plain text layout. convert checks online before offline.
        return item.getRequest().contains("设备下线") && item.getResponse().contains("下线成功");
    }

    private boolean isShowDeviceOnline(DeviceInteractInfo item) {
        return item.getRequest().contains("设备上线") && item.getResponse().contains("上线成功");
    }

    private boolean isShowDay(List<DeviceInteractInfo> data, int pos) {
        // The first item always gets a header. A later item gets one only when Utils.longToHourStr
        // gives it a different string than the item before, so consecutive items with equal
        // strings share one header.
        return pos == 0 || !Utils.longToHourStr(data.get(pos - 1).getTime()).equals(Utils.longToHourStr(data.get(pos).getTime()));
    }

    private void showDetailPopupWindow(View anchor, DeviceInteractInfo item) {
        // The name and avatar come from the currently controlled device, not from the tapped item.
        String deviceName = KarApplication.getInstance().getControlledDevice().getNickName();
        String deviceImg = KarApplication.getInstance().getControlledDevice().getAvatarURL();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_interact_detail, null);
        TextView tvRequest = (TextView) rootView.findViewById(R.id.tv_request);
        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvDetail = (TextView) rootView.findViewById(R.id.tv_detail);
        tvRequest.setText(item.getRequest());
        Glide.with(mContext).load(deviceImg).into(ivIcon);
        tvName.setText(deviceName + ":");
        tvDetail.setText(item.getResponse());

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);//获取手机宽高
        final PopupWindow popupWindow = new PopupWindow(rootView);
        //设置窗口大小
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup spans the full width and two thirds of the screen height; on a 1920-pixel-high
        // display that is 1920 * 2 / 3 = 1280 pixels.
        popupWindow.setHeight(dm.heightPixels * 2 / 3);
        // Dims the whole activity window to 0.7 alpha while the popup is up; only the dismiss
        // listener below puts it back to 1.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity)mContext).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A background drawable together with outside touch lets a tap outside close the popup,
        // which also runs the dismiss listener and undoes the dimming.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The anchor only supplies a window; the popup always sits at the bottom centre.
        popupWindow.showAtLocation(anchor,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }
}
