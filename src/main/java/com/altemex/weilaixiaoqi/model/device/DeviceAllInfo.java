/*
 * Serializable holder that groups three lists of device data: unique info, base info and detail
 * info. It only stores and returns the lists it is given. Callers fill it through the setters and
 * read it back through the getters. Nothing here relates entries across the lists or checks that
 * their lengths agree.
 */
package com.altemex.weilaixiaoqi.model.device;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;

import java.io.Serializable;
import java.util.List;

public class DeviceAllInfo implements Serializable {
    /**
     * Each list is held by the reference passed to its setter and stays null until that setter is
     * called.
     */
    private List<DeviceUniqueInfo> mUniqueInfoList;
    private List<DeviceBaseInfo> mBaseInfos;
    private List<DeviceDetailInfo> mDetailInfos;

    public List<DeviceUniqueInfo> getUniqueInfoList() {
        return mUniqueInfoList;
    }

    public void setUniqueInfoList(List<DeviceUniqueInfo> uniqueInfoList) {
        this.mUniqueInfoList = uniqueInfoList;
    }

    public List<DeviceBaseInfo> getBaseInfos() {
        return mBaseInfos;
    }

    public void setBaseInfos(List<DeviceBaseInfo> baseInfos) {
        this.mBaseInfos = baseInfos;
    }

    public List<DeviceDetailInfo> getDetailInfos() {
        return mDetailInfos;
    }

    public void setDetailInfos(List<DeviceDetailInfo> deviceDetailInfos) {
        this.mDetailInfos = deviceDetailInfos;
    }
}
