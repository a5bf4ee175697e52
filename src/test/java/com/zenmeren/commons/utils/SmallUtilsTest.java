/*
 * Exercises small static helpers: date arithmetic, web-service number and date formats, colours,
 * pixel conversion, tablet detection, cursor and parcel reading of nullable values, and
 * stack-trace text. Robolectric runs with BaseApplication, so helpers that use
 * BaseApplication.getCurrent() get a real context and display metrics.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Parcel;

import com.zenmeren.commons.BaseApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SmallUtilsTest {

    @Test
    public void datesSpanWholeDaysAndMonths() {
        Calendar leap = new GregorianCalendar(2016, Calendar.FEBRUARY, 10, 15, 30);
        assertEquals(29, DateUtils.getLastDayOfMonth(leap));
        assertEquals(28, DateUtils.getLastDayOfMonth(new GregorianCalendar(2015, Calendar.FEBRUARY, 1).getTime()));
        // The expected calendar has zero milliseconds, and Date equality includes milliseconds, so
        // getEndOfDay must give 23:59:59.000, not .999.
        assertEquals(new GregorianCalendar(2016, Calendar.FEBRUARY, 10, 23, 59, 59).getTime(), DateUtils.getEndOfDay(leap).getTime());
        assertEquals(new GregorianCalendar(2016, Calendar.FEBRUARY, 1).getTime(), DateUtils.getStartOfMonth(leap).getTime());
        // The hour is still 15 after the calls above, which shows that getEndOfDay and
        // getStartOfMonth left the passed calendar unchanged.
        assertEquals(15, leap.get(Calendar.HOUR_OF_DAY));
        // The timestamp is in seconds: 1 becomes 1000 milliseconds.
        assertEquals(new Date(1000), DateUtils.createDateFromTimestamp(1L));
    }

    @Test
    public void numbersAndDatesHaveTheWebServiceForms() throws Exception {
        Locale before = Locale.getDefault();
        // This locale writes decimals with a comma, so the dotted results below prove that the
        // formatters ignore the default locale.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            // The second argument fixes the number of decimals, so 1.5 is padded to 1.50.
            assertEquals("1.50", FormatUtils.formatDoubleWithoutCommas(1.5, 2));
            // No grouping separator is added, and no extra zeros, while all five decimals of the
            // next value are kept.
            assertEquals("12345.5", WebserviceUtils.formatDouble(12345.5));
            assertEquals("1.23456", WebserviceUtils.formatDouble(1.23456));
            assertEquals("1.1", WebserviceUtils.formatFloat(1.1f));
        } finally {
            Locale.setDefault(before);
        }
        Date date = WebserviceUtils.parseWSDateTime("2015-01-02T03:04:05Z");
        assertEquals(1420167845000L, date.getTime());
        // Formatting and parsing again gives back the same instant.
        assertEquals(date, WebserviceUtils.parseWSDateTime(WebserviceUtils.formatWSDateTime(date)));
        assertNull(WebserviceUtils.parseString("  "));
        // With both flags false, the spaces are kept, whereas the one-argument form above turns a
        // blank string into null.
        assertEquals(" a ", WebserviceUtils.parseString(" a ", false, false));
        // The word yes does not count as true.
        assertFalse(WebserviceUtils.parseBoolean("yes"));
    }

    @Test
    public void coloursDimensionsAndDevice() {
        assertEquals(Color.RED, ColorUtils.parseColor("FF0000"));
        // Only the alpha changes, to 128; the red, green and blue channels are kept.
        assertEquals(Color.argb(128, 255, 0, 0), ColorUtils.generateAlphaColor(Color.RED, 128));
        float density = BaseApplication.getCurrent().getResources().getDisplayMetrics().density;
        // The result is truncated to an int, as the cast in the expected value mirrors.
        assertEquals((int) (10 * density), DimensionUtils.getPixelsFromDPI(10));
        assertEquals(10f, DimensionUtils.getDPsFromPixels(BaseApplication.getCurrent(), 10 * density), 0.01f);
        // The default Robolectric screen is not large, so it is not a tablet; the next test sets
        // the large qualifier.
        assertFalse(DeviceUtils.isTablet(BaseApplication.getCurrent()));
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenIsATablet() {
        assertTrue(DeviceUtils.isTablet(BaseApplication.getCurrent()));
    }

    @Test
    public void cursorsAndParcelsKeepNulls() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"n", "b", "d"});
        cursor.addRow(new Object[] {null, 2, 1500L});
        cursor.moveToFirst();
        // A null column reads as a null Integer, not 0.
        assertNull(CursorUtils.getInteger(cursor, 0));
        // A stored 2 reads as false.
        assertFalse(CursorUtils.getBoolean(cursor, 1));
        assertEquals(new Date(1500), CursorUtils.getDate(cursor, 2));

        Parcel parcel = Parcel.obtain();
        // Parcels are read in write order, so the four decode calls below must follow this
        // sequence; setDataPosition(0) rewinds before reading.
        ParcelableUtils.encodeDate(parcel, new Date(1500));
        // A null Double is written in a form that decodes back to null.
        ParcelableUtils.encodeDouble(parcel, null);
        ParcelableUtils.encodeBoolean(parcel, true);
        ParcelableUtils.encodeLong(parcel, 9L);
        parcel.setDataPosition(0);
        assertEquals(new Date(1500), ParcelableUtils.decodeDate(parcel));
        assertNull(ParcelableUtils.decodeDouble(parcel));
        assertTrue(ParcelableUtils.decodeBoolean(parcel));
        assertEquals(Long.valueOf(9), ParcelableUtils.decodeLong(parcel));
        parcel.recycle();

        assertTrue(LogUtils.getStackTrace(new IllegalStateException("broken")).contains("IllegalStateException: broken"));
    }
}
