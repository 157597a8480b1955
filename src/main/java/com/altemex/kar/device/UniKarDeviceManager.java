package com.altemex.kar.device;

import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;

import java.util.List;

/**
 * <p>Description  设备管理接口
 * <p>
 *
 */
public interface UniKarDeviceManager {

    /**
     * Device operations. bindDevice and getMyBindDevice return nothing, while bindDeviceSyn and
     * the list getters return their result directly. This method takes a session id and returns a
     * string.
     */
    String queryUserAudioBySessionId(String sessionId);

    /**
     * 绑定设备，需要设备发二维码
     */
    void bindDevice(String domain);

    /**
     * 同步绑定设备
     */
    DeviceBindInfoBean bindDeviceSyn(String domain);

    /**
     * 解绑设备
     */
    void unBindDevice();

    /**
     * 查询绑定的设备
     */
    void getMyBindDevice();

    /**
     * 获取绑定的设备列表
     *
     * @return
     */
    List<DeviceUniqueInfo> getBindDeviceInfoList();

    /**
     * 获取设备基本信息
     *
     * @param deviceUniqueInfoList 设备key集合
     * @return
     */
    List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    /**
     * 获取设备详情信息
     *
     * @param deviceUniqueInfoList 设备key集合
     * @return
     */
    List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    /**
     * 获取设备状态信息
     *
     * @param deviceUniqueInfoList 设备key集合
     * @return
     */
    List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);


    /**
     * 获取某个设备互动历史
     *
     * @param deviceUniqueInfo 某设备的key
     * @param pageSize         分页页数
     * @param startTime        开始时间
     * @return
     */
    InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int pageSize, String startTime);


    /**
     * 获取多个设备互动历史
     *
     * @param mDeviceUniqueInfoList 多个设备的key
     * @param pageSize              分页页数
     * @param startTime             开始时间
     * @return
     */
    InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> mDeviceUniqueInfoList, int pageSize, String startTime);

    /**
     * 获取默认设备基本信息
     *
     * @return
     */
    DeviceBaseInfo getDefaultDeviceBaseInfo();

    /**
     * 获取默认设备详情信息
     *
     * @return
     */
    DeviceDetailInfo getDefaultDeviceDetailInfo();

    /**
     * 获取默认设备状态信息
     *
     * @return
     */
    DeviceStatusInfo getDefaultDeviceStatusInfo();

    /**
     * Deprecated; the no-argument getMyBindDevice() is the remaining form.
     */
    @Deprecated
    void getMyBindDevice(DeviceParams deviceParams);

    /**
     * Deprecated; bindDevice(String domain) and bindDeviceSyn(String domain) take a domain instead
     * of DeviceParams.
     */
    @Deprecated
    void bindDevice(DeviceParams params);

    /**
     * Deprecated; unBindDevice() and unBindDevice(domain, deviceKey) remain, the latter naming the
     * device by udid and dkey.
     */
    @Deprecated
    void unBindDevice(DeviceParams params);

    /**
     * 解绑设备
     *
     * @param domain    udid
     * @param deviceKey dkey（seckey）
     */
    void unBindDevice(String domain, String deviceKey);

    /**
     * @param appKey         需要转让设备客户端的AppKey
     * @param serialNo       需要转让设备客户端的SerialNo
     * @param targetDeviceId 接收设备客户端的设备ID
     * @param token          接收设备客户端的TOKEN
     */
    String transferOrder(String appKey, String serialNo, String targetDeviceId, String token);

    /**
     * 修改设备详情信息
     *
     * @return int
     */
    int updateDeviceInfo(String udid, String appKey, String title, String alias, String icon, String description);

    /**
     * 如果要修改设备头像，请使用此接口
     *
     * @param avatarUrl
     * @return
     */
    int updateDeviceAvatar(String avatarUrl);

    /**
     * 修改默认设备信息
     *
     * @return int
     */
    int updateDefaultDeviceInfo(String udid, String appKey, String fieldKey, String fieldValue);
}
