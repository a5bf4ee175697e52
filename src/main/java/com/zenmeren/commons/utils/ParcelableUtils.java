/*
 * Writes nullable boxed numbers, booleans and dates to an Android Parcel as strings and reads them
 * back. Each encode method pairs with the decode method of the same type, and null is written as a
 * null string so it decodes back to null. A Parcel is read sequentially, so decode calls must
 * follow the same order as the encode calls.
 */
package com.zenmeren.commons.utils;

import android.os.Parcel;

import java.util.Date;

public class ParcelableUtils {

	/**
	 * Markers for booleans; decoding treats any non-null string other than "TRUE" as false.
	 */
	private static final String TRUE_STRING_VALUE = "TRUE";
	private static final String FALSE_STRING_VALUE = "FALSE";

	public static void encodeDate(Parcel dest, Date aDate) {
		if (aDate == null) {
			dest.writeString(null);
		} else {
			// Stored as decimal milliseconds since the epoch, for example the epoch itself as "0".
			dest.writeString(Long.toString(aDate.getTime()));
		}
	}

	public static Date decodeDate(Parcel in) {
		String aString = in.readString();
		return aString == null ? null : new Date(Long.parseLong(aString));

	}

	public static void encodeDouble(Parcel dest, Double aDouble) {
		if (aDouble == null) {
			dest.writeString(null);
		} else {
			// Double.toString output parses back to the same value, for example 0.1 becomes "0.1"
			// and returns 0.1.
			dest.writeString(aDouble.toString());
		}
	}

	public static Double decodeDouble(Parcel in) {
		String aString = in.readString();
		return aString == null ? null : Double.parseDouble(aString);

	}

	public static void encodeFloat(Parcel dest, Float aFloat) {
		if (aFloat == null) {
			dest.writeString(null);
		} else {
			dest.writeString(aFloat.toString());
		}
	}

	public static Float decodeFloat(Parcel in) {
		String aString = in.readString();
		return aString == null ? null : Float.parseFloat(aString);

	}

	public static void encodeLong(Parcel dest, Long aLong) {
		if (aLong == null) {
			dest.writeString(null);
		} else {
			dest.writeString(aLong.toString());
		}
	}

	public static Long decodeLong(Parcel in) {
		String aString = in.readString();
		// Throws NumberFormatException if the slot holds text from another encoder, for example
		// "1.5" from encodeDouble.
		return aString == null ? null : Long.valueOf(aString);

	}
	
	public static void encodeInteger(Parcel dest, Integer aInteger) {
		if (aInteger == null) {
			dest.writeString(null);
		} else {
			dest.writeString(aInteger.toString());
		}
	}

	public static Integer decodeInteger(Parcel in) {
		String aString = in.readString();
		return aString == null ? null : Integer.valueOf(aString);

	}

	public static void encodeBoolean(Parcel dest, Boolean aBoolean) {
		if (aBoolean == null) {
			dest.writeString(null);
		} else {
			dest.writeString(aBoolean ? TRUE_STRING_VALUE : FALSE_STRING_VALUE);
		}
	}

	public static Boolean decodeBoolean(Parcel in) {
		String aString = in.readString();
		// Only the exact string "TRUE" decodes to true.
		return aString == null ? null : Boolean.valueOf(TRUE_STRING_VALUE.equals(aString));

	}

}
