package com.zenmeren.commons.utils;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * "" in place of null.
	 */
	public static String getStringNullSafe(String value) {
		return value != null ? value : "";
	}
}
