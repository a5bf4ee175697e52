package com.zenmeren.commons.utils;

import android.util.Base64;

public class MiGBase64 {

	/**
	 * With lineSeparator the text is broken into lines of 76 characters.
	 */
	public static String encodeToString(byte[] bytes, boolean lineSeparator) {
		return Base64.encodeToString(bytes, lineSeparator ? Base64.DEFAULT : Base64.NO_WRAP);
	}

	/**
	 * Characters outside the Base64 alphabet, line breaks among them, are skipped; a single
	 * character left over at the end, or misplaced padding, throws IllegalArgumentException.
	 */
	public static byte[] decode(String encoded) {
		return Base64.decode(encoded, Base64.DEFAULT);
	}
}
