/*
 * Computes how long until an alarm's hour and minute next come around, and renders it either as
 * localized countdown text or as an absolute "yyyy-MM-dd HH:mm:ss" time. It also converts weekday
 * numbers 0 (Sunday) to 6 (Saturday) to and from the names 周日 to 周六. Both getAlarmTimeDo overloads
 * compare only the hour and minute with the current clock and wrap past times onto the next 24
 * hours. They then add whole days: from getDaysBetween and getDaysId for a repeating alarm, or
 * from getDiscrepantDays for a one-off alarm. The other helpers format, compare or classify
 * weekday lists and alarm strings.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.altemex.weilaixiaoqi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlarmTimeUtils {

	/**
	 * An empty list means a one-off alarm; otherwise it holds weekday numbers in the 0 to 6 scheme
	 * of getDaysId. The hour and minute text comes from alarm_clock_domain (hours and minutes),
	 * alarm_clock_no_hours (hours only) or alarm_clock_no_minutes (minutes only), and any day
	 * count is prefixed as the number followed by 天. A null alarmDate with an empty list gives the
	 * empty string.
	 */
	public static String getAlarmTimeDo(Date alarmDate,
			List<Integer> daysOfWeek, Context context) {
		String strData = "";
		Date nowDate = new Date();
		if (alarmDate != null) {
			// Only the hour and minute fields are compared, so the alarm's date and seconds play
			// no part in this step.
			int hourDiffer = alarmDate.getHours() - nowDate.getHours();
			int minuteDiffer = alarmDate.getMinutes() - nowDate.getMinutes();

			if (hourDiffer == 0) {

				// Same hour and a zero or positive minute gap gives minutes alone, so an alarm at
				// the current minute shows 0 minutes.
				if (minuteDiffer >= 0) {
					strData = String.format(context.getResources().getString(
							R.string.alarm_clock_no_minutes), minuteDiffer + "");
				} else {
					// 23 hour
					int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59 : 60 + minuteDiffer;
					// The minute has already passed within this hour, so the time wraps to
					// tomorrow: alarm 8:10 at 8:40 gives 23 hours and 60 - 30 = 30 minutes.
					strData = String.format(context.getResources().getString(
							R.string.alarm_clock_domain), 23 + "", minuteDiffer2 + "");
				}

			} else if (hourDiffer > 0) {

				if (minuteDiffer > 0) {
					strData = String.format(context.getResources().getString(
							R.string.alarm_clock_domain), hourDiffer + "", minuteDiffer + "");
				}

				if (minuteDiffer == 0) {
					strData = String.format(context.getResources().getString(
							R.string.alarm_clock_no_hours), hourDiffer + "");
				}

				if (minuteDiffer < 0) {
					// Borrow an hour. Alarm 10:05 at 8:40 gives 2 - 1 = 1 hour and 60 - 35 = 25
					// minutes; if borrowing leaves 0 hours, only minutes are shown.
					int hourDiffer2 = hourDiffer - 1;
					int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59 : 60 + minuteDiffer;

					if (hourDiffer2 > 0) {
						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_domain), hourDiffer2 + "",
								minuteDiffer2 + "");
					} else {
						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_no_minutes), minuteDiffer2
								+ "");
					}
				}

			} else if (hourDiffer < 0) {
				// The hour has passed, so 24 is added: hourDiffer runs from -23 to -1, giving 1 to
				// 23. Alarm 7:20 at 9:05 gives 22 hours 15 minutes.
				int hourDiffer2 = (24 + hourDiffer >= 24) ? 23 : 24 + hourDiffer;

				if (minuteDiffer > 0) {
					if (hourDiffer2 > 0) {
						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_domain), hourDiffer2 + "",
								minuteDiffer + "");
					} else {
						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_no_minutes), minuteDiffer + "");
					}
				}

				if (minuteDiffer == 0 && hourDiffer2 > 0) {
					strData = String.format(context.getResources().getString(
							R.string.alarm_clock_no_hours), hourDiffer2 + "");
				}

				// Negative minutes borrow one of the wrapped hours; with a single hour left only
				// minutes remain. Alarm 0:10 at 23:40 gives 30 minutes.
				if (minuteDiffer < 0 && hourDiffer2 > 0) {
					if (hourDiffer2 == 1) {
						int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59 : 60 + minuteDiffer;
						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_no_minutes), minuteDiffer2
								+ "");
					} else {
						int hourDiffer2_01 = hourDiffer2 - 1;
						int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59 : 60 + minuteDiffer;

						strData = String.format(context.getResources().getString(
								R.string.alarm_clock_domain), hourDiffer2_01
								+ "", minuteDiffer2 + "");
					}
				}
			}
		}

		if (daysOfWeek.size() > 0) {// get days
			int hourDiffer = alarmDate.getHours() - nowDate.getHours();
			int minuteDiffer = alarmDate.getMinutes() - nowDate.getMinutes();
			int days = getDaysBetween(daysOfWeek);
			// getDaysBetween counts to the next listed day after today, but a passed time already
			// carries the wrapped hours, so one day is removed. Example: today 3, list [5], time
			// passed gives 2 - 1 = 1 day.
			if (hourDiffer < 0 || (hourDiffer == 0 && minuteDiffer <= 0)) {
				days--;
			} else if (daysOfWeek.indexOf(getDaysId()) != -1) {
				// The time is still ahead today and today is listed, so the alarm fires today and
				// no day prefix is added.
				return strData;
			}
			if (days > 0) {
				strData = days + "天" + strData;
			}

		} else if (alarmDate != null) {// get days
			// One-off alarm: whole days to the full alarm date, so anything under 24 hours ahead
			// adds no prefix.
			int days = getDiscrepantDays(nowDate, alarmDate);
			if (days > 0) {
				strData = days + "天" + strData;
			}
		}
		return strData;
	}

	/**
	 * Same countdown in seconds, returned as now plus that offset, keeping the current seconds. An
	 * unparsable time leaves alarmDate null and the offset 0.
	 */
	public static String getAlarmTimeDo(String time, List<Integer> daysOfWeek) {
		Date alarmDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			alarmDate = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long strData = 0;
		Date nowDate = new Date();
		if (alarmDate != null) {
			int hourDiffer = alarmDate.getHours() - nowDate.getHours();
			int minuteDiffer = alarmDate.getMinutes() - nowDate.getMinutes();
			// Unlike the text overload, an equal minute falls into the else branch with
			// minuteDiffer2 = 60, giving 23*3600 + 3600 = 86400 seconds, a full day.
			if (hourDiffer == 0) {
				if (minuteDiffer > 0) {
					strData = minuteDiffer * 60;
				} else {
					// 23 hour
					int minuteDiffer2 = (60 + minuteDiffer > 60) ? 59 : 60
							+ minuteDiffer;
					strData = (23 * 60 * 60) + (minuteDiffer2 * 60);
				}
			} else if (hourDiffer > 0) {
				if (minuteDiffer > 0) {
					strData = hourDiffer * 60 * 60 + minuteDiffer * 60;
				}
				if (minuteDiffer == 0) {
					strData = hourDiffer * 60 * 60;
				}
				if (minuteDiffer < 0) {
					int hourDiffer2 = hourDiffer - 1;
					int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59 : 60
							+ minuteDiffer;
					if (hourDiffer2 > 0) {
						strData = (hourDiffer2 * 60 * 60)
								+ (minuteDiffer2 * 60);
					} else {
						strData = minuteDiffer2 * 60;
					}
				}
			} else if (hourDiffer < 0) {
				int hourDiffer2 = (24 + hourDiffer >= 24) ? 23 : 24
						+ hourDiffer;
				if (minuteDiffer > 0) {
					if (hourDiffer2 > 0) {
						strData = (hourDiffer2 * 60 * 60) + minuteDiffer * 60;
					} else {
						strData = minuteDiffer * 60;
					}
				}
				if (minuteDiffer == 0 && hourDiffer2 > 0) {
					strData = hourDiffer2 * 60 * 60;
				}
				if (minuteDiffer < 0 && hourDiffer2 > 0) {
					if (hourDiffer2 == 1) {
						int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59
								: 60 + minuteDiffer;
						strData = minuteDiffer2 * 60;
					} else {
						int hourDiffer2_01 = hourDiffer2 - 1;
						int minuteDiffer2 = (60 + minuteDiffer >= 60) ? 59
								: 60 + minuteDiffer;
						strData = (hourDiffer2_01 * 60 * 60)
								+ (minuteDiffer2 * 60);
					}
				}
			}
		}

		if (daysOfWeek.size() > 0) {// get days
			int hourDiffer = alarmDate.getHours() - nowDate.getHours();
			int minuteDiffer = alarmDate.getMinutes() - nowDate.getMinutes();
			int days = getDaysBetween(daysOfWeek);
			if (hourDiffer < 0 || (hourDiffer == 0 && minuteDiffer <= 0)) {
				days--;
			} else if (daysOfWeek.indexOf(getDaysId()) != -1) {
				// Still ahead today on a listed day: return now plus the offset with no days
				// added.
				Date date = new Date(nowDate.getTime() + strData * 1000);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            String timeStr = formatter.format(date);
	            return timeStr;
			}
			if (days > 0) {
				strData += days * 24 * 60 * 60;
			}
	
		} else if (alarmDate != null) {// get days
			int days = getDiscrepantDays(nowDate, alarmDate);
			if (days > 0) {
				strData += days * 24 * 60 * 60;
			}
		}
		Date date = new Date(nowDate.getTime() + strData * 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = formatter.format(date);
		return timeStr;
	}

	/**
	 * Integer division truncates toward zero and the result is negative for a past alarm. Example:
	 * 50 hours ahead gives 180000 / 86400 = 2.
	 */
	private static int getDiscrepantDays(Date nowtime, Date alarmtime) {
		long seconds = (alarmtime.getTime() - nowtime.getTime()) / 1000;
		int days = (int) (seconds / 60 / 60 / 24);
		return days;
	}

	/**
	 * Days until the first listed weekday strictly after today, scanning the list in order. If
	 * there is none, it wraps to the earliest entry next week. The list must be non-empty and
	 * ascending. Example: today 5, list [1,3] gives 1-5+7 = 3; list [5] gives 7.
	 */
	private static int getDaysBetween(List<Integer> daysOfWeek) {
		int toDayId = getDaysId();
		int days = 0;
		for (Integer day : daysOfWeek) {
			days = day - toDayId;
			if (days > 0) {
				return days;
			}
		}
		if (days <= 0) {
			days = Collections.min(daysOfWeek) - toDayId + 7;
		}
		return days;
	}

	/**
	 * Numbers outside 0 to 6 are skipped, so the result can be shorter than the input; list order
	 * is kept.
	 */
	public static ArrayList<String> numberToWeekString(List<Integer> daysNumber){
		 ArrayList<String> weekDays = new ArrayList<String>();
		 for (int i = 0; i < daysNumber.size(); i++) {
			 if (daysNumber.get(i) == 0) {
					weekDays.add("周日");
			 }
			 if (daysNumber.get(i) == 1) {
					weekDays.add("周一");
				}
			 if (daysNumber.get(i) == 2) {
					weekDays.add("周二");
				}
			 if (daysNumber.get(i) == 3) {
					weekDays.add("周三");
				}
			 if (daysNumber.get(i) == 4) {
					weekDays.add("周四");
				}
			 if (daysNumber.get(i) == 5) {
					weekDays.add("周五");
				}
			 if (daysNumber.get(i) == 6) {
					weekDays.add("周六");
				}
		}
		 return weekDays;
	  }
	
	/**
	 * Inverse of numberToWeekString. Unknown names are dropped, and a null entry throws on equals.
	 */
	public static List<Integer> weekToNumberString(ArrayList<String> daysNumber){
		 List<Integer> weekDays = new ArrayList<Integer>();
		 for (int i = 0; i < daysNumber.size(); i++) {
			 if (daysNumber.get(i).equals("周日")) {
				 weekDays.add(0);
			 }
			 if (daysNumber.get(i).equals("周一")) {
				 weekDays.add(1);
				}
			 if (daysNumber.get(i).equals("周二")) {
				 weekDays.add(2);
				}
			 if (daysNumber.get(i).equals("周三")) {
				 weekDays.add(3);
				}
			 if (daysNumber.get(i).equals("周四")) {
				 weekDays.add(4);
				}
			 if (daysNumber.get(i).equals("周五")) {
				 weekDays.add(5);
				}
			 if (daysNumber.get(i).equals("周六")) {
				 weekDays.add(6);
				}
		}
		 return weekDays;
	  }
	
	/**
	 * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 matches the 0 to
	 * 6 scheme of numberToWeekString.
	 */
	private static int getDaysId() {
		Calendar cal = Calendar.getInstance();
		Date nowDate = new Date();
		cal.setTime(nowDate);
		int toDayId = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (toDayId < 0) {
			toDayId = 0;
		}
		return toDayId;
	}

	/**
	 * True when the parsed alarm instant, date included, is at or before now.
	 */
	public static boolean isTimeout(String str_alarm_time){
		Date nowDate  = new Date();
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar alarmTime=Calendar.getInstance();
		Calendar now=Calendar.getInstance();
		now.setTime(nowDate);
		try {
			Date parseTime = formatter.parse(str_alarm_time);
			alarmTime.setTime(parseTime);
			System.out.print("data getHours = " + parseTime.getHours() + " ; " + parseTime.getMinutes());
		} catch (ParseException e) {
			e.printStackTrace();
		}
			if(alarmTime.getTimeInMillis() <= now.getTimeInMillis()){
				return true;
			}else{
				return false;
			}
	}

	/**
	 * Exactly seven entries give the everyday string, checked without looking at the names. Five
	 * weekday-only entries give the workday string. Anything else is joined with 、 and the
	 * trailing separator is removed, so an empty list gives "".
	 */
	public static String listToString (List<String> list, Context context){
		StringBuffer sb = new StringBuffer();
		int num = 0;
		for(int i=0;i<list.size();i++){
			sb.append(list.get(i)+"、");
			num++;
		}
		if(num == 7){
			return context.getResources().getString(R.string.alarm_clock_nomal_everyday);
		}else if(judgeIsWorkDay(list)){
			return context.getResources().getString(R.string.alarm_clock_nomal_workday);
		}
		if (sb.length() > 1){
			sb.deleteCharAt(sb.length() - 1);
		}else {
			sb.append("");
		}
		return sb.toString();
	}

	/**
	 * True only for exactly five entries with no 周六 or 周日; duplicates still count toward the five.
	 */
	private static boolean judgeIsWorkDay(List<String> list){
		for(int i=0;i<list.size();i++){
			if ("周六".equals(list.get(i)) || "周日".equals(list.get(i))){
				return false;
			}
		}
		return (list.size() == 5);
	}

	/**
	 * True only for a two-entry list where both entries are 周六 or 周日, which also accepts [周日, 周日].
	 */
	public static boolean judgeIsWeekDay(List<String> list){
		int num = 0;
		for(int i=0;i<list.size();i++){
			if ("周六".equals(list.get(i)) || "周日".equals(list.get(i))){
				num += 1;
			}
		}
		return (num == 2 && list.size() == 2);
	}

	@NonNull
	public static StringBuffer formartAlarmTime(String strAlarmTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int hour = -1;
		int minute = -1;
		try {
			Date parse = sdf.parse(strAlarmTime);
			hour = parse.getHours();
			minute = parse.getMinutes();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		StringBuffer time = new StringBuffer();
		if(hour > 12){
			hour = hour - 12;
		}
		if (hour < 10){
			time.append("0"+hour+":");
		}else{
			time.append(hour+":");
		}
		if (minute > 9){
			time.append(minute);
		}else{
			time.append("0"+minute);
		}
		return time;
	}
}
