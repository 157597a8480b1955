/*
 * Contract for chat groups: create and delete groups, add, remove and query member devices by
 * UDID, and send text or voice messages; every call but the device query returns an int code.
 */
package com.altemex.kar.chat.manager;

import com.altemex.kar.chat.bean.GroupDeviceInfo;

import java.util.List;

public interface ChatManager {
    int createGroup(String groupId, String groupName);

    int deleteGroup(String groupId);

    int addDevice(String groupId, List<String> deviceUdid);

    int deleteDevice(String groupId, List<String> deviceUdid);

    List<GroupDeviceInfo> queryDevice(List<String> groupIdList);

    int sendTextMessage(String fromUser, String groupId, String content);

    int sendVoiceMessage(String fromUser, String groupId, String url, int duration);
}
