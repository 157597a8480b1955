/*
 * A popup lists devices in a grid built from a DeviceAllInfo. A tap resolves that device's base
 * and detail records by udid and hands all three to the listener before dismissing. The grid is
 * limited to 250dp high when there are more than 3 devices and wraps its content otherwise. The
 * window is full width and as tall as its content. Outside touches, and touches that no child
 * handles, close it.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ManageDeviceAdapter1;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.MobileUtils;

public class PopupWindowManageDevice extends PopupWindow {

    private OnDeviceSelectedListener mListener;
    private DeviceAllInfo mDeviceAllInfo;

    public PopupWindowManageDevice(Context context, DeviceAllInfo deviceAllInfo,
                                   OnDeviceSelectedListener listener) {

        mListener = listener;
        mDeviceAllInfo = deviceAllInfo;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_device_manage, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        GridView gridView = (GridView) view.findViewById(R.id.lv_device);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into getUniqueInfoList().
                DeviceUniqueInfo uniqueInfo = mDeviceAllInfo.getUniqueInfoList().get(position);
                String udid = uniqueInfo.getUdid();
                DeviceBaseInfo baseInfo = null;
                DeviceDetailInfo detailInfo = null;
                // Each loop takes the first record whose udid matches. If none matches, the result
                // stays null and is passed on as null: a udid missing from the base infos gives
                // onSelected(unique, null, detail).
                for (DeviceBaseInfo item : mDeviceAllInfo.getBaseInfos()) {
                    if (udid.equals(item.getUdid())) {
                        baseInfo = item;
                        break;
                    }
                }
                for (DeviceDetailInfo item : mDeviceAllInfo.getDetailInfos()) {
                    if (udid.equals(item.getUdid())) {
                        detailInfo = item;
                        break;
                    }
                }
                mListener.onSelected(uniqueInfo, baseInfo, detailInfo);
                dismiss();
            }
        });
        // The adapter is built even when deviceAllInfo is null; only the grid sizing below is
        // skipped in that case.
        gridView.setAdapter(new ManageDeviceAdapter1(context, mDeviceAllInfo));
        if (deviceAllInfo != null) {
            setListviewLayout(context, deviceAllInfo, gridView);
        }
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void setListviewLayout(Context context, DeviceAllInfo deviceAllInfo, GridView gridView) {
        // With 4 devices the height becomes 250dp converted to pixels through MobileUtils.dip2px.
        // With 3 or fewer, the grid takes full width and wraps its height.
        if (deviceAllInfo.getUniqueInfoList().size() > 3) {
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = MobileUtils.dip2px(context, 250);
            gridView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(layoutParams);
        }
    }

    /**
     * baseInfo and detailInfo may be null when no record shares the selected device's udid.
     */
    public interface OnDeviceSelectedListener {
        void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo,
                        DeviceDetailInfo detailInfo);
    }
}
