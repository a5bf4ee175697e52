package com.zenmeren.commons.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts values to and from the string forms used by the web service. The formatters are shared
 * static instances, and SimpleDateFormat and DecimalFormat hold mutable state, so calls must not
 * run on several threads at once.
 */
public class WebserviceUtils {

    private static SimpleDateFormat wsDateTimeFormatWithMilis = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH:mm:ss.SSSz");

    private static SimpleDateFormat wsDateTimeFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH:mm:ssz");

    /**
     * Unlike the two date-time formats, this one keeps the device's default time zone.
     */
    private static SimpleDateFormat wsDateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd");

    private static DecimalFormat wsDecimalFormat = new DecimalFormat();

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        wsDecimalFormat.setGroupingUsed(false);
        wsDecimalFormat.setDecimalFormatSymbols(symbols);
        // DecimalFormat keeps only 3 fraction digits by default. Raising the limit to 20 means
        // 1.23456 formats as "1.23456", not "1.235". With grouping off, 12345.5 gives "12345.5",
        // not "12,345.5".
        wsDecimalFormat.setMaximumFractionDigits(20);

        //
        // when parsing, "Z" is replaced with "GMT";
        // this is also the timezone that will be used when formating dates,
        // so "GMT" is replaced with "Z" in format operation
        //
        wsDateTimeFormatWithMilis.setTimeZone(TimeZone.getTimeZone("GMT"));
        wsDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static Date parseWSDate(String wsDateString) throws ParseException  {
        return wsDateFormat.parse(wsDateString);
    }

    public static Date parseWSDateTime(String wsDateTimeString) throws ParseException  {
        // Every 'Z' becomes "GMT", so a trailing "T10:00:00Z" turns into "T10:00:00GMT", which the
        // 'z' pattern letter accepts.
        return wsDateTimeFormat.parse(wsDateTimeString.replace("Z", "GMT"));
    }

    public static Date parseWSDateTimeWithMilis(String wsDateTimeString) throws ParseException  {
        return wsDateTimeFormatWithMilis.parse(wsDateTimeString.replace("Z", "GMT"));
    }

    public static String formatWSDate(Date wsDate)   {
        return wsDateFormat.format(wsDate);
    }

    public static String formatWSDateTime(Date wsDateTime)   {
        // The GMT zone may be rendered as "GMT" or "GMT+00:00". The longer form is replaced first;
        // otherwise the second replace would leave "Z+00:00".
        return wsDateTimeFormat.format(wsDateTime).replace("GMT+00:00", "Z").replace("GMT", "Z");
    }

    public static String formatWSDateTimeWithMilis(Date wsDateTime)   {
        return wsDateTimeFormatWithMilis.format(wsDateTime).replace("GMT+00:00", "Z").replace("GMT", "Z");
    }

    public static Float parseFloat(String value) {
        try {
            // parse reads the longest valid prefix, so "1.5x" gives 1.5. Input with no leading
            // number, such as "", throws and is wrapped as a RuntimeException.
            return value == null ? null : wsDecimalFormat.parse(value).floatValue();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String formatFloat(Float value) {
        // Through the float's own shortest text, so 1.1f gives "1.1" and not the digits of the
        // double nearest to it.
        return value == null ? null : wsDecimalFormat.format(Double.valueOf(value.toString()));
    }

    public static String formatLong(Long value) {
        return value == null ? null : value.toString();
    }

    public static Double parseDouble(String value) {
        try {
            return value == null ? null : wsDecimalFormat.parse(value).doubleValue();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static Long parseLong(String value) {
        // Malformed input throws NumberFormatException; only null maps to null.
        return value == null ? null : Long.parseLong(value);
    }

    public static Integer parseInt(String value) {
        return value == null ? null : Integer.parseInt(value);
    }

    public static String formatDouble(Double value) {
        return value == null ? null : wsDecimalFormat.format(value);
    }

    public static Boolean parseBoolean(String value) {
        // Any value other than "true", ignoring case, gives false.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public static String parseString(String value) {
        // Trims and maps empty results to null, so "  " returns null.
        return parseString(value, true, false);
    }

    /**
     * Normalizes a string received from the web service
     * @param value     original value, may be null
     * @param trim      true to trim the value
     * @param allowVoid false to return null for empty values
     * @return the normalized value, or null
     */
    public static String parseString(String value, boolean trim, boolean allowVoid) {
        if (value == null) {
            return null;
        }

        if (trim) {
            value = value.trim();
        }

        if (!allowVoid && value.length() == 0) {
            return null;
        }

        return value;
    }
}
