package com.altemex.kar.alarm.manager;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;

import java.util.List;

/**
 * 闹钟管理
 */
public interface AlarmManager {

    /**
     *  获取铃声信息
     * @return  铃声信息列表
     */
    List<RingInfo> getRingInfoList();

    /**
     *  增加闹钟
     * @param alarm 闹钟对象
     * @return 结果码
     */
    int addAlarm(Alarm alarm);

    /**
     *  根据ID删除闹钟
     * @param alarmClockId  闹钟ID
     * @return  结果码
     */
    int deleteAlarmById(int alarmClockId);

    /**
     *  批量删除闹钟
     * @param alarmClockIdList 闹钟ID列表
     * @return 结果码
     */
    int deleteAlarmById(List<Integer> alarmClockIdList);

    /**
     * 修改闹钟
     * @param alarm 闹钟对象
     * @return 结果码
     */
    int updateAlarm(Alarm alarm);

    /**
     *  获取自己的所有闹钟
     * @return  闹钟列表
     */
    List<Alarm> queryAllAlarm();
}
