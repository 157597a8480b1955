/*
 * Works like the parent device-picking popup, but swaps the ll_container background for
 * bg_devices_popup after the parent constructor has built and attached the view. The parent layout
 * must therefore contain ll_container.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;

public class PopupWindowManageGuard extends PopupWindowManageDevice {

    public PopupWindowManageGuard(Context context, DeviceAllInfo deviceAllInfo,
                                  OnDeviceSelectedListener listener) {
        super(context, deviceAllInfo, listener);
        // Returns the view the parent constructor set, so the background change applies to the
        // layout already in use.
        View view = getContentView();
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        llContainer.setBackgroundResource(R.drawable.bg_devices_popup);
        setContentView(view);
    }

}
