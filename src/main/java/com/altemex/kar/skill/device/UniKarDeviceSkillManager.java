/*
 * Declares device operations that set shut-down time, lock status, volume, play mode and sleep
 * time and return an int code, int getters for the first four, a capability map query, an alarm
 * capability query and a recommended-words query.
 */
package com.altemex.kar.skill.device;

import java.util.List;
import java.util.Map;

public interface UniKarDeviceSkillManager {

    int setDeviceShutDownTime(int time);

    int setDeviceLockStatus(int status);

    int setDeviceVolume(int volume);

    int setDevicePlayMode(int playMode);

    int setDeviceSleepTime(int time);

    int getDeviceShutDownTime();

    int getDeviceLockStatus();

    int getDeviceVolume();

    int getDevicePlayMode();

    Map<String, List<String>> queryDeviceCapability();

    int queryDeviceAlarmCapability();

    List<String> querRecommendSearchWords();

}
