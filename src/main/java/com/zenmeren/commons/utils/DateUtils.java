/*
 * Converts Unix-second timestamps to Dates and derives day and month boundaries from a Calendar,
 * returning new Calendar objects and leaving the argument unchanged.
 */
package com.zenmeren.commons.utils;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    
    public static Date createDateFromTimestamp(final Long aLong) {
        // Seconds are converted to milliseconds, so 1500 becomes 1,500,000 ms; a null argument
        // throws on unboxing.
        return new Date(aLong * 1000);
    }
    
    public static Calendar getStartOfDay(@NonNull Calendar cal) {
        // The calendar is cloned, so the caller's calendar is not modified.
        Calendar calendarResult = (Calendar) cal.clone();
        
        calendarResult.set(Calendar.HOUR_OF_DAY, 0);
        calendarResult.set(Calendar.MINUTE, 0);
        calendarResult.set(Calendar.SECOND, 0);
        calendarResult.set(Calendar.MILLISECOND, 0);
        
        return calendarResult;
    }
    
    public static Calendar getEndOfDay(@NonNull Calendar cal) {
        Calendar calendarResult = getStartOfDay(cal);
        
        calendarResult.add(Calendar.DAY_OF_YEAR, 1);
        // The result is 23:59:59 with zero milliseconds on the same day.
        calendarResult.add(Calendar.SECOND, -1);
        
        return calendarResult;
    }
    
    public static Calendar getStartOfMonth(@NonNull Calendar cal) {
        Calendar calendarResult = getStartOfDay(cal);
        calendarResult.set(Calendar.DAY_OF_MONTH, 1);
        return calendarResult;
    }
    
    public static Calendar getEndOfMonth(@NonNull Calendar cal) {
        Calendar calendarResult = getStartOfMonth(cal);
        calendarResult.add(Calendar.MONTH, 1);
        // Stepping back one second from the first day of the next month gives the last day at
        // 23:59:59.
        calendarResult.add(Calendar.SECOND, -1);
        return calendarResult;
    }
    
    public static int getLastDayOfMonth(@NonNull Calendar cal) {
        // The day field of the month's end is its length, for example 29 for February in a leap
        // year.
        return getEndOfMonth(cal)
                .get(Calendar.DAY_OF_MONTH);
    }
    
    public static int getLastDayOfMonth(final Date date) {
        // Uses the default time zone and locale when interpreting the date.
        Calendar calBill = Calendar.getInstance();
        calBill.setTime(date);
        
        return getLastDayOfMonth(calBill);
    }
}
