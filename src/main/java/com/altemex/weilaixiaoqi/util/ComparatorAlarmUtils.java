/*
 * Orders alarm items by time of day alone, ignoring the date part of each alarm string.
 */
package com.altemex.weilaixiaoqi.util;

import com.altemex.weilaixiaoqi.model.alarm.AlarmEditMgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class ComparatorAlarmUtils implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		AlarmEditMgItem alarm1 = (AlarmEditMgItem)arg0;
		AlarmEditMgItem alarm2 = (AlarmEditMgItem)arg1;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date alarmTime1 = sdf.parse(alarm1.getAlarmClockTime());
			Date alarmTime2 = sdf.parse(alarm2.getAlarmClockTime());
			// Zero-padding hours and minutes into a four-digit HHmm string makes string order
			// match clock order, so 0905 sorts before 1230.
			String time1 = (alarmTime1.getHours() < 10) ? ("0" + alarmTime1.getHours()) : ("" + alarmTime1.getHours());
			time1 += (alarmTime1.getMinutes() < 10) ? ("0" + alarmTime1.getMinutes()) : ("" + alarmTime1.getMinutes());
			String time2 = (alarmTime2.getHours() < 10) ? ("0" + alarmTime2.getHours()) : ("" + alarmTime2.getHours());
			time2 += (alarmTime2.getMinutes() < 10) ? ("0" + alarmTime2.getMinutes()) : ("" + alarmTime2.getMinutes());
			
			return time1.compareTo(time2);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Reached only when either time fails to parse, and reports the pair as equal.
		return 0;
	}

}
