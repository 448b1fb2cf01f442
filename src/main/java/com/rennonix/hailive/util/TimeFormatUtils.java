/*
 * Formats millisecond timestamps and second counts as display strings in Chinese.
 * formatRelativeTime chooses minutes, hours, yesterday, month-day or a full date from the elapsed
 * time plus a day-of-year difference from dayDiff and a year check from isSameYear.
 * formatRecentTime covers only the first 24 hours, and formatDuration renders mm:ss or HH:mm:ss
 * through padTwo.
 */
package com.rennonix.hailive.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {
    public static int dayDiff(Date ds, Date de) {
        Calendar a = Calendar.getInstance();
        a.setTime(ds);
        int ad = a.get(Calendar.DAY_OF_YEAR);
        Calendar b = Calendar.getInstance();
        b.setTime(de);
        int bd = b.get(Calendar.DAY_OF_YEAR);
        // Compares only day-of-year numbers, so the year is ignored; e.g. a timestamp on the 64th
        // day against today on the 65th gives -1.
        int n = ad - bd;
        return n;
    }

    public static String formatRelativeTime(long l) {
        Date data = new Date(l);
        long now = new Date().getTime();
        long diff = now - data.getTime();
        int ddd = dayDiff(data, new Date());

        String rs = "";
        // A timestamp in the future yields an empty string.
        if (diff < 0) {
            return rs;
        }
        if (diff <= 10 * 60 * 1000) {
            rs = "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            rs = diff / (60 * 1000) + "分钟前";
        } else if (ddd == 0) {
            // Same day of year but more than an hour ago shows whole hours, e.g. 3 h 40 min gives
            // "3小时前".
            rs = diff / (60 * 60 * 1000) + "小时前";
        } else if (ddd == -1) {
            // Yesterday by calendar but under 24 hours ago still shows hours; otherwise the time
            // of day follows 昨天.
            if (diff < 24 * 60 * 60 * 1000) {
                rs = diff / (60 * 60 * 1000) + "小时前";
            } else {
                rs = "昨天" + DateFormat.format("HH:mm", data);
            }
        } else if (isSameYear(data, new Date()) && ddd < -1) {
            rs = DateFormat.format("MM-dd HH:mm", data.getTime()).toString();
        } else {
            rs = DateFormat.format("yyyy-MM-dd", data.getTime()).toString();
        }

        return rs;
    }


    public static String formatRecentTime(long l) {
        Date data = new Date(l);
        long now = new Date().getTime();
        long diff = now - data.getTime();
        String rs = "";
        if (diff < 0) {
            return rs;
        }
        if (diff <= 10 * 60 * 1000) {
            rs = "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            rs = diff / (60 * 1000) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000) {
            rs = diff / (60 * 60 * 1000) + "小时前";
        }
        // Anything 24 hours or older returns the empty string.
        return rs;
    }

    public static boolean isSameYear(Date ds, Date de) {
        Calendar a = Calendar.getInstance();
        a.setTime(ds);
        int ad = a.get(Calendar.YEAR);
        Calendar b = Calendar.getInstance();
        b.setTime(de);
        int bd = b.get(Calendar.YEAR);
        return ad == bd;
    }

    //时长格式化
    public static String formatDuration(int durationVal) {
        if (durationVal <= 0) {
            return "00:00";
        }
        String str = "";
        // E.g. 125 s gives min 2 and "02:05"; 3725 s gives min 62, so h 1, min 2, second 5 and
        // "01:02:05".
        int min = durationVal / 60;
        if (min < 60) {
            int second = durationVal % 60;
            str = padTwo(min) + ":" + padTwo(second);
        } else {
            int h = min / 60;
            // From 100 hours up, e.g. 360000 s, the result is capped at "99:59:59".
            if (h > 99) {
                return "99:59:59";
            }
            min = min % 60;
            int second = durationVal - h * 3600 - min * 60;
            str = padTwo(h) + ":" + padTwo(min) + ":" + padTwo(second);
        }
        return str;
    }

    public static String padTwo(int number) {
        String tmp;
        // Negative numbers are not padded, e.g. -5 gives "-5".
        if (number >= 0 && number < 10) {
            tmp = "0" + Integer.toString(number);
        } else {
            tmp = number + "";
        }
        return tmp;
    }

    public static String formatDateTime(long date) {
        // A new SimpleDateFormat is made on each call, using the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String d = sdf.format(new Date(date)); // 时间戳转换成时间
        return d;
    }

    public static String formatDateTimeString(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The string must hold a decimal millisecond count; otherwise new Long throws
        // NumberFormatException.
        String d = sdf.format(new Date(new Long(date))); // 时间戳转换成时间
        return d;
    }
}
