/*
 * Turns times into display strings: second counts become clock-style or minute-and-second
 * durations, and Dates and epoch millis become formatted dates. Timestamp strings in the form
 * "yyyy-MM-dd HH:mm:ss" become a day label (today, yesterday, a weekday or the date) followed by a
 * 12-hour time with a Chinese period-of-day prefix. Each call creates its own SimpleDateFormat in
 * the default time zone and locale. On a parse failure the methods print the stack trace and
 * return whatever text was built so far, which is usually empty.
 */
package com.altemex.weilaixiaoqi.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

/**
 * 进度条时间转换
 */
public class UnikarTimeUtils {
    /**
     * 将int类型的秒数转换成00:00格式
     * 
     * @param totalSeconds
     * @return 00:00
     */
    public static String stringForTime(int totalSeconds) {
        StringBuilder mFormatBuilder=new StringBuilder();
        // A new Formatter is made on each call, so its output starts empty and never carries over
        // from earlier calls.
        Formatter mFormatter=new Formatter();

        // Example: 3725 gives hours 1, minutes 2 and seconds 5, so the result is "1:02:05". 125
        // has no hours and gives "02:05".
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (mFormatBuilder != null) {
            mFormatBuilder.setLength(0);
        }
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * @param date 获取2016-05-24
     * @return model data
     */
    public static  String getTime(Date date) {
        // A null date throws here before any formatting happens.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(date);
        return time;
    }

    /**
     * Only values strictly above 60 are split, so 60 gives "60秒" and 125 gives "2分5秒". Hours are
     * never split out, so 3725 gives "62分5秒".
     */
    public static String formatSeconds(long time) {
        String formatTqe = time + "秒";
        if (time > 60) {
            long miu = time % 60;
            long fen = time / 60;
            formatTqe = fen + "分" + miu + "秒";
        }
        return formatTqe;
    }

    public static String getCurrentTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        return time;
    }

    /**
     * Parses only the leading date part, so both "2016-05-24" and a full timestamp give "5月24日".
     * getMonth is zero-based, which is why 1 is added.
     */
    public static String getShowData(final String timestap){
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd");
        String text ="";
        try {
            Date date = simpleDateFormat.parse(timestap);
            text = (date.getMonth()+1)+"月"+date.getDate()+"日";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  text;
    }

    public static String getShowTime(final String timestamp){
        String text = "";
        long mTodayTime = 0;
        mTodayTime = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 =  new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        long num  = 86400;

        try {
            date = simpleDateFormat.parse(timestamp);
            // Formatting today and parsing it back drops the time of day, which gives today's
            // local midnight.
            Date date1 = simpleDateFormat1.parse(simpleDateFormat1.format(new Date(mTodayTime)));

            // The result is positive only when the timestamp falls before today's midnight.
            long thenTime = date1.getTime() - date.getTime();


            // This is the whole number of days before midnight. For example, yesterday at 15:00 is
            // 9 h, or 32400 s, which gives 0 and "昨天". Two days ago at 15:00 is 33 h, or 118800 s,
            // which gives 1 and a weekday label. 7 or more gives the plain date.
            long days = thenTime / 1000;
            if(days > 0)
                days = days / num;
            // Any time at or after today's midnight, including future times, is labelled "今天".
            if(thenTime <= 0)
                text = "今天";
            else if (days >= 0 && days < 7){


                if(days == 0)
                    text = "昨天";
                else if(date.getDay() == 0)
                    text = "周日";
                else if(date.getDay() == 1)
                    text = "周一";
                else if(date.getDay() == 2)
                    text = "周二";
                else if(date.getDay() == 3)
                    text = "周三";
                else if(date.getDay() == 4)
                    text = "周四";
                else if(date.getDay() == 5)
                    text = "周五";
                else if(date.getDay() == 6)
                    text = "周六";

            }else{
                text = simpleDateFormat1.format(date);
            }

            // Calls the private String overload, which parses the timestamp a second time to add
            // the period prefix and the clock time.
            text+=" "+getTime(timestamp);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        return  text;
    }

    /**
     * Example: "2016-05-24 14:05:00" becomes "2016/05/24 下午02:05".
     */
    public static String getInteractShowTime(final String timestamp){
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 =  new SimpleDateFormat("yyyy/MM/dd");
        String text = "";
        try {
            Date date = simpleDateFormat.parse(String.valueOf(timestamp));
            text = simpleDateFormat1.format(date);
            text+=" "+getTime(String.valueOf(timestamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  text;
    }

    public static String getDateByLong(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * Hours 0 to 3, 4 to 11 and 12 to 23 pick the three prefixes. Noon gives "下午00:30" because the
     * hour is reduced modulo 12.
     */
    private static String getTime(final String timestamp){
        String text ="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(timestamp);

            if(date.getHours() >= 0 && date.getHours() < 4)
                text ="凌晨";
            else if (date.getHours() >= 4 && date.getHours()<12)
                text ="上午";
            else if (date.getHours() >= 12 && date.getHours()<24)
                text ="下午";

            text += computeHourTime(date.getHours())+":"+computeMinuteTime(date.getMinutes());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  text;
    }

    private static String computeHourTime(int hour){
        // Examples: 12 gives "00", 9 gives "09" and 23 gives "11".
        hour = hour % 12;
      return hour < 10 ? ("0"+hour):(""+hour);
    }

    private static String computeMinuteTime(int minute){
       return  minute < 10 ? ("0"+minute):(""+minute);
    }

}
