/*
 * Shows a full-screen popup listing the devices in a DeviceAllInfo. On a tap, it looks up that
 * device's base and detail records and hands all three records to a listener. The row position
 * indexes the unique-info list, and that entry's udid is then matched against the base and detail
 * lists. Two checks can veto the pick with a toast and leave the popup open; otherwise the
 * listener is called and the popup closes. It reuses the music-list layout, hiding the delete icon
 * and replacing the header text, and any touch that reaches the root view closes it.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ManageDeviceAdapter;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;

public class PopupWindowSelecteDevice extends PopupWindow {
    /**
     * This object is shared by the click handler and both lookup helpers. The adapter is built
     * from the same object, so row positions line up with getUniqueInfoList().
     */
    private DeviceAllInfo mDeviceAllInfo;

    public interface OnDeviceSelectedListener {
        void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo);
    }

    private OnDeviceSelectedListener mListener;

    public PopupWindowSelecteDevice(final Context context, DeviceAllInfo deviceAllInfo,OnDeviceSelectedListener listener) {
        super();

        mListener = listener;
        mDeviceAllInfo=deviceAllInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        View view = inflater.inflate(R.layout.dialog_set_select_music,

                null);

        setContentView(view);

        ButterKnife.bind(this, view);

        // Touches the list does not consume fall through to the root view and close the popup;
        // returning true consumes them.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {


                dismiss();


                return true;
            }

        });

        ListView lv_music = (ListView) view.findViewById(R.id.lv_music);
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
               // A true result means a check rejected the device, so the popup stays open for
               // another choice.
               if(clickItemAction(pos,context)){
                   return;
               }
                dismiss();
            }
        });
        view.findViewById(R.id.iv_music_delete).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv_num)).setText(R.string.music_device_change_device);
        ManageDeviceAdapter mManageDeviceAdapter = new ManageDeviceAdapter(context, deviceAllInfo);
        lv_music.setAdapter(mManageDeviceAdapter);

        setWidth(-1);
        setHeight(-1);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private boolean clickItemAction(int position, Context mContext) {
        DeviceUniqueInfo uniqueInfo = (DeviceUniqueInfo) mDeviceAllInfo.getUniqueInfoList().get(position);
        String string = uniqueInfo.getUdid();
        // Both lookups start from null, so a udid that is missing from a list yields null for that
        // record.
        DeviceBaseInfo deviceBaseInfo = getDeviceBaseInfo(string, null);
        DeviceDetailInfo deviceDetailInfo = getDeviceDetailInfo(string, null);

        // The online check runs first, and the network check runs only if it passes. The listener
        // is notified only when both pass.
        if (deviceOnlineStatus(mContext, deviceBaseInfo)) return true;
        if (hasNoNet(mContext, deviceBaseInfo)) return true;
        mListener.onSelected(uniqueInfo,deviceBaseInfo,deviceDetailInfo);
        return false;

    }

    private boolean hasNoNet(Context mContext, DeviceBaseInfo deviceBaseInfo) {
        // Only a base record whose udid is null or empty triggers the Utils.getWifiState check. A
        // record that has a udid passes whatever the connection state.
        if (deviceBaseInfo.getUdid() == null
                || deviceBaseInfo.getUdid().equals("")) {
            // 判断网络是否连接
            boolean hasNetWork = Utils
                    .getWifiState(mContext);
            //  断网 提示用户
            if (!hasNetWork) {
                Toaster.showShortToast(mContext,
                        mContext.getString(R.string.network_enable));
                return true;
            }
        }
        return false;
    }

    private boolean deviceOnlineStatus(Context mContext, DeviceBaseInfo deviceBaseInfo) {
        // An online value of 2 blocks the pick with the offline toast; every other value passes.
        if (deviceBaseInfo.getOnline() == 2) {
            Toaster.showShortToast(mContext, mContext.getString(R.string.device_off_line));
            return true;
        }
        return false;
    }

    /**
     * Scans the detail list in order and returns the first record whose udid equals the given
     * string, or the passed-in default if none matches. Calling equals on the search string keeps
     * a record with a null udid from throwing.
     */
    private DeviceDetailInfo getDeviceDetailInfo(String string, DeviceDetailInfo deviceDetailInfo) {
        for (DeviceDetailInfo tempInfo : mDeviceAllInfo.getDetailInfos()) {
            if (string.equals(tempInfo.getUdid())) {
                deviceDetailInfo = tempInfo;
                break;
            }
        }
        return deviceDetailInfo;
    }


    /**
     * Uses the same first-match scan over the base list, with the same default fallback.
     */
    private DeviceBaseInfo getDeviceBaseInfo(String string, DeviceBaseInfo deviceBaseInfo) {
        for (DeviceBaseInfo tempInfo : mDeviceAllInfo.getBaseInfos()) {
            if (string.equals(tempInfo.getUdid())) {
                deviceBaseInfo = tempInfo;
                break;
            }
        }
        return deviceBaseInfo;
    }
}
