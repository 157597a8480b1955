/*
 * Picks the controlled device's records out of a DeviceAllInfo by UDID, merges them into the
 * application-wide DeviceInfo, and caches and reads back its online status. Each lookup falls back
 * to the first entry when no UDID matches. The createDeviceName overloads and
 * createGroupDeviceName build a display label from a nickname and UDID. saveControlledDevice
 * writes the cache key that getOnlineStatus reads, so both depend on the same "online_status" +
 * UDID form.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;

public class DeviceMgrUtils {

	/**
	 * Linear search by UDID, falling back to the first entry when none matches. An empty list
	 * makes get(0) throw IndexOutOfBoundsException.
	 */
	public static DeviceUniqueInfo getControlledDeviceUnique(String udid, DeviceAllInfo deviceAllInfo) {
		for (DeviceUniqueInfo uniqueInfo : deviceAllInfo.getUniqueInfoList()) {
			if (uniqueInfo.getUdid().equals(udid)) {
				return uniqueInfo;
			}
		}
		return deviceAllInfo.getUniqueInfoList().get(0);
	}

	/**
	 * Same match-or-first rule, applied to the base infos.
	 */
	public static DeviceBaseInfo getControlledDeviceSimple(String udid, DeviceAllInfo deviceAllInfo) {
		for (DeviceBaseInfo deviceSimple : deviceAllInfo.getBaseInfos()) {
			if (deviceSimple.getUdid().equals(udid)) {
				return deviceSimple;
			}
		}
		return deviceAllInfo.getBaseInfos().get(0);
	}

	/**
	 * Same match-or-first rule, applied to the detail infos.
	 */
	public static DeviceDetailInfo getControlledDeviceDetail(String udid, DeviceAllInfo deviceAllInfo) {
		for (DeviceDetailInfo deviceDetail : deviceAllInfo.getDetailInfos()) {
			if (deviceDetail.getUdid().equals(udid)) {
				return deviceDetail;
			}
		}
		return deviceAllInfo.getDetailInfos().get(0);
	}

	/**
	 * 保存当前设备信息
	 */
	public static void saveControlledDevice(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo simpleInfo,
			DeviceDetailInfo deviceDetail) {
		// The UDID and app key come from the unique info, runtime state such as battery, versions,
		// SD card and play mode from the base info, and profile fields from the detail info.
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setUdid(uniqueInfo.getUdid());
		deviceInfo.setdAppkey(uniqueInfo.getdAppkey());
		deviceInfo.setOnline(simpleInfo.getOnline());
		deviceInfo.setBatPer(simpleInfo.getBatPer());
		deviceInfo.setImgVer(simpleInfo.getImgVer());
		deviceInfo.setAppVer(simpleInfo.getAppVer());
		deviceInfo.setSdCard(simpleInfo.getSdCard());
		deviceInfo.setSleepIdleTime(Integer.valueOf(simpleInfo.getSleepIdleTime()));
		deviceInfo.setTtsPronouncePersonId(simpleInfo.getTtsPronouncePersonId());
		deviceInfo.setTtsPronouncePersonName(simpleInfo.getTtsPronouncePersonName());
		deviceInfo.setPlayMode(simpleInfo.getPlayMode());
		deviceInfo.setNickName(deviceDetail.getNickName());
		deviceInfo.setBbName(deviceDetail.getBbName());
		deviceInfo.setGender(deviceDetail.getGender());
		deviceInfo.setBirthday(deviceDetail.getBirthday());
		deviceInfo.setAvatarURL(deviceDetail.getAvatarURL());
		
		// Cached under the base info's UDID; getOnlineStatus rebuilds the key from the UDID stored
		// in SharedPreferences, so the two must name the same device.
		UnisCacheUtils.put("online_status" + simpleInfo.getUdid(), simpleInfo.getOnline());
		
		KarApplication.getInstance().setControlledDevice(deviceInfo);
	}

	public static int getOnlineStatus(){
		String deviceUdid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
		// Stays 2 when nothing is cached for the device or the cached value cannot be cast to int.
		int status = 2;
		try {
			if (UnisCacheUtils.getResult("online_status" + deviceUdid ) != null) {
				status = (int) UnisCacheUtils.getResult("online_status" + deviceUdid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 根据昵称和UDID生成显示用的设备名字
	 *
	 * @param deviceDetailInfo 设备详情
	 * @return 昵称为空或与UDID相同时返回设备名加UDID后四位，否则返回昵称
	 */
	public static String createDeviceName(DeviceDetailInfo deviceDetailInfo, Context context) {
		String nickName = deviceDetailInfo.getNickName();
		String udid = deviceDetailInfo.getUdid();
		String deviceName;
		// The fallback label is the device_string resource followed by the UDID's last four
		// characters; a UDID shorter than four characters makes substring throw.
		if (TextUtils.isEmpty(nickName) || nickName.equals(udid)) {
			String newUdid = udid.substring(udid.length() - 4);
			deviceName = context.getString(R.string.device_string)+ newUdid;
		} else {
			deviceName = nickName;
		}
		return deviceName;
	}

	public static String createDeviceName(DeviceInfo deviceDetailInfo, Context context) {
		String nickName = deviceDetailInfo.getNickName();
		String udid = deviceDetailInfo.getUdid();
		String deviceName;
		if (TextUtils.isEmpty(nickName) || nickName.equals(udid)) {
			String newUdid = udid.substring(udid.length() - 4);
			deviceName = context.getString(R.string.device_string)+ newUdid;
		} else {
			deviceName = nickName.toString();
		}
		return deviceName;
	}

	/**
	 * 根据昵称和UDID生成显示用的设备名字
	 *
	 * @param nickName 昵称
	 * @param udid     UDID
	 * @return 昵称为空或与UDID相同时返回设备名加UDID后四位，UDID为空返回null
	 */
	public static String createDeviceName(String nickName, String udid, Context context) {
		String deviceName;
		// An empty or null UDID returns null before any substring is taken.
		if (!TextUtils.isEmpty(udid)) {
			if (TextUtils.isEmpty(nickName) || nickName.equals(udid)) {
				String newUdid = udid.substring(udid.length() - 4);
				deviceName = context.getString(R.string.device_string) + newUdid;
			} else {
				deviceName = nickName;
			}
		} else {
			deviceName = null;
		}
		return deviceName;
	}

	/**
	 * Same rule as the three-argument createDeviceName, but the fallback is the bare last four
	 * UDID characters with no device_string prefix.
	 */
	public static String createGroupDeviceName(String nickName, String udid, Context context){
		String deviceName;
		if (!TextUtils.isEmpty(udid)) {
			if (TextUtils.isEmpty(nickName) || nickName.equals(udid)) {
				deviceName = udid.substring(udid.length() - 4);
			} else {
				deviceName = nickName;
			}
		} else {
			deviceName = null;
		}
		return deviceName;
	}
}
