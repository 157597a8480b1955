package com.altemex.weilaixiaoqi.gangxiang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the community service, which writes them as "yyyy/M/d H:mm:ss".
 */
public class TimeUtil {

    /** The time of a service date in milliseconds; 0 when the text is no such date. */
    public static long getTimeStamp3(String date) {
        try {
            return new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The day of a time in milliseconds, as "yyyy-MM-dd". */
    public static String getDate3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
