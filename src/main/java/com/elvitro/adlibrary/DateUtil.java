package com.elvitro.adlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The gap from b to a, both in FORMAT_YMDHMS, as {days, hours, minutes, whole gap in minutes};
     * the first three split the gap, the last counts it all. Unreadable dates give a gap of 0.
     */
    public static int[] getMinutesDifference(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA);
        long minutes;
        try {
            minutes = (format.parse(a).getTime() - format.parse(b).getTime()) / 60000;
        } catch (ParseException e) {
            minutes = 0;
        }
        return new int[]{(int) (minutes / 1440), (int) (minutes % 1440 / 60), (int) (minutes % 60), (int) minutes};
    }
}
