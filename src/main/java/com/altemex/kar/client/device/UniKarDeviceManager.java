package com.altemex.kar.client.device;

import android.content.Context;

import com.altemex.kar.device.UniKarDeviceManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-DEVICE-Interface 逗妙之语设备管理接口
 * @{
 *
 * @if Chinese
 * @ref UNIKAR-DEVICE-Interface "逗妙之语设备管理接口"使用说明<br>
 * 在需要使用逗妙之语设备操作相关功能页面申明变量<br><br>
 * <pre>
 * {@code
 *  UniKarDeviceManager mDevice = new UniKarDeviceManager(context);
 * }
 * </pre>
 *
 * UniKarDeviceManager为逗妙之语设备操作的接口。通过此接口可实现新设备绑定，解绑，查询列表，和设置当前使用设备等<br><br>
 * @endif
 *
 * @if English
 * @ref UNIKAR-DEVICE-Interface "Putting the interface of the carrot device"<br>
 * Declare variables in the page that need to use the function related to the carrot device operation.<br><br>
 * <pre>
 * {@code
 *  UniKarDeviceManager mDevice = new UniKarDeviceManager(context);
 * }
 * </pre>
 *
 * UniKarDeviceManager is a putting the interface of carrot device. Through this interface, new devices can be bound, unpacked, query lists,and set current devices.<br><br>
 * @endif
 */
public class UniKarDeviceManager extends UniKarDeviceManagerImpl {

    /**
     * Device binding, unbinding and listing live in UniKarDeviceManagerImpl; this only passes the
     * caller's context up to it.
     */
    public UniKarDeviceManager(Context context) {
        super(context);
    }
}
