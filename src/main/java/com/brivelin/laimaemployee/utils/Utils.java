/*
 * Static helpers: an MD5 hex digest, day arithmetic on yyyy-MM-dd strings, and a check for
 * installed QQ clients. The date helpers go through parse and addDays with the DAY pattern, in the
 * device's default time zone. A string that does not parse throws IllegalArgumentException.
 */
package com.brivelin.laimaemployee.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final String DAY = "yyyy-MM-dd";

    /** 32 lower-case hex characters of the string's MD5 (UTF-8). */
    public static String encryptionMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as a positive number. %032x pads with
            // zeros, so a digest starting with byte 0x0a still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The day before the given yyyy-MM-dd day, in the same format. */
    public static String getSpecifiedDayBefore(String day) {
        return addDays(day, -1);
    }

    /** Two days before the given yyyy-MM-dd day. */
    public static String getSpecifiedDayBeforeBefore(String day) {
        return addDays(day, -2);
    }

    /** Days from the second yyyy-MM-dd day to the first. */
    public static int getGapCount(String endDay, String startDay) {
        long gap = parse(endDay).getTimeInMillis() - parse(startDay).getTimeInMillis();
        // Dividing by a day and rounding absorbs a 23- or 25-hour day around a clock change: 23
        // hours gives 0.958, which rounds to 1. A start day after the end day gives a negative
        // count.
        return (int) Math.round(gap / (24 * 60 * 60 * 1000.0));
    }

    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true as soon as either QQ package name is
        // found.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            if (info.packageName.equals("com.tencent.mobileqq") || info.packageName.equals("com.tencent.qqlite")) {
                return true;
            }
        }
        return false;
    }

    private static String addDays(String day, int days) {
        Calendar calendar = parse(day);
        // Calendar carries over month and year ends, so one day before the first of a month gives
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar parse(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls forward instead of failing.
            calendar.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return calendar;
    }
}
